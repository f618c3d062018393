package app.text

import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A CharSequence? property that is the text of [view]. */
class TextDelegate(private val view: TextView) : ReadWriteProperty<Any?, CharSequence?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence? = view.text

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence?) {
        view.text = value
    }
}

/** The text of this view as a property delegate: `var title by textView.create()`. */
fun TextView.create(): TextDelegate = TextDelegate(this)
