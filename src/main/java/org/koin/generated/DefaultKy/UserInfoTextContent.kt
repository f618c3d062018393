/*
 * Draws a square avatar clipped to rounded corners, layering a tinted background, a placeholder,
 * and the remote image from link on top. A remembered flag turns true once AsyncImage reports
 * success, and the next recomposition then drops the placeholder. Until that happens, the default
 * icon or the user's initials show through. This code never resets the flag, so if link changes at
 * the same position the placeholder stays hidden.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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

import sid.sdk.auth.R

@Composable
public fun ProfileImage(
  link: String,
  modifier: Modifier = Modifier,
  size: Dp = ProfileImageSize,
  contentDescription: String? = null,
  cornerRadius: Dp = ProfileImageCornerRadius,
  contentScale: ContentScale = ContentScale.Crop,
  alpha: Float = 1.0f,
  tintColor: ColorFilter? = null,
  colour: Color = Color.UserInfoAvatarContent,
  username: String? = null
) {
  // retry becomes true only when a load succeeds, and remember keeps its value across
  // recompositions.
  val retry: MutableState<Boolean> = remember { mutableStateOf(value = false) }
  Box(modifier = modifier.width(size).height(size).clip(RoundedCornerShape(cornerRadius))) {
    // Two backgrounds stack here: the avatar background colour first, then colour at 10% alpha
    // drawn over it.
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()
        .background(Color.UserInfoAvatarBackground)
        .background(colour.copy(alpha = 0.1f)))
    // placeholder: the default avatar icon, or the user's initials when a name is known
    if (username == null && !retry.value) {
      Image(painter = painterResource(id = R.drawable.ic_user_avatar), contentDescription = null,
          modifier = Modifier.wrapContentWidth().wrapContentHeight().align(Alignment.Center),
          colorFilter = ColorFilter.tint(colour))
    } else if (username != null && !retry.value) {
      AvatarInitials(username, Modifier.align(Alignment.Center), colour)
    }
    // Drawn last so it sits above the placeholder. It is sized to size on both sides rather than
    // filling the box.
    AsyncImage(model = link, contentDescription = contentDescription,
        modifier = Modifier.width(size).height(size), onSuccess = { retry.value = true },
        contentScale = contentScale, alpha = alpha, colorFilter = tintColor)
  }
}
