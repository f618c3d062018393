package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import sid.sdk.global.models.SIDPreferences

class ErrorButtonLambda(
    private val preferences: SIDPreferences?
) : (l0.s3_2, Composer, Int) -> Unit {

    override fun invoke(rowScope: l0.s3_2, composer: Composer, changed: Int) {
        // The masked value 16 means the row scope has not changed, so the content can be skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1535648737, changed, -1,
                    "sid.sdk.ui.base_components.elements.ErrorScreenType2.<anonymous>.<anonymous> (ErrorScreen.kt:333)"
                )
            }
            // Missing preferences or button text fall back to an empty label instead of failing.
            TextCollection.errorScreenButtonTextType2(
                preferences?.texts?.buttonError ?: "", null, 0L, composer, 0, 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
