/*
 * Moves the subscription step onto a scheduler; the observer goes to the source unwrapped, so no
 * extra layer sits between them.
 */
package rx.observable

import dispatch.Scheduler

internal class SubscribeOnSingle<T : Any>(
    private val source: Observable2<T>,
    private val scheduler: Scheduler
) : Observable2<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        // subscribes to the source on the scheduler
        scheduler.runImmediately {
            source.subscribeActual(observer)
        }
    }
}
