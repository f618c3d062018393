/*
 * After each text change, trims the field's text, checks it with the validator, shows the result's
 * text as the layout error and passes the trimmed value and its validity to onChanged.
 */
package app.tallavo

import android.text.Editable
import android.text.TextWatcher
import app.ui.state.Resolver
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.bindValidator(
    validator: Resolver,
    onChanged: ((String, Boolean) -> Unit)?
) {
    // Nothing is attached when the layout has no edit text.
    editText?.let { editText ->
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                // Null text becomes an empty string before validation.
                val value = s?.trim()?.toString().orEmpty()
                val validation = validator.resolve(value, this@bindValidator.context)
                this@bindValidator.error = validation.text
                onChanged?.invoke(value, validation.isValid)
            }
        })
    }
}
