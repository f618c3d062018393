/*
 * Draws a full-width bar of tab items over a colored background, with a one-dp line along its top
 * and bottom padding grown by the given inset. Each model becomes one equally weighted item. An
 * item shows a tinted icon, an optional label, and a badge overlay picked by the badge's kind. An
 * item counts as selected when its type string equals selectedType, so two items with the same
 * type would both look selected. A click goes through onItemClick, which hands the caller only
 * that item's type.
 */
package ui.bottomtabbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.resources2.ColorRes
import androidx.compose.ui.platform.testTag
import app.ui.compose.textDp
import kotlinx.collections.immutable.ImmutableList
import ui.badge.AnimatedCounterBadge
import ui.dot.DotBadge

@Composable
internal fun BottomTabBar(
  selectedType: String,
  items: ImmutableList<BottomTabBarItemModel>,
  bottomInset: Dp,
  showLabels: Boolean,
  onClick: (String) -> Unit,
) {
  // One interaction source shared by all items; clicks show no ripple
  val interactionSource = remember { MutableInteractionSource() }
  // The top border is drawn after the background, so it sits on top of it. The bottom padding adds
  // the inset to the base 12dp, so a 24dp inset gives 36dp.
  Row(
      modifier =
          Modifier
              .fillMaxWidth()
              .defaultMinSize(minHeight = 56.dp)
              .background(colorResource(ColorRes.bottomBarBackground))
              .drawBehind { drawTopBorder() }
              .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 12.dp + bottomInset),
      horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // Every item gets weight 1f. The row width, minus the 8dp side padding and the 4dp gaps, is
    // split evenly, so five items each get one fifth.
    items.forEach { item ->
      val isSelected = selectedType == item.type
      // With indication set to null, a press shows no visual feedback, and the callback gets only
      // the type string.
      BottomTabBarItem(
          item = item,
          isSelected = isSelected,
          showLabel = showLabels,
          modifier =
              Modifier
                  .testTag("bottom_bar_item_${item.type}")
                  .weight(1f)
                  .clickable(
                      interactionSource = interactionSource,
                      indication = null,
                  ) { onItemClick(onClick, item) },
      )
    }
  }
}

@Composable
private fun BottomTabBarItem(
  item: BottomTabBarItemModel,
  isSelected: Boolean,
  showLabel: Boolean,
  modifier: Modifier,
) {
  // Selected items use the secondary color and all others the success color. The icon and the
  // label share this tint.
  val tint = if (isSelected) ColorTokens.colorSecondary else ColorTokens.colorSuccess
  // Only the Dot branch reads this flag. A Count badge is drawn whatever it holds.
  val badgeVisible = item.hasVisibleBadge()
  val labelStyle =
      TextStyle(
          fontSize = textDp(11),
          fontWeight = FontWeight.Medium,
          fontFamily = TextStyles.getTextStyles(),
          letterSpacing = 0.sp,
          lineHeight = textDp(12),
      )


  // The outer Box lets the badge container sit over the top-end corner of the icon column without
  // moving it.
  Box(
      modifier = modifier,
  ) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Icon(
          painter = painterResource(item.iconRes),
          contentDescription = stringResource(item.titleRes),
          modifier = Modifier.size(24.dp),
          tint = tint,
      )

      // When labels are off, the title still reaches accessibility services as the icon's content
      // description.
      if (showLabel) {
        Text(
            text = stringResource(item.titleRes),
            color = tint,
            style = labelStyle,
        )
      }
    }

    // A 14dp inset on both sides pulls the badge in from the item's right edge toward the icon.
    Box(
        modifier = Modifier.align(Alignment.TopEnd).padding(horizontal = 14.dp),
    ) {
      val badge = item.badge
      if (badge != null) {
        // The badge kind decides how it is drawn. A Count goes to the animated counter with its
        // number, while a Dot fades and scales in or out as the visibility flag changes.
        when (badge) {
          is OfferDao.Count -> AnimatedCounterBadge(count = badge.count)
          OfferDao.Dot ->
              AnimatedVisibility(
                  visible = badgeVisible,
                  modifier = Modifier.align(Alignment.TopEnd).padding(horizontal = 14.dp),
                  enter = fadeIn() + scaleIn(),
                  exit = scaleOut() + fadeOut(),
              ) {
                DotBadge(count = 0)
              }
        }
      }
    }
  }
}


/**
 * The line's center sits half a stroke below the top edge, so the whole stroke stays inside the
 * bounds. At a density of 2, the stroke is 2px and y is 1px, so the line covers rows 0 to 2.
 */
private fun DrawScope.drawTopBorder() {
  val strokeWidth = 1.dp.toPx()
  val y = strokeWidth / 2

  drawLine(
      color = ColorTokens.colorInfo,
      start = Offset(0f, y),
      end = Offset(size.width, y),
      strokeWidth = strokeWidth,
  )
}

private fun onItemClick(
  onClick: (String) -> Unit,
  item: BottomTabBarItemModel,
) {
  onClick(item.type)
}
