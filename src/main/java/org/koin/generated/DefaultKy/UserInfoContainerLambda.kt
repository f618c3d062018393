/*
 * Composable body for a column scope that emits no UI. It either skips when allowed or, when
 * tracing is on, wraps an empty body in trace markers.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.ColumnScope

internal object UserInfoContainerLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope:ColumnScope, composer:Composer, changed:Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-82300778, changed, -1,
                    "sid.sdk.ui.base_components.container.ComposableSingletons\$UserInfoContainerKt.lambda-1.<anonymous> (UserInfoContainer.kt:50)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
