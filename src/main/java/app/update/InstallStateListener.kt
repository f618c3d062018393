/*
 * Handles each install-state change from the updater. While update options are set, it reports
 * analytics for an install error or a finished download. After an error status it clears the
 * options. Finally, it forwards the state to every registered listener.
 */
package app.update

import dispatch.AppExecutors
import ru.rustore.sdk.appupdate.model.InstallState
import rx.observable.Observable
import rx.observable.subscribe
import rx.observable.subscribeOn

public class InstallStateListener(
    private val updater: AppUpdateManagerImpl,
) : (InstallState) -> Unit {
    override fun invoke(installState: InstallState) {
        // Options are read once here; if they are null, no analytics are sent, but the listeners
        // are still notified below.
        val options = with(updater) { options }

        if (options != null) {
            val appUpdateType = options.appUpdateType
            val installStatus = installState.installStatus

            when (installStatus) {
                // reports the install error code
                3 -> {
                    with(updater) {
                        analytics.trackInstallError(
                            appUpdateType = appUpdateType,
                            errorCode = installState.installErrorCode.toString()
                        )
                    }
                }

                // update downloaded
                1 -> {
                    with(updater) {
                        val event = AppUpdateAnalyticsEvent(
                            "updateStart.downloaded",
                            analytics.buildEventData(appUpdateType)
                        )
                        // The downloaded event is sent through an observable subscribed on the io
                        // executor, and its success value is ignored.
                        Observable.create(AnalyticsEventSender(analytics, event))
                            .subscribeOn(AppExecutors.io())
                            .subscribe(onSuccess = { })
                    }
                }
            }
        }

        when (installState.installStatus) {
            // The options are cleared only after the error analytics above has used them. Later
            // states then skip analytics until options are set again.
            3 -> with(updater) { this.options = null }
        }

        // Listeners receive every state, whether or not analytics ran or the options were cleared.
        with(updater) { listeners }.forEach { it.onStateUpdated(installState) }
    }
}
