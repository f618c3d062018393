package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.unit.LayoutDirection

/**
 * Base class for content that is drawn into a [DrawScope] with alpha, color filter
 * and layout direction applied.
 */
abstract class ComposeFlags() {

    /**
     * Implementations provide the intrinsic size of the content they draw.
     */
    abstract fun getIntrinsicSize(): Size
    /**
     * Created only on first need and kept for reuse after alpha returns to 1.0 or the filter is
     * cleared.
     */
    private var layerPaint: Paint? = null

    // Booleans to determine if this painter needs to construct a separate layer.
    // This is to lazily construct an offscreen layer only if alpha is not 1.0
    // or if a color filter is needed
    private var usesLayer = false

    /**
     * Lets an implementation apply [alpha] itself. When this returns false and [alpha]
     * is not 1.0, the content is drawn into an offscreen layer with that alpha.
     */
    protected open fun applyAlpha(alpha: Float): Boolean {
        return false
    }

    protected open fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        return false
    }

    protected open fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return false
    }

    private var alpha: Float = 1.0f
        set(value) {
            // Equal values skip all work, so repeated draws with unchanged settings leave the
            // paint alone.
            if (field != value) {
                if (!applyAlpha(value)) {
                    if (value == 1.0f) {
                        layerPaint?.alpha = value
                        usesLayer = false
                    } else {
                        ensureLayerPaint().alpha = value
                        usesLayer = true
                    }
                }
                // Stored even when a subclass applied it, so the next call compares against the
                // last requested value.
                field = value
            }
        }

    private var colorFilter: ColorFilter? = null
        set(value) {
            if (field != value) {
                if (!applyColorFilter(value)) {
                    if (value == null) {
                        layerPaint?.colorFilter = null
                        usesLayer = false
                    } else {
                        ensureLayerPaint().colorFilter = value
                        usesLayer = true
                    }
                }
                field = value
            }
        }

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
        set(value) {
            if (field != value) {
                // The result is ignored; the direction is only forwarded.
                applyLayoutDirection(value)
                field = value
            }
        }

    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    private fun ensureLayerPaint(): Paint {
        val paint = layerPaint
        return if (paint == null) {
            val newPaint = Paint()
            layerPaint = newPaint
            newPaint
        } else paint
    }

    /**
     * Draws the content into [drawScope] within [size]
     * @param alpha The opacity of the image [1.0 - completely opaque, 0.0 - completley transparent]
     * @param colorFilter Optional color filter to apply to the painting operation
     */
    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?,
    ) {
        // These run before drawing so usesLayer reflects this call's alpha and filter.
        this.alpha = alpha
        this.colorFilter = colorFilter
        this.layoutDirection = drawScope.layoutDirection

        // Insets right and bottom by the leftover space so drawing starts at the top-left within
        // size, e.g. scope 100x80 and size 60x40 give insets of 40 and 40.
        val width = drawScope.size.width - size.width
        val height = drawScope.size.height - size.height
        drawScope.inset(0.0f, 0.0f, width, height) {
            // Zero alpha or an empty size draws nothing and makes no layer.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                if (usesLayer) {
                    drawScope.drawIntoCanvas { canvas ->
                        canvas.withSaveLayer(size.toRect(), ensureLayerPaint()) {
                            onDraw()
                        }
                    }
                } else {
                    onDraw()
                }
            }
        }
    }

    /**
     * the draw implementation for this painter
     */
    protected abstract fun DrawScope.onDraw()
}
