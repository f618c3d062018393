package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextLayoutResult

/**
 * Composable body for a long info card. It lays out a padded column that holds a row (image plus
 * either the adaptive or the normal view), then an optional label and an optional subtitle.
 */
@Composable
fun ColumnScope.InfoCardLongContent(
    title: String?,
    subtitle: String?,
    label: String?,
    highlightColor: Color,
    defaultColor: Color,
    textStyle: ColorFilter?,
    onAction: () -> Unit,
    actionConfig: CardItem?,
    enabled: Boolean,
) {
    val tinyPadding = UserInfoDimens.contentPadding
    Column(
        modifier = Modifier.padding(tinyPadding, tinyPadding, UserInfoDimens.contentEndPadding, tinyPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Image is treated as unavailable while there is no image address
        // The "image unavailable" flag is recreated whenever the title changes. A blank or
        // null title starts it as true.
        val imageHidden = remember(title) { mutableStateOf(title == null || title.isBlank()) }
        // The expanded flag is remembered once with no keys, so it survives title changes and
        // starts false.
        val expanded = remember { mutableStateOf(false) }
        // With a non-blank subtitle the row aligns children to the top. Otherwise it centres
        // them vertically.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth().heightIn(min = UserInfoDimens.rowMinSize),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (subtitle != null && !subtitle.isBlank()) Alignment.Top else Alignment.CenterVertically,
        ) {
            // The image is drawn only while it is not marked unavailable. The load callback can
            // flip the flag and remove it.
            if (!imageHidden.value && title != null) {
                val imageSize = UserInfoDimens.imageSize
                AsyncImageWithCache(
                    model = title,
                    contentDescription = label ?: "",
                    modifier = Modifier.height(imageSize).widthIn(min = imageSize),
                    // The callback is rebuilt only when the state object changes, so the image
                    // loader does not see a new lambda on every recomposition.
                    onError = remember(imageHidden) { { imageHidden.value = true } },
                    alignment = Alignment.Center,
                    colorFilter = textStyle,
                )
            }
            if (expanded.value) {
                // onAction runs once each time the card enters its expanded state.
                LaunchedEffect(Unit) { onAction.invoke() }
                AdaptiveView(actionConfig, defaultColor, enabled)
            } else {
                // NormalView receives the setter that switches the card into its expanded state.
                val setter = remember(expanded) {
                    { result: TextLayoutResult -> if (result.hasVisualOverflow) expanded.value = true }
                }
                NormalView(label, actionConfig, highlightColor, defaultColor, enabled, imageHidden.value, setter)
            }
        }
        // The label appears only when it is present and the card is expanded.
        if (label != null && expanded.value) {
            // The spacing is cached per image flag. It is compact while the image is shown
            // and uses the status spacing once the image is gone.
            val labelSpacing = remember(imageHidden.value) {
                mutableStateOf(if (!imageHidden.value) UserInfoDimens.compactSpacing else UserInfoDimens.statusSpacing)
            }
            Spacer(Modifier.height(labelSpacing.value))
            val lowered = label.lowercase()
            // The "awaiting payment" status is drawn in the highlight colour
            InfoCardType4TitleText(
                label,
                color = if (lowered == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") highlightColor else defaultColor,
                singleLine = false,
            )
        }
        // The subtitle spacing is recomputed when either flag changes. It is compact only when
        // the card is expanded and the image is unavailable.
        val subtitleSpacing = remember(expanded.value, imageHidden.value) {
            mutableStateOf(if (expanded.value && imageHidden.value) UserInfoDimens.compactSpacing else UserInfoDimens.subtitleSpacing)
        }
        if (subtitle != null) {
            Spacer(Modifier.height(subtitleSpacing.value))
            val lowered = subtitle.lowercase()
            InfoCardLongType4DescriptionText(
                subtitle,
                color = if (lowered == "\u043e\u0436\u0438\u0434\u0430\u0435\u0442 \u043e\u043f\u043b\u0430\u0442\u044b") highlightColor else defaultColor,
            )
        }
    }
}
