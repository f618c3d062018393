package controller

/** A host whose overlay the screens in it tint and fade. */
interface HeaderController {
    fun setOverlayColor(color: Int)
    fun setOverlayAlpha(alpha: Float)
}
