// Stand-in for the input-mask library's MaskedTextChangedListener (com.redmadrobot:input-mask-android, not served here).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/** Formats the field's text with the primary format as the user types and reports each change. */
class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener?,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val text = s.toString()
        val result = Mask.getOrCreate(primaryFormat, emptyList())
            .apply(CaretString(text, text.length, CaretString.CaretGravity.FORWARD(autocomplete = false)))
        editing = true
        if (result.formattedText.string != text) {
            field.setText(result.formattedText.string)
            // The caret always goes to the end, unlike the library, which places it where the
            // mask's result puts it.
            field.setSelection(field.text.length)
        }
        editing = false
        valueListener?.onTextChanged(result.complete, result.extractedValue, result.formattedText.string, "")
    }

    companion object {
        /**
         * This stub ignores affineFormats and the strategy and always uses the primary format,
         * while the library picks among all formats by affinity.
         */
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String>,
            affinityCalculationStrategy: AffinityCalculationStrategy,
            valueListener: ValueListener?,
        ): MaskedTextChangedListener =
            MaskedTextChangedListener(primaryFormat, editText, valueListener).also { editText.addTextChangedListener(it) }
    }
}
