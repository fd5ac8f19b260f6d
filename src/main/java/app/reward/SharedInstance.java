/*
 * Lazily creates one shared instance on the first getInstance call, without locking.
 */
package app.reward;

public class SharedInstance {
    public static SharedInstance instance;
    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
}
