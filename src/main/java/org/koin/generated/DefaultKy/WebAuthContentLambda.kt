/*
 * Compose content for SIDWebAuthActivity: unless the group may be skipped, it sends a
 * native-screen "Show" analytics event built from the stand RAM storage, then draws sidWebAuth
 * with action callbacks each bound to the activity.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

class WebAuthContentLambda(
    private val activity: SIDWebAuthActivity
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping needs the masked changed value to equal 2 and the composer to allow it: changed
        // 2 gives 2 and 0xb = 2, while changed 3 gives 3 and recomposes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end tracing both check isTraceInProgress, so a started trace section is
            // always closed below.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1112474863,
                    changed,
                    -1,
                    "sid.sdk.ui.screens.view.webview.SIDWebAuthActivity.onCreate.<anonymous> (SIDWebAuthActivity.kt:46)"
                )
            }
            // Both reads cast generalRamStorage to StandRamStorage; any other storage type throws
            // ClassCastException before anything is drawn.
            val m = SIDWebAuthActivity.reporterOf(activity)
            val nativeWebView = NativeWebViewForAuth(
                (m.generalRamStorage as StandRamStorage).webAuthUrl,
                AppInfoKt.getAppVersion(),
                (m.generalRamStorage as StandRamStorage).getPartnerId(),
                "nativeScreen",
                null,
                "Show",
                643,
            )
            // The event is sent on every composition that is not skipped, so recomposition can
            // send it again.
            m.analyticCollector.sendEvent(nativeWebView)
            WebAuthScreenKt.sidWebAuth(
                ActivityProvider(activity),
                l0.w3_2.f(Modifier.Companion, 0.0F, 1, null),
                WebAuthLoginAction(activity),
                WebAuthErrorAction(activity),
                WebAuthRetryAction(activity),
                WebAuthBackAction(activity),
                ClickEventAction(activity),
                CloseActivityAction(activity),
                composer,
                48,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
