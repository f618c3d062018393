/*
 * Captures every argument of ContentScreen so Compose can call it again with the same values,
 * passing in only the current composer.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ContentScreenLambda(
    private val onBack: () -> Unit,
    private val onDetailsClick: () -> Unit,
    private val onMenuClick: () -> Unit,
    private val isDarkTheme: Boolean,
    private val modifier: d2.o_2,
    private val hasNotifications: Boolean,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, int: Int) {
        // The incoming int is ignored; the saved changed mask is passed with bit 0 set, which
        // marks the call as forced.
        ContentScreen(
            onBack,
            onDetailsClick,
            onMenuClick,
            isDarkTheme,
            modifier,
            hasNotifications,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
