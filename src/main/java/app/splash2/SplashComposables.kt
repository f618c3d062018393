/*
 * Exposes the splash content as a composable lambda with an AnimatedVisibilityScope receiver,
 * which only delegates to a private composable that draws the logo on a white full-screen box.
 */
package app.splash2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import ru.sylalio.lanmenix.R

object SplashComposables {

    /**
     * ### Full screen splash logo
     */
    val splashContent: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        drawSplashLogo()
    }

    @Composable
    private fun AnimatedVisibilityScope.drawSplashLogo() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorTokens.colorWhite),
        ) {
            // The logo has a fixed size of 288 dp and stays centred inside the full-screen box
            // whatever the screen size.
            Image(
                painter = painterResource(R.drawable.lanmenix_logo_start),
                contentDescription = "",
                modifier = Modifier.size(288.dp).align(Alignment.Center),
            )
        }
    }
}
