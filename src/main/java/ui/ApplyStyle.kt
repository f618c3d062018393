package ui

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import app.resources2.AppStyles

/** Applies a text appearance to the view (the app's regular 16sp text when none is named). */
fun TextView.applyStyle(@StyleRes style: Int = AppStyles.textAppearanceM) {
    TextViewCompat.setTextAppearance(this, style)
}
