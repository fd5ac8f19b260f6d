/*
 * Wraps a single string in a mutable public field.
 */
package app.reward;

public class NamedValue {
    public NamedValue(String value) {
        this.value = value;
    }
    public String value;
}
