package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class LanmenixPromoLabelView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
    }

    /** Colours the label by its kind: advertising grey, VMT violet, gift red, all with white text. */
    fun setPromo(state: PromoState) {
        setTextColor(Color.WHITE)
        setBackgroundColor(
            when (state) {
                PromoState.ContextState -> 0xFF757575.toInt()
                PromoState.VmtState -> 0xFF6A1B9A.toInt()
                PromoState.GiftState -> 0xFFD32F2F.toInt()
            }
        )
    }

    sealed class PromoState {

        object ContextState: PromoState()
        object VmtState: PromoState()
        object GiftState: PromoState()

        companion object {
            /**
             * Checked in priority order: VMT, then context, then gift. An offer that has a
             * discount but none of the other flags also maps to GiftState, and with no flags set
             * the result is null.
             */
            fun toState(shortOffer: ShortOffer): PromoState? {
                return when {
                    shortOffer.isVMT -> VmtState
                    shortOffer.isContext -> ContextState
                    shortOffer.isGift -> GiftState
                    shortOffer.hasDiscount -> GiftState
                    else -> null
                }
            }
        }
    }

    /** What the legacy product card knows of its offer's promo: the ShortOffer flags and the short title of its bonus special. */
    data class PromoLabelData(
        val isContext: Boolean,
        val isGift: Boolean,
        val specialShortTitle: String,
        val hasDiscount: Boolean,
        val isVMT: Boolean,
    )

    /** The label to show: the promo state of the flags (null: none) and the bonus special's short title. */
    data class PromoLabelState(val promo: PromoState?, val specialShortTitle: String) {
        companion object {
            fun from(data: PromoLabelData) = PromoLabelState(
                PromoState.toState(ShortOffer(data.isContext, data.isGift, data.hasDiscount, data.isVMT)),
                data.specialShortTitle,
            )
        }
    }

    data class ShortOffer(
        val isContext: Boolean,
        val isGift: Boolean,
        val hasDiscount: Boolean,
        val isVMT: Boolean = false,
    )
}
