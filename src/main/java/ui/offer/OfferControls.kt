/*
 * Builds a notification toggle row. notifyButton holds a local checked state, seeded from its
 * argument, and shows a label beside a canvas-drawn switch. Clicking the row and clicking the
 * switch both run one toggle lambda, which flips the state and reports the new value. toggleSwitch
 * animates its thumb between the track ends via lerp.
 */
package ui.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import app.ui.compose.noRippleClick
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.shape.RoundedCornerShape
import app.resources2.StringRes
import androidx.compose.ui.text.style.TextOverflow
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Кнопка-переключатель уведомлений.
 */
@Composable
fun notifyButton(
  modifier: Modifier = Modifier,
  textOff: String = stringResource(StringRes.notifyButtonOff),
  textOn: String = stringResource(StringRes.notifyButtonOn),
  checked: Boolean = false,
  onCheckedChange: (Boolean) -> Unit
) {
  // Kept across recompositions so the row's indication follows the same presses.
  val interactionSource = remember { MutableInteractionSource() }
  // Keyed on checked: a new argument value recreates the state and discards local flips, while
  // local toggles survive other recompositions.
  val state = remember(checked) { mutableStateOf(checked) }
  // Follows the local state rather than the argument, so the text changes on tap before the caller
  // recomposes.
  val label = if (state.value) textOn else textOff
  // Shared by the row and the switch, and rebuilt only when the state object or callback changes,
  // so it never writes to a stale state.
  val toggle = remember(state, onCheckedChange) { {
    // Flip first, then report: starting from false, a tap sets true and calls
    // onCheckedChange(true).
    state.value = !state.value
    onCheckedChange(state.value)
  } }

  // Clip comes before background and clickable, so the fill and indication stay inside the rounded
  // shape. Padding after clickable keeps the full row tappable.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(6.dp))
      .height(40.dp)
      .background(ColorTokens.colorShadowMedium2)
      .clickable(interactionSource = interactionSource, indication = LocalIndication.current, onClick = toggle)
      .padding(horizontal = 8.dp)
      .semantics { contentDescription = label },
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    // Weight 1 gives the label the width left beside the 44dp switch, with at most two lines and
    // overflow clipped.
    Text(
      text = label,
      modifier = Modifier.weight(1f),
      style = Typography.bodyMediumStrong,
      color = ColorTokens.colorDisabled,
      overflow = TextOverflow.Clip,
      maxLines = 2
    )

    // стилизуемый переключатель
    toggleSwitch(checked = state.value, onCheckedChange = toggle, modifier = Modifier.size(44.dp, 24.dp))
  }
}

/**
 * Свитч на Canvas с эффектом «тумблера».
 */
@Composable
fun toggleSwitch(
  checked: Boolean,
  onCheckedChange: () -> Unit,
  modifier: Modifier = Modifier,
  checkedTrackColor: Color = ColorTokens.colorSecondary,
  uncheckedTrackColor: Color = ColorTokens.colorSuccess,
  thumbColor: Color = ColorTokens.colorWhite
) {
  // Runs from 0 when off to 1 when on; only the thumb position uses it.
  val progress by animateFloatAsState(targetValue = if (checked) 1f else 0f)
  val thumbRadius = remember { 10.dp }
  // Inside notifyButton, the row's clickable also encloses this box.
  Box(modifier = modifier.background(Color.Transparent).noRippleClick(onClick = { onCheckedChange() })) {
    // Fills the Box, so drawing uses the size passed in, 44x24dp from notifyButton.
    Canvas(modifier = Modifier.matchParentSize()) {
      // Chosen from checked directly, so the color jumps as the animation starts.
      val trackColor = if (checked) checkedTrackColor else uncheckedTrackColor
      val w = size.width
      val h = size.height
      drawRoundRect(
        color = trackColor,
        size = Size(w, h),
        cornerRadius = CornerRadius(18.dp.toPx(), 18.dp.toPx())
      )

      // Перемещение «бегунка»
      val startX = 12.dp.toPx()
      // The thumb center stays 12dp from each edge: on a 44dp track it moves from 12dp to 32dp.
      val endX = w - 12.dp.toPx()
      // At progress 0.5 on 44dp: 12 + (32 − 12) × 0.5 = 22dp, the track's middle.
      val cx = lerp(startX, endX, progress)
      // A 10dp radius centered in a 24dp height leaves 2dp above and below.
      drawCircle(
        color = thumbColor,
        radius = thumbRadius.toPx(),
        center = Offset(cx, h / 2)
      )
    }
  }
}

/**
 * Fraction 0 gives start and 1 gives stop; values outside 0..1 extrapolate.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float {
  return (start + (stop - start) * fraction)
}
