/*
 * Holds binding helpers shared by both payment row kinds, PaymentDetailsItem and
 * PaymentMethodItem. One helper picks a bonuses icon and its padding from a BonusesState. The
 * other writes a row's accessibility description from the payment name, its availability and its
 * title.
 */
package payment

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.DimensionUtils
import delivery.checkout.BonusesState
import delivery.checkout.PaymentInfo

object PaymentIconBinder {

    fun bindBonusesIcon(
        imageView: ImageView,

        bonusesState: BonusesState,
    ) {

        // The branches are checked in order, so selected-and-applied must come first. Both flags
        // set gives the combined icon with zero padding. Selected alone gives the bonus icon with
        // 1 dp top and bottom padding. Neither flag gives null, and the padding is left unchanged.
        val iconRes = when {
            bonusesState.isSelected && bonusesState.isApplied -> {
                imageView.setPadding(0, 0, 0, 0)
                DrawableIds.bonusesBothIcon
            }

            bonusesState.isSelected -> {
                imageView.setPadding(
                    0,
                    DimensionUtils.dpToPx(1), 0,
                    DimensionUtils.dpToPx(1)
                )
                app.resources2.DrawableIds.bonusIcon
            }

            bonusesState.isApplied -> {
                imageView.setPadding(
                    0,
                    DimensionUtils.dpToPx(1), 0,
                    DimensionUtils.dpToPx(1)
                )
                DrawableIds.bonusesCheckedIcon
            }

            else -> null
        }

        // A null resource clears the image, so a reused view shows no earlier icon.
        imageView.setImageDrawable(
            iconRes?.let { ContextCompat.getDrawable(imageView.context, it) }
        )
    }

    fun bindDescription(
        view: ViewGroup,
        payment: PaymentInfo?,
    ) {
        // A null payment leaves any existing description unchanged.
        payment ?: return

        // The format is filled with the name, the selected or not-selected word chosen by
        // isAvailable, and the formatted title, or an empty string when the title is blank.
        view.contentDescription = view.context.getString(
            StringRes.paymentContentDescription,
            payment.name,
            view.context.getString(
                if (payment.isAvailable) {
                    StringRes.paymentSelected
                } else {
                    StringRes.paymentNotSelected
                }
            ),
            if (payment.title.text.isNotBlank()) {
                view.context.getString(StringRes.paymentTitleFormat, payment.title.text)
            } else {
                ""
            }
        )
    }
}
