package ui

/** The display's measures: dp to px at its density. */
class Screen private constructor() {
    companion object {
        fun toPx(dp: Float): Int = app.ui.DimensionUtils.dpToPx(dp)
    }
}
