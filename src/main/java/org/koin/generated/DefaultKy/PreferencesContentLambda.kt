/*
 * Wraps a call to showErrorType2, with the modifier, preferences, fraction, enabled flag and both
 * callbacks captured, as a (Composer, Int) function to be run against a composer later.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import sid.sdk.global.models.SIDPreferences

class PreferencesContentLambda(
    val modifier: Modifier,
    val preferences: SIDPreferences,
    val fraction: Dp,
    val enabled: Boolean,
    val onChange: (Boolean) -> Unit,
    val onDismiss: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            showErrorType2(modifier, preferences, fraction, enabled, onChange, onDismiss)
        }
        // The stored changedFlags, with the lowest bit set, are used here instead of the changed
        // value that is passed in.
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
