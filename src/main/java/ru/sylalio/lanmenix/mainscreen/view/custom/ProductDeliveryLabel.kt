/*
 * Shows a product's delivery or pickup status as an optional icon and a text line colored by
 * status. updateDeliveryInfo drives it: it sets the icon and its start margin from the status,
 * then picks a text and color, and hides the whole label when that text is null or blank. Child
 * views come from a layout inflated in init and are looked up lazily.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import java.util.Date
import os.FirebaseAbTestVariant
import w50.DimensionUnits
import w50.getAttrColor
import xt.ColorRes
import xt.DrawableRes
import xt.StringRes
import xv.Drawables
import xv.MainBR
import xv.ViewIds
import xz.DeliveryStatus
import kr.DateFormatting

class ProductDeliveryLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {
    /**
     * Lazy so the lookup runs at first use, after init has inflated the layout; property
     * initializers run before the init block, so an eager findViewById here would find nothing.
     */
    private val fastDeliveryIV by lazy { findViewById<AppCompatImageView>(ViewIds.fast_delivery_icon) }
    private val fastDeliveryTV by lazy { findViewById<AppCompatTextView>(ViewIds.fast_delivery_text) }

    private val normalTextColor = context.getAttrColor(ColorRes.normal)
    private val unavailableTextColor = context.getAttrColor(ColorRes.unavailable)
    private val preOrderTextColor = context.getAttrColor(ColorRes.preOrder)
    private val errorTextColor = context.getAttrColor(ColorRes.error)

    init {
        View.inflate(context, MainBR.productDeliveryLabel, this)
        orientation = HORIZONTAL
        gravity = Gravity.TOP
    }

    /**
     * Both error statuses share the error icon and FAST_DELIVERY has its own; every other status
     * hides the icon with GONE so it takes no space in the row.
     */
    private fun setDeliveryIcon(deliveryStatus: DeliveryStatus) {
        val iconRes = when (deliveryStatus) {
            DeliveryStatus.DELIVERY_ER, DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY -> DrawableRes.deliveryErrorIcon
            DeliveryStatus.FAST_DELIVERY -> Drawables.fastDeliveryIcon
            else -> null
        }
        if (iconRes != null) {
            fastDeliveryIV.visibility = View.VISIBLE
            fastDeliveryIV.setImageResource(iconRes)
        } else {
            fastDeliveryIV.visibility = View.GONE
        }
    }

    /**
     * Error statuses put the icon flush at 0dp and all others at 2dp; the cast requires the icon's
     * layout params to be MarginLayoutParams.
     */
    private fun setStartMargin(deliveryStatus: DeliveryStatus) {
        val marginDp = when (deliveryStatus) {
            DeliveryStatus.DELIVERY_ER, DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY -> 0
            else -> 2
        }
        (fastDeliveryIV.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
            DimensionUnits.dpToPx(marginDp)
    }

    /**
     * deliveryDate is read only for DELIVERY_ON_DATE, firebaseAbTestEnum only for
     * PICKUP_ONLY_RECIPE, and isCart only for NOT_AVAILABLE and the two error statuses.
     */
    fun updateDeliveryInfo(
        deliveryStatus: DeliveryStatus,
        fastDeliveryAddressAvailable: Boolean,
        deliveryDate: Date,
        firebaseAbTestEnum: FirebaseAbTestVariant = FirebaseAbTestVariant.BASELINE,
        isCart: Boolean = false
    ) {
        setDeliveryIcon(deliveryStatus)

        setStartMargin(deliveryStatus)

        // Only OTHER hides the text view here; OTHER also falls into the else branch below, so its
        // null text hides the whole label too.
        fastDeliveryTV.visibility = if (deliveryStatus != DeliveryStatus.OTHER) View.VISIBLE else View.GONE

        val (deliveryText, textColor) = when (deliveryStatus) {
            DeliveryStatus.FAST_DELIVERY -> context.getString(StringRes.fastDelivery) to normalTextColor
            DeliveryStatus.DELIVERY_TOMORROW -> {
                // The date-based statuses show text only when fast delivery to the address is
                // available; the empty string used otherwise is blank, so the whole label ends up
                // hidden.
                if (fastDeliveryAddressAvailable) {
                    context.getString(StringRes.deliveryTomorrow) to normalTextColor
                } else {
                    "" to normalTextColor
                }
            }

            DeliveryStatus.DELIVERY_AFTER_TOMORROW -> {
                if (fastDeliveryAddressAvailable) {
                    context.getString(StringRes.deliveryAfterTomorrow) to normalTextColor
                } else {
                    "" to normalTextColor
                }
            }

            DeliveryStatus.DELIVERY_DAY -> {
                if (fastDeliveryAddressAvailable) {
                    context.getString(StringRes.deliveryDay) to normalTextColor
                } else {
                    "" to normalTextColor
                }
            }

            DeliveryStatus.DELIVERY_ON_DATE -> {
                if (fastDeliveryAddressAvailable) {
                    String.format(
                        context.getString(StringRes.deliveryOnDate),
                        DateFormatting.formatDate(
                            deliveryDate
                        )
                    ) to normalTextColor
                } else {
                    "" to normalTextColor
                }
            }

            DeliveryStatus.PICKUP_HOUR -> context.getString(StringRes.deliveryDay) to normalTextColor
            DeliveryStatus.PICKUP_ONLY -> context.getString(StringRes.pickupOnly) to normalTextColor
            DeliveryStatus.PICKUP_ONLY_ALCOHOL -> context.getString(StringRes.pickupOnlyAlcohol) to normalTextColor
            DeliveryStatus.PICKUP_ONLY_RECIPE -> {
                // BASELINE gets the standard recipe text; any other variant gets the alternate
                // string.
                if (firebaseAbTestEnum == FirebaseAbTestVariant.BASELINE) {
                    context.getString(StringRes.pickupOnlyRecipe) to normalTextColor
                } else {
                    context.getString(StringRes.pickupOnlyRecipeOther) to normalTextColor
                }
            }

            // A null text for this status, as in the else branch, hides the whole label.
            DeliveryStatus.PICKUP_ONLY_REGION -> null to normalTextColor
            DeliveryStatus.RECIPE_ONLY -> context.getString(StringRes.recipeOnly) to unavailableTextColor
            DeliveryStatus.NOT_AVAILABLE -> (if(isCart) context.getString(StringRes.notAvailableCart) else context.getString(StringRes.notAvailable)) to unavailableTextColor
            DeliveryStatus.PRE_ORDER -> context.getString(StringRes.preOrder) to preOrderTextColor
            // Both error statuses share the cart or catalogue error text in the error color,
            // matching the shared icon and zero margin set above.
            DeliveryStatus.DELIVERY_ER, DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY -> (if (isCart) {
                context.getString(StringRes.deliveryErrorCart)
            } else {
                context.getString(StringRes.deliveryErrorCatalogue)
            }) to errorTextColor

            else -> null to normalTextColor
        }
        // Blank text hides the label, icon included; text and color are written only when shown,
        // so a hidden label keeps its previous text.
        if (deliveryText.isNullOrBlank()) {
            visibility = View.GONE
        } else {
            fastDeliveryTV.text = deliveryText
            fastDeliveryTV.setTextColor(textColor)
            visibility = View.VISIBLE
        }
    }

    private companion object
}
