/*
 * Shows three background colors as labelled samples in a scrolling column, below a toolbar whose
 * title comes from string resources.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.colorShadowDark3
import app.chat.pharmacist.colorShadowMedium3
import app.chat.pharmacist.colorWhite
import app.resources2.StringRes
import toolbar.AppToolbar
import lanritia.screen.ColorSample
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

@Parcelize
class BackgroundScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // statusBarsPadding comes before background, so the white fill starts below the status bar
        // inset instead of drawing behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .background(colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar(
                title = stringResource(StringRes.background_screen_title)
            )
            // The 24 dp top padding is outside verticalScroll, so the gap below the toolbar stays
            // fixed while the samples scroll.
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Each sample pairs a display label with a palette color; only the white sample
                // passes the third boolean argument.
                ColorSample("Main", colorShadowDark3)
                ColorSample("For search", colorShadowMedium3)
                ColorSample("Light", colorWhite, true)
            }
        }
    }

    companion object
}
