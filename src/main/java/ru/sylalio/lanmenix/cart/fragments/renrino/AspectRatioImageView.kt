/*
 * An image view whose height follows its width by a fixed ratio. Optional XML attributes, read
 * once at construction, set the ratio and can set the width to a fraction of the screen.
 */
package ru.sylalio.lanmenix.cart.fragments.renrino

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import g00.AspectRatioAttrs
import logging.Logger

class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    companion object

    private var ratioWidth: Int = 16 // default 16:9
    private var ratioHeight: Int = 9
    private var widthFraction: Float = -1f // -1 означает, что используется измеренная ширина

    init {
        attrs?.let { readAttributes(context, it) }
    }

    /**
     * Uses the full display width from system metrics, not the parent's width. For example, a
     * fraction of 0.5 on a 1080 px screen gives 540.
     */
    private fun fractionOfScreenWidth(fraction: Float): Int {
        return (Resources.getSystem().displayMetrics.widthPixels * fraction).toInt()
    }

    /**
     * Missing attributes keep the defaults 16, 9 and -1. If a read throws, earlier fields keep the
     * values just read and later ones keep their defaults. The TypedArray is recycled in every
     * case.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, AspectRatioAttrs.attrs)
        try {
            ratioWidth = typedArray.getInt(AspectRatioAttrs.ratioWidth, 16)
            ratioHeight = typedArray.getInt(AspectRatioAttrs.ratioHeight, 9)
            widthFraction = typedArray.getFloat(AspectRatioAttrs.widthFraction, -1f)
        } catch (e: Resources.NotFoundException) {
            Logger.d(e, "Ресурс не найден при инициализации атрибутов")
        } catch (e: ClassCastException) {
            Logger.d(e, "Неверный тип ресурса при инициализации атрибутов")
        } catch (e: IllegalArgumentException) {
            Logger.d(e, "Некорректный аргумент при инициализации атрибутов")
        } finally {
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so that measuredWidth is filled in for the fallback branch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Any non-positive fraction falls back to the measured width, not only -1.
        val widthPx = if (widthFraction > 0) {
            fractionOfScreenWidth(widthFraction)
        } else {
            measuredWidth // ширина по умолчанию, если атрибут не указан
        }

        // Multiplies before dividing in integer math, so the result truncates. For example, 1080 ×
        // 9 / 16 = 607.
        val heightPx = (widthPx) * ratioHeight / ratioWidth
        // The parent's height spec is not consulted; the height comes from the width alone.
        setMeasuredDimension(widthPx, heightPx)
    }
}
