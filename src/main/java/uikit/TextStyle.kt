package uikit

import android.graphics.Typeface

/** A text's typeface style. */
enum class TextStyle(val typefaceStyle: Int) { REGULAR(Typeface.NORMAL) }
