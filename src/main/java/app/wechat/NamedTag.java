/*
 * Takes a name in its constructor and keeps none of it.
 */
package app.wechat;

public class NamedTag {
  public NamedTag(String name) {
  }
}
