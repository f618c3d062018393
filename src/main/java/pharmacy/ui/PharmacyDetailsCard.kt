/*
 * Renders a pharmacy card as a rounded Column holding the name, header, info block, notification,
 * error and product messages, with an action button laid over its bottom edge inside a Box. The
 * button's action is worked out once per pharmacy from its button text, notification and errors.
 * The button's measured height flows back through the buttonSize state into bottomPadding, which
 * pads the product block so the overlaid button does not cover it.
 */
package pharmacy.ui

import composeutils.AnimatedVisible
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.appTypography
import app.image.ImageLoader2
import app.price.titleStyle
import app.product.category.TabIcon
import app.ui2.ButtonColors
import app.ui2.CellInfoBase
import components.InfoMessage
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import theme.alertColor
import theme.cardBackgroundColor

/**
 * Карточка аптеки с кнопкой выбора этой или другой аптеки.
 */
@Composable
fun PharmacyDetailsCard(
    modifier: Modifier = Modifier,
    pharmacy: PharmacyUiModel,
    imageLoader: ImageLoader2,
    expanded: Boolean = false,
    enabled: Boolean = true,
    onSelectPharmacy: (PharmacyUiModel) -> Unit,
    onOtherPharmacyClick: () -> Unit = {},
) {
    // Recomputed only when pharmacy changes. A blank label is checked first, so a label of "" or "
    // " gives NO_BUTTON even with no notification and no errors; otherwise any notification or
    // error turns the button into a switch to another pharmacy.
    val buttonAction = remember(pharmacy) {
        when {
            pharmacy.button.isBlank() -> PharmacyButtonAction.NO_BUTTON
            pharmacy.notification.isEmpty() && pharmacy.errorMessage.isEmpty() -> PharmacyButtonAction.SET_THAT_PHARMACY
            else                                   -> PharmacyButtonAction.CHOOSE_ANOTHER_PHARMACY
        }
    }

    val density = LocalDensity.current
    // Starts at zero and is set by onSizeChanged after the button is laid out, so the first frame
    // has no extra padding and a recomposition follows.
    var buttonSize by remember { mutableStateOf(IntSize.Zero) }
    // Отступ снизу под кнопку, которая лежит поверх содержимого карточки
    val bottomPadding = remember(buttonSize) {
        // Example: a height of 120 px at density 3 gives 40.dp + 8.dp = 48.dp; a zero height means
        // no button was measured, so no space is reserved.
        if (buttonSize.height > 0) with(density) { buttonSize.height.toDp() } + 8.dp else 0.dp
    }
    // The Box lets the button overlap the Column; the caller's modifier goes to the Column, not to
    // the Box.
    Box {
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(cardBackgroundColor)
                .padding(16.dp)
        ) {
            // The title is shown only while the card is enabled.
            AnimatedVisible(enabled) {
                Text(
                    text = pharmacy.name,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = appTypography.titleStyle,
                )
            }
            PharmacyHeader(
                pharmacy = pharmacy,
                placement = PharmacyScreenSource.ON_SELECT_PHARMACY_SCREEN,
            )
            // The 16 dp gap below the info block is dropped when isEmptyPharmacy() is true.
            PharmacyInfoBlock(
                Modifier.padding(bottom = if (pharmacy.isEmptyPharmacy()) 0.dp else 16.dp),
                pharmacy,
            )
            AnimatedVisible(pharmacy.notification.isNotEmpty()) {
                InfoMessage(
                    text = pharmacy.notification.buildEmphasizedText(),
                    icon = TabIcon.NOTIFICATION,
                    colorBg = alertColor,
                )
            }
            AnimatedVisible(pharmacy.errorMessage.isNotEmpty()) {
                PharmacyErrorMessage(pharmacy)
            }
            // The last block carries bottomPadding so its content ends above the overlaid button.
            ProductMessageBlock(
                modifier = Modifier.padding(bottom = bottomPadding),
                pharmacy = pharmacy,
                expanded = expanded,
                imageLoader = imageLoader,
            )
        }
        AnimatedVisible(buttonAction != PharmacyButtonAction.NO_BUTTON) {
            // Because onSizeChanged comes after padding, the reported size excludes the 16 dp
            // padding.
            CellInfoBase(
                text = pharmacy.button,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp)
                    .onSizeChanged { buttonSize = it },
                colors = ButtonColors.Primary(),
                onClick = {
                    when (buttonAction) {
                        // Every other action reaching this branch, in practice
                        // CHOOSE_ANOTHER_PHARMACY, goes to onOtherPharmacyClick.
                        PharmacyButtonAction.SET_THAT_PHARMACY -> onSelectPharmacy(pharmacy)
                        else -> onOtherPharmacyClick()
                    }
                },
            )
        }
    }
}
