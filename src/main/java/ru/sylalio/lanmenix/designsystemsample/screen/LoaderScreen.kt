/*
 * Shows a CircularLoader alone under a toolbar titled "Loader", inside a white, full-screen column
 * inset by the system bars; with no constructor properties, the parcelable screen carries no
 * state.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.background
import kotlinx.parcelize.Parcelize
import androidx.compose.foundation.layout.systemBarsPadding
import app.chat.pharmacist.ColorTokens
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import loader.CircularLoader
import toolbar.AppToolbar

@Parcelize
class LoaderScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding()
                .background(
                    color = ColorTokens.colorWhite
                )
        ) {
            AppToolbar(title = "Loader")
            // Placed directly in the column with no weight or size modifier, so CircularLoader
            // alone decides its own size and place under the toolbar.
            CircularLoader()
        }
    }

    companion object
}
