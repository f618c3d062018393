/*
 * Builds the rows of the catalogue filter sheet in Compose: an expandable category of selectable
 * value chips, a "show more" chip and a fast-delivery toggle row. FilterCategoryItem copies
 * filter.filterValues into a local state list of FilterItemState, where each entry pairs a value
 * with an alpha Animatable. A LaunchedEffect keyed on the values fades changed entries out, moves
 * them and fades them back in. The list is drawn through FilterItem chips in a FlowRow, capped by
 * a saved visible count that MoreFilterItem raises. No selection state is kept here: clicks go out
 * through callbacks, and the caller must pass back updated filters before any chip changes.
 */
package ui.filters

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ui.switcher.LanmenixSwitcher
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import designsystem.compose.text.textStyleOf
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * Draws one value chip with a 1dp outline rounded at 16dp, and the whole box is clickable without
 * a ripple. Checking changes only the colours, so the chip looks selected only after the caller
 * supplies a FilterValue with isChecked set.
 */
@Composable
private fun FilterItem(
    modifier: Modifier,
    value: FilterValue,
    onClick: () -> Unit,
) {

    // This colour is applied to the label text: primary when checked, otherwise colorShadowDark.
    val bgColor = when {
        value.isChecked -> ColorTokens.colorPrimary
        else -> ColorTokens.colorShadowDark
    }

    // The border switches on the same flag, so a checked chip shows its outline and label in one
    // colour.
    val borderColor = when {
        value.isChecked -> ColorTokens.colorPrimary
        else -> ColorTokens.colorInfo
    }

    Box(
        modifier = modifier
            .noRippleClick(onClick = onClick)
            .border(1.dp, borderColor, RoundedCornerShape(16.dp)),
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp
                ),
            text = value.name,
            color = bgColor,
            fontSize = 14.sp,
        )
    }
}

/**
 * Shows one filter category: a header that toggles the chip area, a badge counting checked values,
 * and a FlowRow of chips that reorders itself with fades when checks change. onClick receives the
 * filter name, the clicked value's name and the inverted checked flag.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterCategoryItem(
    filter: Filter,
    onClick: (filterName: String, code: String, isChecked: Boolean) -> Unit
    ) {

    // Starts at 10 chips and grows by 10 for each "show more" click. It is saved across recreation
    // and starts again at 10 when a different filterName is passed.
    val visibleCount = rememberSaveable(filter.filterName) { mutableIntStateOf(10) }
    // Expanded by default; the header row toggles it, and it also drives the arrow rotation.
    val isVisible = rememberSaveable { mutableStateOf(true) }

    // The arrow sits at 180 degrees while expanded and at 0 while collapsed, animated with the
    // default spec.
    val rotation by animateFloatAsState(if (isVisible.value) 180f else 0f)

    // Корутина для нашей анимации
    val scope = rememberCoroutineScope()

    // Holds the display order of the chips, kept apart from filter.filterValues so entries can be
    // moved and faded. It is filled once in source order at full alpha and afterwards changed only
    // by the effect below.
    val list = remember {
        mutableStateListOf<FilterItemState>().apply {
            for (value in filter.filterValues) {
                add(FilterItemState(value, Animatable(1f)))
            }
        }
    }

    // Compared with the source size rather than the list: with 25 values the button shows at 10
    // and 20 and disappears once the count reaches 30.
    val hasMoreValues = visibleCount.value < filter.filterValues.size
    val isAnyValueChecked = filter.filterValues.any { it.isChecked }
    val totalChecked = filter.filterValues.count { it.isChecked }

    // При смене значений переставляем изменившиеся с анимацией, а без отмеченных пересобираем список
    LaunchedEffect(key1 = filter.filterValues) {
        // Animated reordering runs only while at least one value is checked; once nothing is
        // checked, the else branch restores source order at once.
        if (isAnyValueChecked) {
            // A value is moved only when the list holds the same code with the opposite checked
            // flag, so values whose flag did not change stay where they are.
            filter.filterValues.forEach { value ->
                val item =
                    list.find { it.value.code == value.code && it.value.isChecked != value.isChecked }
                if (item != null) {
                    // Runs in the composition scope rather than the effect's own coroutine, so a
                    // fade that has started keeps running even if filterValues changes again and
                    // restarts the effect. Each changed value gets its own concurrent coroutine.
                    scope.launch {
                        // ищем наш итем, анимируем его исчезновения
                        item.animatable.animateTo(0f, tween(150, easing = LinearEasing))
                        // Удаляем исчезнувший итем из списка
                        list.remove(item)
                        // Создаём наш новый анимейбл
                        val appearanceAnimatable = Animatable(0f)
                        // A newly checked value goes to the front, and an unchecked one goes right
                        // after the checked block. Example: list [B✓, C✓, A] with C unchecked
                        // while B stays checked; C is removed, one checked entry remains, so C is
                        // inserted at index 1, giving [B✓, C, A].
                        val indexToAdd = when {
                            value.isChecked.not() -> list.count { it.value.isChecked }
                            else -> 0
                        }
                        // и добавляем итем по индексу в список
                        list.add(indexToAdd, FilterItemState(value, appearanceAnimatable))
                        // после удаления и добавления, анимируем появление итема
                        appearanceAnimatable.animateTo(1f, tween(150, easing = LinearEasing))
                    }
                }
            }
        } else {
            // Rebuilds the list with new Animatables at alpha 1, so the last uncheck returns the
            // chips to source order without a fade.
            list.clear()
            list.addAll(filter.filterValues.mapIndexed { _, filterValue ->
                FilterItemState(
                    filterValue,
                    Animatable(1f)
                )
            })
        }
    }

    Column {
        // A tap anywhere on the header, including the badge and the arrow, collapses or expands
        // the chips.
        Row(
            modifier = Modifier
                .padding(top = 18.dp)
                .noRippleClick {
                    isVisible.value = !isVisible.value
                }
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier
                    .weight(1f),
                text = filter.filterName,
                fontWeight = FontWeight.Medium,
                style = textStyleOf(Typography.bodyMedium),
            )
            // The badge appears only when some value is checked and shows totalChecked, for
            // example 3 for three checked values.
            showIf(isAnyValueChecked) {
                Box(
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(20.dp)
                        .background(Color(0xFFE6E1FC), CircleShape),
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = totalChecked.toString(),
                        color = ColorTokens.colorPrimary,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.sp,
                    )
                }
            }
            Icon(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .rotate(rotation),
                painter = painterResource(DrawableIds.ic_arrow),
                tint = app.chat.pharmacist.colorIconTint,
                contentDescription = null,
            )
        }

        // Collapsing animates the whole chip area, including the "show more" chip.
        AnimatedVisibility(visible = isVisible.value) {
            LookaheadScope {
                FlowRow(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Only the first visibleCount entries of the reordered list are drawn. A
                    // checked value moved to the front therefore stays visible even if it lay past
                    // the cap in source order.
                    list.take(visibleCount.value)
                        .forEach { item ->
                            // ключ по имени и отметке, чтобы итем пересоздавался при смене состояния
                            key(item.value.name + item.value.isChecked) {
                                // Alpha is read as state from the entry's Animatable and applied
                                // in graphicsLayer, so the 150 ms fades redraw the chip without
                                // changing its layout size.
                                val alpha by item.animatable.asState()
                                Box(
                                    modifier = Modifier
                                        .graphicsLayer { this.alpha = alpha },
                                ) {
                                    // The click sends the inverse of the value's current flag;
                                    // nothing changes locally until new filter data arrives.
                                    FilterItem(
                                        modifier = Modifier,
                                        value = item.value,
                                        onClick = { onClick(filter.filterName, item.value.name, !item.value.isChecked) }
                                    )
                                }
                            }
                        }
                    // Each click raises the cap by 10, even past the list size, and take then
                    // simply stops at the end of the list.
                    showIf(hasMoreValues) {
                        MoreFilterItem(
                            onClick = {
                                visibleCount.value += 10
                            },
                        )
                    }
                }
            }
        }

        Divider(
            modifier = Modifier.padding(top = 16.dp),
            color = ColorTokens.colorInfo,
        )
    }
}

/**
 * A chip that asks for ten more values. The outer padding comes before the click modifier, so the
 * 8dp gap is not clickable, while the inner padding lies inside the primary background.
 */
@Composable
private fun MoreFilterItem(
    onClick: () -> Unit,
) {

    Row(
        modifier = Modifier
            .padding(top = 8.dp, end = 8.dp)
            .noRippleClick(onClick = onClick)
            .background(
                color = ColorTokens.colorPrimary,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_more),
            tint = ColorTokens.colorWhite,
            contentDescription = null,
        )
        Text(
            modifier = Modifier
                .padding(start = 8.dp),
            text = stringResource(StringRes.show_more),
            color = ColorTokens.colorWhite,
            fontSize = 14.sp,
        )
    }
}

/**
 * A stateless fast-delivery row: the switch shows isChecked, false by default, and only reports
 * the new value through onValueChange, so the caller must hold the state and pass it back.
 */
@Composable
fun FastDeliveryItem(
    isChecked: Boolean = false,
    onValueChange: (Boolean) -> Unit,
) {

    Column {

        Row(
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Takes the remaining width so the switch stays at the right edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(StringRes.fast_delivery),
                    color = ColorTokens.colorTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                Icon(
                    modifier = Modifier.padding(start = 8.dp),
                    painter = painterResource(DrawableIds.ic_fast_delivery),
                    tint = ColorTokens.colorPrimary,
                    contentDescription = null
                )
            }

            LanmenixSwitcher(
                checked = isChecked,
                onCheckedChange = onValueChange
            )
        }

        // Uses the same divider as the category rows, so the toggle sits in the list like one more
        // category.
        Divider(
            modifier = Modifier.padding(top = 16.dp),
            color = ColorTokens.colorInfo,
        )
    }
}

/** A filter value in the sheet with the alpha animation that moves it when it is checked or unchecked. */
private class FilterItemState(val value: FilterValue, val animatable: Animatable<Float, AnimationVector1D>)
