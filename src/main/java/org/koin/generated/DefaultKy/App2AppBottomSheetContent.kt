/*
 * Draws a bottom sheet body: a header row with titleText next to a round close button, then
 * descriptionText, then two full-width buttons. Each of the three click lambdas is wired to
 * exactly one control. Because the class is itself a (ColumnScope, Composer, Int) function, the
 * host calls it like a composable lambda, and invoke hands that composer to Content.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

/**
 * Composable content of the bottom sheet: a header row with the message and a close button, then
 * the title, then a primary and a secondary button.
 */
class App2AppBottomSheetContent(
    val titleText: String,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val descriptionText: String,
    val primaryButtonClick: () -> Unit,
    val secondaryButtonClick: () -> Unit,
    val closeClick: () -> Unit
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { Content() }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    @Composable
    private fun Content() {
        val modifier = Modifier
        // Header row: message text followed by the close button
        Row(verticalAlignment = Alignment.Top) {
            // weight(1.0f) gives the title all the row width the close box leaves over, and it is
            // inset 16dp from the start and top.
            ErrorTitleText(titleText, modifier.weight(1.0f).padding(start = sideInset, top = edgeInset))

            val closeBoxModifier = modifier.padding(top = edgeInset, end = sideInset)
            Box(closeBoxModifier, contentAlignment = Alignment.TopEnd) {
                // A 32dp square clipped with 16dp corners is a circle, because the corner radius
                // is half the size. The whole circle is the tap target for closeClick.
                val clickableModifier = modifier.size(closeButtonSize).clip(RoundedCornerShape(closeButtonCorner))
                .background(Color.textColor.copy(alpha = 0.5f)).clickable(onClick = closeClick)
                Box(clickableModifier, contentAlignment = Alignment.Center) {
                    Image(painterResource(R.drawable.ic_cross), null, modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
                }
            }
        }

        DsDescriptionText(descriptionText)

        // Padding runs start, top, end, bottom: 16, 24, 16 and 8dp here, and 16, 8, 16 and 16dp
        // for the secondary button. The gap between the buttons is therefore 8 + 8 = 16dp.
        val primaryModifier = modifier.fillMaxWidth().padding(sideInset, buttonTopInset, sideInset, buttonGap)
        val mainColor = Color.accentColor
        DsBaseButton(primaryButtonClick, primaryModifier, mainColor, text = primaryButtonText)

        val secondaryModifier = modifier.fillMaxWidth().padding(sideInset, buttonGap, sideInset, edgeInset)
        val secondaryGreen = Color(4292934625L)
        // mainColor fills the primary button and colors the secondary button's text.
        DsBaseButton(secondaryButtonClick, secondaryModifier, secondaryGreen, text = secondaryButtonText, textColor = mainColor)
    }

    /**
     * closeButtonCorner must stay half of closeButtonSize for the close button to remain a circle.
     */
    private companion object {
        val sideInset = 16.dp
        val edgeInset = 16.dp
        val closeButtonSize = 32.dp
        val closeButtonCorner = 16.dp
        val buttonTopInset = 24.dp
        val buttonGap = 8.dp
    }
}
