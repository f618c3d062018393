/*
 * Applies one Russian phone mask in two ways. formatPhone formats a stored string once.
 * attachPhoneMask keeps an edit field masked while typing and reports the fill state, raw digits
 * and formatted text to a listener. Both use the same ten-digit pattern behind a fixed +7 prefix.
 */
package app.validation

import app.callback.PhoneResultListener
import com.google.android.material.textfield.TextInputEditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

object PhoneMasker {
    private const val PHONE_FORMAT = "+7 ([000]) [000]-[00]-[00]"

    fun formatPhone(
        phone: String,
        isFallback: Boolean = false
    ): String {
        val masked =
            Mask.getOrCreate(PHONE_FORMAT, emptyList())
                .apply(
                    CaretString(
                        phone,
                        phone.length,
                        CaretString.CaretGravity.FORWARD(autocomplete = false)
                    )
                )

        // The caret sits at the end with autocomplete off. An incomplete number comes back empty
        // unless isFallback is set, so 9991234567 gives +7 (999) 123-45-67 but 999 gives an empty
        // string.
        return if (masked.complete || isFallback) masked.formattedText.string else ""
    }

    fun attachPhoneMask(
        view: TextInputEditText,
        onResult: PhoneResultListener
    ) {
        MaskedTextChangedListener.installOn(
            view,
            PHONE_FORMAT,
            listOf(PHONE_FORMAT),
            AffinityCalculationStrategy.WHOLE_STRING,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    // A full value typed with a leading 8 is rewritten into the field without it,
                    // and this call reports it as not filled.
                    val isFilled =
                        if (maskFilled && extractedValue.startsWith("8")) {
                            // Removes only the leading 8 from the value.
                            view.setText(extractedValue.removePrefix("8"))
                            false
                        } else {
                            maskFilled
                        }
                    onResult.invoke(
                        isFilled,
                        extractedValue,
                        formattedValue
                    )
                }
            }
        )
    }
}
