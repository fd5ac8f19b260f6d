package app.wechat;

/**
 * Empty class with no members; it carries no state or behaviour.
 */
public class ShareSuccessEvent {
}
