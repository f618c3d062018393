package ru.sylalio.lanmenix.mainscreen.view.custom

import android.graphics.drawable.GradientDrawable

/** ShortShelfLifeView's background: a plain rounded shape in the given colour. */
class ShelfLifeBackground(color: Int) : GradientDrawable() {
    init {
        setColor(color)
        cornerRadius = 8f
    }
}
