/*
 * Shows a sample page that stacks eleven SliderRange components under a toolbar, inside a white,
 * full-width column kept clear of the system bars. The first uses its default argument and the
 * other ten each get a Float value, so they can be compared one above another.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import slider.SliderRange
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

@Parcelize
class SliderRangeScreen: ParcelableScreen {
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(color = ColorTokens.colorWhite)
        ) {
            AppToolbar(title = "Slider range")
            // The two padding calls add together: 24 dp above the first slider and 16 dp on the
            // left and right.
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
            ) {
                SliderRange()
                // The Float argument rises by 0.1 with each call, from 0.1 here to 1 in the last
                // call.
                SliderRange(0.1f)
                SliderRange(0.2f)
                SliderRange(0.3f)
                SliderRange(0.4f)
                SliderRange(0.5f)
                SliderRange(0.6f)
                SliderRange(0.7f)
                SliderRange(0.8f)
                SliderRange(0.9f)
                SliderRange(1f)
            }
        }
    }

    companion object
}
