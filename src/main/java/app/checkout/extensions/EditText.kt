/*
 * Sets the field's text only when it differs from this string; null is written as empty.
 */
package app.checkout.extensions

import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputEditText

fun String?.setTextIfChanged(editText: LanmenixModeTextInputEditText) {
    if (editText.text?.toString() != this) {
        editText.setText(this.orEmpty())
    }
}
