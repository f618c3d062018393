/*
 * Draws text as transparent holes punched into a background drawable. On each frame, the normal
 * TextView rendering goes into an offscreen alpha mask, and the stored background is painted into
 * a second offscreen bitmap. The mask is then composited over that bitmap with DST_OUT, and the
 * result is copied to the screen. Buffers come from onSizeChanged and the drawable from
 * setBackgroundDrawable, so nothing is drawn until both a drawable and a non-zero size exist.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose text is cut out of its background drawable, so the text itself stays transparent.
 */
class LanmenixTransparentTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * DST_OUT scales the destination alpha by one minus the source alpha. A fully opaque text
     * pixel (alpha 255) leaves alpha 0, and an antialiased edge at alpha 128 leaves about half.
     */
    private val paint = Paint().apply {
        // The magic that creates the transparent pixels.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var background: Drawable? = null
    private var maskBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null

    init {
        // Black text gives opaque glyphs in the mask. The super call gives View a transparent
        // background without going through the override, so the private field stays untouched and
        // only the composite bitmap is visible.
        super.setTextColor(Color.BLACK)
        super.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun clearCanvas(canvas: Canvas) {
        // Buffers are reused between frames, so each one is wiped to fully transparent first; with
        // CLEAR the colour argument has no effect.
        canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR)
    }

    private fun createBuffers(w: Int, h: Int) {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        maskCanvas = Canvas(maskBitmap!!)
    }

    private fun drawCompositeLayer() {
        canvas?.let {
            clearCanvas(it)
            background?.draw(it)
            maskBitmap?.let { bmp -> it.drawBitmap(bmp, 0f, 0f, paint) }
        }
    }

    private fun drawTextMask() {
        maskCanvas?.let {
            clearCanvas(it)
            super.onDraw(it)
        }
    }

    private fun releaseBuffers() {
        bitmap = null
        canvas = null
        maskBitmap = null
        maskCanvas = null
    }

    private fun shouldSkipDraw(): Boolean = background == null || width == 0 || height == 0

    override fun onDraw(canvas: Canvas) {
        if (shouldSkipDraw()) return
        drawTextMask()
        drawCompositeLayer()
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) {
            releaseBuffers()
        } else {
            createBuffers(w, h)
            background?.setBounds(0, 0, w, h)
        }
    }

    override fun setBackgroundColor(color: Int) {
        setBackgroundDrawable(ColorDrawable(color))
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundDrawable(bg: Drawable?) {
        if (background === bg) return
        background = bg
        val w = width
        val h = height
        background?.also {
            // Bounds are set only when the size is known; otherwise onSizeChanged sets them once
            // the view is laid out.
            if (w != 0 && h != 0) {
                it.setBounds(0, 0, w, h)
            }
        }
        requestLayout()
        invalidate()
    }
}
