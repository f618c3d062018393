/*
 * Handle that can be disposed and asked whether it has been.
 */
package dispatch;

public interface Disposable {
    boolean isDisposed();

    void dispose();


}
