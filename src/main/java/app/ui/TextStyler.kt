package app.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Keyboard and text-input helpers for EditText fields. */
object TextStyler {

    /** Focuses the field and asks the input method to show the soft keyboard for it. */
    fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The field's text: the current value first, then every change, until the collector stops. */
    fun textChanges(editText: EditText): Flow<CharSequence?> = callbackFlow {
        trySend(editText.text)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                trySend(s)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }
        editText.addTextChangedListener(watcher)
        awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
