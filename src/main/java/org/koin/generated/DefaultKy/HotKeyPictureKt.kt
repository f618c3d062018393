/*
 * Draws a fixed-size, rounded, coloured tile that holds an image fetched by AsyncImageLoader, with
 * an optional placeholder shown until the fetch succeeds. A remembered fill flag links the two:
 * the loader's success callback sets it, which recomposes the tile without the placeholder. The
 * loading, success and error callbacks are forwarded to the optional lambdas passed in.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

@Composable
fun HotKeyPicture(
    link: String,
    modifier: Modifier = Modifier,
    size: Dp = ShimmerDimens.hotKeySize,
    color: Color = ButtonColorsProvider.backgroundColor(Color),
    cacheKey: String? = null,
    cornerRadius: Dp = ShimmerDimens.hotKeyCornerRadius,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    placeholder: Painter? = null,
    onLoading: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    // The flag survives recomposition but starts false again if the tile leaves and re-enters
    // composition, so the placeholder then shows until the next success.
    var fill by remember { mutableStateOf(false) }
    // The order of modifiers matters: clip comes before background so the colour is rounded, and
    // padding comes last so the image sits inset within the coloured area.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(cornerRadius))
            .background(color)
            .padding(ShimmerDimens.hotKeyPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // Both children fill the padded box, so the image, declared later, is drawn on top of the
        // placeholder while both are present.
        if (placeholder != null && !fill) {
            Image(
                painter = placeholder,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                colorFilter = colorFilter
            )
        }
        AsyncImageLoader.AsyncImageWithCache(
            link = link,
            cacheKey = cacheKey,
            modifier = Modifier.matchParentSize(),
            onLoading = { onLoading?.invoke() },
            onSuccess = {
                fill = true
                onClick?.invoke()
            },
            onError = { onError?.invoke() },
            alpha = alpha,
            contentScale = contentScale,
            colorFilter = colorFilter
        )
    }
}
