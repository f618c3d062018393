package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

@Composable
fun InfoCardLongType2(
    data: ELKInfoCardLong,
    onClick: ((ELKInfoCardLong, InfoCardAction?) -> Unit)?,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.infoCardTitleColor(),
    descriptionColor: Color = Color.infoCardDescriptionColor(),
    pendingColor: Color = Color.infoCardPendingColor(),
    iconColor: Color = Color.infoCardIconColor(),
    backgroundColor: Color = Color.infoCardBackgroundColor(),
    isAdaptiveShow: () -> Boolean) {
  val title = (data.title)
  val subtitle = (data.subtype)
  // Falls back to value when description is null, so either field can fill the status text.
  val description = ((data.description) ?: (data.value))
  val onAction = ((data.click))
  // A null isShowClickable counts as enabled; only an explicit false disables the action arrow.
  val isEnabled = ((data.isShowClickable) != false)
  // Recomputed only when isIconTint changes; a change to iconColor alone keeps the old filter.
  // Null means the icon keeps its own colors.
  val iconHint = remember(data.isIconTint) { if ((data.isIconTint) == true) (ColorFilter.tint(iconColor)) else null }
  val clickedState = (remember { mutableStateOf(false) })
  // Remembered so the same callback instance is passed on each recomposition; any text overflow
  // flips clickedState, which triggers the switch to ShowColumnWay.
  val onTextLayout: (TextLayoutResult) -> Unit = remember(clickedState) {
    { result -> if (result.hasVisualOverflow) clickedState.value = true }
  }
  BubbleContainer(
      Modifier.composed {
        // indication is null, so taps give no ripple; the tap still fires even when isEnabled is
        // false or onClick is null.
        Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
          onClick?.invoke(data, onAction)
        }
      },
      backgroundColor,
      ShimmerDimens.bubbleRadius) {
    // The column layout is used only once some text has overflowed in the row layout; clickedState
    // never returns to false, so a card that switched stays in column form for the life of this
    // composition.
    if (isAdaptiveShow() && clickedState.value) {
      ShowColumnWay(modifier, title, subtitle, description, onAction, isEnabled, titleColor, descriptionColor, pendingColor, iconHint, onTextLayout)
    } else {
      ShowRowWay(title, subtitle, description, onAction, isEnabled, titleColor, descriptionColor, pendingColor, iconHint, modifier, onTextLayout)
    }
  }
}

@Composable
fun ShowColumnWay(
    modifier: Modifier,
    title: String?,
    subtitle: String?,
    description: String?,
    onAction: InfoCardAction?,
    isEnabled: Boolean,
    titleColor: Color,
    descriptionColor: Color,
    pendingColor: Color,
    iconHint: ColorFilter?,
    onTextLayout: (TextLayoutResult) -> Unit) {
  Row(modifier = (modifier.padding(ShimmerDimens.contentPadding))) {
    // The same modifier passed to the outer Row is reused here, so caller modifiers apply twice.
    Column(modifier = (modifier.weight(1f).height(IntrinsicSize.Min).defaultMinSize(ShimmerDimens.minWidth, ShimmerDimens.minHeight))) {
      Row(verticalAlignment = (Alignment.CenterVertically)) {
        AsyncImageWithCache(title, subtitle, Modifier.size(ShimmerDimens.iconSize).align(Alignment.CenterVertically), colorFilter = (iconHint))
        Spacer(modifier = (Modifier.width(ShimmerDimens.cardSpacing)))
        infoCardTitleText(subtitle ?: "", Modifier.weight(1f, fill = true).align(Alignment.CenterVertically), TextAlign.Start, titleColor, onTextLayout = onTextLayout)
      }
      Spacer(modifier = (Modifier.width(ShimmerDimens.cardSpacing)))
      Row(modifier = (Modifier.weight(1f)), horizontalArrangement = (Arrangement.End), verticalAlignment = (Alignment.CenterVertically)) {
        // Indents the status by the icon width plus spacing so it lines up under the title text.
        Spacer(modifier = (Modifier.width((ShimmerDimens.iconSize) + (ShimmerDimens.cardSpacing))))
        // A status of "awaiting payment" is shown in the pending color
        val statusColor = if ((description?.lowercase()) == "ожидает оплаты") (pendingColor) else descriptionColor
        infoCardStatusText(description ?: "", Modifier, TextAlign.Start, statusColor, onTextLayout)
      }
    }
    // The arrow shows only when an action exists and the card is enabled.
    ELKSectionRenderer(onAction != null && isEnabled, Modifier.padding(start = ShimmerDimens.cardSpacing), descriptionColor)
  }
}

@Composable
fun ShowRowWay(
    title: String?,
    subtitle: String?,
    description: String?,
    onAction: InfoCardAction?,
    isEnabled: Boolean,
    titleColor: Color,
    descriptionColor: Color,
    pendingColor: Color,
    iconHint: ColorFilter?,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit) {
  Row(modifier = (modifier.padding(ShimmerDimens.contentPadding).fillMaxWidth().height(IntrinsicSize.Min)), verticalAlignment = (Alignment.CenterVertically)) {
    Row(verticalAlignment = (Alignment.CenterVertically)) {
      AsyncImageWithCache(title, subtitle, Modifier.size(ShimmerDimens.iconSize).align(Alignment.CenterVertically), colorFilter = (iconHint))
      Spacer(modifier = (Modifier.width(ShimmerDimens.cardSpacing)))
      // fill = false lets the title shrink to its text so the status row takes the remaining
      // width.
      infoCardTitleText(subtitle ?: "", Modifier.weight(1f, fill = false).align(Alignment.CenterVertically), TextAlign.Start, titleColor, onTextLayout = onTextLayout)
    }
    Row(modifier = (Modifier.weight(1f)), horizontalArrangement = (Arrangement.End), verticalAlignment = (Alignment.CenterVertically)) {
      // A status of "awaiting payment" is shown in the pending color
      val statusColor = if ((description?.lowercase()) == "ожидает оплаты") (pendingColor) else descriptionColor
      // weight(1f) bounds the status width so long text overflows and reports through
      // onTextLayout.
      infoCardStatusText(description ?: "", Modifier.weight(1f), TextAlign.End, statusColor, onTextLayout)
      ELKSectionRenderer(onAction != null && isEnabled, Modifier.padding(start = ShimmerDimens.arrowSpacing), descriptionColor)
    }
  }
}
