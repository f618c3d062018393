package viewutils

import android.view.View
import android.widget.TextView
import app.ui.LinkTextBuilder
import app.ui.setStyledText

/** Sets [text] with the links [configure] adds to it. */
fun TextView.configureSpansText(text: String, configure: LinkTextBuilder.() -> Unit) = setStyledText(text, configure)

/** The form's root takes no focus of its own, so no field is focused when the screen opens. */
fun View.setIsNotFocusable() {
    isFocusable = false
    isFocusableInTouchMode = false
}
