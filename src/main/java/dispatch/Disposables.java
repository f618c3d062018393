/*
 * Shared singleton Disposable whose dispose has no effect and which always reports that it is not
 * disposed.
 */
package dispatch;

public final class Disposables implements Disposable {
    public static final Disposables instance = new Disposables();

    private Disposables() {
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public void dispose() {
    }


}
