/*
 * Receives one boolean result through a single callback method.
 */
package navigation;

public interface BooleanCallback {
    void onResult(boolean value);
}
