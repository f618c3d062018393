/*
 * Delegate that reads and writes a TextView's text and can hide the view while the assigned text
 * is null or blank.
 */
package app.util2

import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun TextView.bindTextView(hideIfBlank: Boolean): ReadWriteProperty<Any?, CharSequence?> =
    object : ReadWriteProperty<Any?, CharSequence?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = this@bindTextView.text

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: CharSequence?
        ) {
            val text = value ?: ""
            this@bindTextView.text = text
            // Checked again on each write, so later non-blank text shows the view again; without
            // hideIfBlank the view is always made visible.
            this@bindTextView.isVisible = !hideIfBlank || value.isNullOrBlank().not()
        }
    }
