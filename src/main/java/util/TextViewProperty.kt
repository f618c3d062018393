package util

import android.view.View
import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A text property kept in [view]'s text; with [hideWhenEmpty] the view is shown only while the text is not empty. */
fun textViewProperty(view: TextView, hideWhenEmpty: Boolean): ReadWriteProperty<Any?, CharSequence> =
    object : ReadWriteProperty<Any?, CharSequence> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence = view.text

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
            view.text = value
            if (hideWhenEmpty) view.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }
    }
