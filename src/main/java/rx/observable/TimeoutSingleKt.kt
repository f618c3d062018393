/*
 * Adds a deadline to this source; the timer runs on the scheduler, which defaults to
 * AppExecutors.background().
 */
package rx.observable

import dispatch.AppExecutors
import dispatch.Scheduler
import java.util.concurrent.TimeUnit

fun <T : Any> Observable2<T>.timeout(
    timeout: Long,
    timeUnit: TimeUnit,
    scheduler: Scheduler = AppExecutors.background()
): Observable2<T> =
    TimeoutSingle<T>(this, timeout, timeUnit, scheduler)
