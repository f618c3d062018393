/*
 * Wraps this source so that subscribing runs through the dispatcher.
 */
package rx.observable

import dispatch.Scheduler

fun <T : Any> Observable2<T>.subscribeOn(dispatcher: Scheduler): Observable2<T> = SubscribeOnSingle(this, dispatcher)
