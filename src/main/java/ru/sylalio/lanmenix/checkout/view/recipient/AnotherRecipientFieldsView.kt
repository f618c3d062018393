package ru.sylalio.lanmenix.checkout.view.recipient

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** The another-recipient fields block of the order form's layout (CheckoutBinding.recipientFieldsView), shown and scaled by the form's recipient animations. */
class AnotherRecipientFieldsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr)
