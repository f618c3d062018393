/*
 * Returns the display size in pixels as height then width, for example 2400x1080 for a 1080-wide,
 * 2400-tall screen.
 */
package org.koin.generated.DefaultKy

public class ScreenSizeLambda(
    private val context: LinkStore
) : Function0<String> {
    override fun invoke(): String {
        val metrics = context.context.resources.displayMetrics
        val screenHeight = metrics.heightPixels
        val screenWidth = metrics.widthPixels
        return "${screenHeight}x${screenWidth}"
    }
}
