/*
 * Renders a long info card inside a rounded bubble. It starts as a single row and switches for
 * good to a stacked layout once any text reports visual overflow. InfoCardLongType2 derives the
 * display values from the data and keeps one overflow flag. It hands the same layout callback to
 * both layouts, and that callback only ever sets the flag to true. A tap anywhere on the bubble
 * calls onClick with the data and its click item.
 */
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun InfoCardLongType2(
    data: ELKInfoCardLong,
    onClick: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.secondaryTextColor,
    descriptionColor: Color = Color.descriptionColor,
    pendingColor: Color = Color.accentColor,
    iconColor: Color = Color.iconTintColor(),
    backgroundColor: Color = Color.screenBackground(),
    isAdaptiveShow: () -> Unit) {
  val icon = (data.icon)
  val title = (data.title)
  // A null description falls back to value. If both are null, the layouts show an empty string.
  val description = ((data.description) ?: (data.value))
  val onAction = ((data.click))
  // A null isShowClickable counts as enabled. Only an explicit false disables the trailing
  // section.
  val isEnabled = ((data.isShowClickable) != false)
  // Recomputed when isIconTint or iconColor changes.
  // Null means the icon keeps its own colors.
  val iconHint = remember(data.isIconTint, iconColor) { if ((data.isIconTint) == true) (ColorFilter.tint(iconColor)) else null }
  // Only onTextLayout sets this flag, and nothing here resets it, so once the card switches to the
  // column layout it stays there.
  val clickedState = (remember { mutableStateOf(false) })
  // The key is the same remembered state object on every recomposition, so the lambda is built
  // once. Title and description both report through it, so overflow in either one flips the
  // layout.
  val onTextLayout: (TextLayoutResult) -> Unit = remember(clickedState) {
    { result -> if (result.hasVisualOverflow) clickedState.value = true }
  }
  DrawBubbleContainer(
      Modifier.composed {
        // Wrapping this in composed lets each use of the modifier remember its own interaction
        // source. A null indication means a tap shows no ripple.
        Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
          // A null onClick makes taps do nothing. The click item passed on may be null.
          onClick?.invoke(data, onAction)
        }
      },
      backgroundColor,
      ShimmerDimens.bubbleRadius.dp) {
    // Reading the flag here makes the bubble content recompose when overflow sets it.
    if (clickedState.value) {
      // Runs as an effect when the column layout enters composition, so it fires once per switch,
      // as in the type-1 card.
      LaunchedEffect(Unit) { isAdaptiveShow() }
      // The argument order differs from ShowRowWay, where modifier comes near the end.
      ShowColumnWay(modifier, icon, title, description, onAction, isEnabled, titleColor, descriptionColor, pendingColor, iconHint, onTextLayout)
    } else {
      ShowRowWay(icon, title, description, onAction, isEnabled, titleColor, descriptionColor, pendingColor, iconHint, modifier, onTextLayout)
    }
  }
}

@Composable
private fun ShowColumnWay(
    modifier: Modifier,
    icon: String?,
    title: String?,
    description: String?,
    onAction: CardItem?,
    isEnabled: Boolean,
    titleColor: Color,
    descriptionColor: Color,
    pendingColor: Color,
    iconHint: ColorFilter?,
    onTextLayout: (TextLayoutResult) -> Unit) {
  Row(modifier = (modifier.padding(ShimmerDimens.contentPadding.dp))) {
    // The caller's modifier applies only to the outer Row, not to this Column.
    Column(modifier = (Modifier.weight(1f).height(IntrinsicSize.Min).defaultMinSize(ShimmerDimens.minWidth.dp, ShimmerDimens.minHeight.dp))) {
      Row(verticalAlignment = (Alignment.CenterVertically)) {
        if (icon != null) AsyncImageWithCache(icon, title ?: "", Modifier.size(ShimmerDimens.infoCardIconSize.dp).align(Alignment.CenterVertically), colorFilter = (iconHint))
        Spacer(modifier = (Modifier.width(ShimmerDimens.cardSpacing.dp)))
        // fill = true makes the title take all the remaining width in this layout.
        InfoCardTitleType2Text(title ?: "", Modifier.weight(1f, fill = true).align(Alignment.CenterVertically), TextAlign.Start, titleColor, onTextLayout = onTextLayout)
      }
      Spacer(modifier = (Modifier.width(ShimmerDimens.cardSpacing.dp)))
      Row(modifier = (Modifier.weight(1f)), horizontalArrangement = (Arrangement.End), verticalAlignment = (Alignment.CenterVertically)) {
        // The width is the icon size plus spacing, so the description lines up under the title
        // text. This gap is kept even when there is no icon.
        Spacer(modifier = (Modifier.width((ShimmerDimens.infoCardIconSize.dp) + (ShimmerDimens.cardSpacing.dp))))
        // A status of "awaiting payment" is shown in the pending color
        val statusColor = if ((description?.lowercase()) == "ожидает оплаты") (pendingColor) else descriptionColor
        InfoCardLongDescriptionType2Text(description ?: "", Modifier, TextAlign.Start, statusColor, onTextLayout)
      }
    }
    // The section gets the outer RowScope and is enabled only when a click item exists and
    // isEnabled is true.
    ElkSectionRenderer.render(this, onAction != null && isEnabled, Modifier.padding(start = ShimmerDimens.cardSpacing.dp), descriptionColor)
  }
}

@Composable
private fun ShowRowWay(
    icon: String?,
    title: String?,
    description: String?,
    onAction: CardItem?,
    isEnabled: Boolean,
    titleColor: Color,
    descriptionColor: Color,
    pendingColor: Color,
    iconHint: ColorFilter?,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit) {
  // IntrinsicSize.Min height gives the nested rows the height of the tallest child.
  Row(modifier = (modifier.padding(ShimmerDimens.contentPadding.dp).fillMaxWidth().height(IntrinsicSize.Min)), verticalAlignment = (Alignment.CenterVertically)) {
    Row(verticalAlignment = (Alignment.CenterVertically)) {
      if (icon != null) AsyncImageWithCache(icon, title ?: "", Modifier.size(ShimmerDimens.infoCardIconSize.dp).align(Alignment.CenterVertically), colorFilter = (iconHint))
      Spacer(modifier = (Modifier.width(ShimmerDimens.cardSpacing.dp)))
      // fill = false lets the title shrink to its own width, leaving the rest of the row for the
      // description.
      InfoCardTitleType2Text(title ?: "", Modifier.weight(1f, fill = false).align(Alignment.CenterVertically), TextAlign.Start, titleColor, onTextLayout = onTextLayout)
    }
    Row(modifier = (Modifier.weight(1f)), horizontalArrangement = (Arrangement.End), verticalAlignment = (Alignment.CenterVertically)) {
      // A status of "awaiting payment" is shown in the pending color
      val statusColor = if ((description?.lowercase()) == "ожидает оплаты") (pendingColor) else descriptionColor
      // The description takes the remaining space and aligns to the end. If it does not fit, its
      // overflow switches the card to the column layout.
      InfoCardLongDescriptionType2Text(description ?: "", Modifier.weight(1f), TextAlign.End, statusColor, onTextLayout)
      // Here the section sits inside the right-hand row and uses arrowSpacing rather than
      // cardSpacing.
      ElkSectionRenderer.render(this, onAction != null && isEnabled, Modifier.padding(start = ShimmerDimens.arrowSpacing.dp), descriptionColor)
    }
  }
}
