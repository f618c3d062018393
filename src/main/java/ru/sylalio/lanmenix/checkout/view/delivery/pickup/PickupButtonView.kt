package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The A/B pickup block's button: the pickup points line; an informing button only tells and takes no tap. */
class PickupButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var informing = false

    fun setDescriptionText(text: String) {
        this.text = text
    }

    fun setInforming(isInforming: Boolean) {
        informing = isInforming
    }

    fun isInformational(): Boolean = informing
}
