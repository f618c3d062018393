/*
 * A callback contract for a subscription: the subscribe handle, each item, an error, and
 * completion.
 */
package app.rx.observable;

import dispatch.Disposable;

public interface Observer {
    void onSubscribe(Disposable d);

    void onNext(Object t);

    void onError(Throwable e);

    void onComplete();
}
