package utils

/** Dp to px at the display's density, as the container's views ask for it. */
object DpConverter {
    fun dpToPx(dp: Int): Int = app.ui.DimensionUtils.dpToPx(dp.toFloat())
}
