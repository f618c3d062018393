package app.offers.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.ui.compose.VisibilityUtils
import ui.shimmer.ShimmerBox

/**
 * The product list's loading placeholder (Kotlin form of the decompiled OffersShimmer.java): a white sheet with
 * rounded top corners and a small handle, and the placeholder rows of [OffersShimmerComposables] while [visible].
 */
@Composable
fun OffersShimmer(visible: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTokens.getColorWhite(), RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp))
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        Box(Modifier.fillMaxWidth()) {
            ShimmerBox(
                modifier = Modifier.padding(top = 8.dp).align(Alignment.TopCenter).width(48.dp).height(1.dp),
                shape = CircleShape,
            )
        }
        VisibilityUtils.showIf(visible, OffersShimmerComposables.placeholderContent)
    }
}
