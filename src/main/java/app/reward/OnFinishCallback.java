/*
 * Callback interface with one method, onFinish, which takes no arguments and returns nothing.
 */
package app.reward;

public interface OnFinishCallback {
    void onFinish();
}
