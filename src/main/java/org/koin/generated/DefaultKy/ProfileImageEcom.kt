/*
 * Draws a square, corner-clipped avatar as three stacked layers in a Box: a theme-based background
 * tinted by circleImageColor, a placeholder, and the remote image on top. The placeholder is
 * either the default avatar icon or the given text. A remembered flag, set by the loader's success
 * callback, removes the placeholder. The image is composed from the start, so loading begins on
 * first composition.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

/**
 * Square profile image loaded from [link]. Until the image is loaded, [text] or a default
 * avatar icon is shown on a tinted background.
 */
@Composable
internal fun ProfileImageEcom(
    link: String,
    baseModifier: Modifier = Modifier,
    size: Dp = ShimmerDimens.avatarSize.dp,
    contentDescription: String? = null,
    cornerSize: Dp = ShimmerDimens.cornerSize.dp,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    imageColorFilter: ColorFilter? = null,
    circleImageColor: Color = Color.accentColor,
    text: String? = null
) {
    // Starts false and survives recomposition; writing true in onSuccess triggers recomposition so
    // the when block below drops the placeholder.
    val isImageLoaded = remember { mutableStateOf(false) }

    // The caller's modifier comes first, then width and height both equal size, so size 40.dp
    // gives a 40 by 40 box clipped to cornerSize corners.
    val modifier = baseModifier
        .width(size)
        .height(size)
        .clip(RoundedCornerShape(cornerSize))

    Box(
        modifier = modifier
    ) {
        // Opaque base chosen by theme; the 10 percent circleImageColor layer drawn over it gives
        // the visible tint.
        val backgroundColor = if (DarkThemeCheck.isDarkTheme()) {
            0xFF323233
        } else {
            0xFFFFFFFF
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(backgroundColor))
                .background(circleImageColor.copy(alpha = 0.1f))
        )

        // There is no branch for a loaded image, so nothing is drawn here after success; text,
        // when given, replaces the icon.
        when {
            text == null && !isImageLoaded.value -> {
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.ic_user_avatar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(ShimmerDimens.avatarIconSize.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(circleImageColor)
                )
            }

            text != null && !isImageLoaded.value -> {
                val textColor = if (!DarkThemeCheck.isDarkTheme()) {
                    Color(0xFF1F1F22)
                } else {
                    Color(0xFFFFFFFF)
                }

                ProfileImageEcomText(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    color = textColor
                )
            }
        }

        // Placed last in the Box so it draws above the background and placeholder, at the same
        // size as the outer box.
        AsyncImageWithCache(
            model = link,
            contentDescription = contentDescription ?: "",
            modifier = Modifier.width(size).height(size),
            alpha = alpha,
            colorFilter = imageColorFilter,
            contentScale = contentScale,
            onSuccess = {
                isImageLoaded.value = true
            }
        )
    }
}
