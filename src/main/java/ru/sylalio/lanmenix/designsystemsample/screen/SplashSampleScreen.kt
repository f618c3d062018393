/*
 * Shows the splash vector image as a sample page under a toolbar titled "Splash screen". The image
 * is centered in a full-width box inside a white column that is kept clear of the system bars.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

@Parcelize
class SplashSampleScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(color = ColorTokens.colorWhite),
        ) {
            AppToolbar(title = "Splash screen")
            // The box spans the full width, so centering the narrower image inside it puts the
            // image in the horizontal middle.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The image takes 80% of the box width and a fixed 300 dp height, for example 320
                // dp by 300 dp on a screen 400 dp wide. FillBounds stretches the vector to exactly
                // those bounds without keeping its aspect ratio, and the null description marks it
                // as decorative for accessibility services.
                Image(
                    imageVector = ImageVector.vectorResource(id = DrawableIds.splash),
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .fillMaxWidth(fraction = 0.8f)
                        .height(300.dp),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }

    companion object
}
