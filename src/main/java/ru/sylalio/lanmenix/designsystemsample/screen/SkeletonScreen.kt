/*
 * Shows a sample page with a toolbar titled "Skeleton" above a Skeleton component, which is given
 * an empty content lambda. Both sit in a white, full-width column kept clear of the system bars.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import skeleton.Skeleton
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

@Parcelize
class SkeletonScreen: ParcelableScreen {
    @Composable
    override fun Content() {
        // System bar padding comes before the background, so the white fill covers only the area
        // inside those insets, not the space behind the bars.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(color = ColorTokens.colorWhite)
        ) {
            AppToolbar(title = "Skeleton")
            Skeleton {
            }
        }
    }

    companion object
}
