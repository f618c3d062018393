/*
 * Alpha values for a background view and an image view, both starting fully transparent at 0f.
 */
package aidkit.state

data class PictureAlphaState (
    val backgroundViewAlpha: Float = 0f,
    val imageViewAlpha: Float = 0f
)
