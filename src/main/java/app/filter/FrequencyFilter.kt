/*
 * Drops in-apps whose frequency rule forbids showing them now, based on when each was last shown.
 * It reads the repository's map of shown in-apps once per call. An in-app with no recorded show
 * always passes. A shown one is checked by its delay kind: lifetime, timed or once per session.
 */
package app.filter

import cloud.galvenor.mobile_sdk.inapp.domain.models.Frequency
import cloud.galvenor.mobile_sdk.inapp.domain.models.InApp
import inapp.core.InAppSorter
import org.koin.core.logger.Logger
import repository.InAppRepository

internal class FrequencyFilter(
    private val inAppRepository: InAppRepository
) : InAppSorter {

    override fun sortInApps(inApps: List<InApp>): List<InApp> {
        // Maps in-app id to recorded show times, and only the first entry of each list is used as
        // the last-shown time.
        val shownInApps = inAppRepository.getShownInApps()
        return inApps.filter { inApp ->
            val lastShownTimestamp =
                shownInApps[inApp.id]?.firstOrNull() ?: return@filter true.also {
                    Logger.d(this, "InApp with id = ${inApp.id} was never shown before. Frequency filter won't be applied")
                }
            when (val delay = inApp.frequency.delay) {
                is Frequency.Delay.LifetimeDelay -> return@filter false.also {
                    Logger.d(
                        this,
                        "InApp with id = ${inApp.id} has lifetime delay and lastShownTimestamp is $lastShownTimestamp. Skip this inApp"
                    )
                }
                is Frequency.Delay.TimeDelay -> {
                    val delayTime = delay.unit.toMillis(delay.time)
                    val currentTime = System.currentTimeMillis()
                    // Example: a delay of 30 minutes gives 1,800,000 ms, so an in-app shown at
                    // time T is kept only when T + 1,800,000 is strictly below now, and dropped
                    // when the two are equal.
                    val absDelayTime = lastShownTimestamp + delayTime
                    // Kept only once the delay has fully passed
                    val keepInApp = absDelayTime < currentTime
                    Logger.d(
                        this,
                        "InApp with id = ${inApp.id} has periodic delay. Last shown at $lastShownTimestamp. Compare current time with delay. Current time is $currentTime and delay is $absDelayTime. Delay minus current time is ${absDelayTime-currentTime}"
                    )
                    Logger.d(this, if (absDelayTime - currentTime > 0) {
        "Difference is positive for inApp with id = ${inApp.id}. Skipping inApp"
    } else{
        "Difference is non positive for inApp with id = ${inApp.id}. Keeping inApp"
    })
                    keepInApp
                }
                // Only reached if the id is in the shown map, but the outcome comes from a
                // separate repository query rather than from the timestamp.
                Frequency.Delay.OneTimePerSession -> {
                    val isShown = inAppRepository.isInAppShown(inApp.id)
                    Logger.d(this, "InApp with id = ${inApp.id} has settings one time per session. Result of checking whether we can show inapp ${inApp.id} in the current session = ${!isShown} ")
                    !isShown
                }
            }
        }
    }
}
