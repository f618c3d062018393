/*
 * Horizontal, centered loader for buttons: it inflates its layout into itself, then tints the
 * progress bar's indeterminate drawable with a color from XML attributes.
 */
package ru.sylalio.lanmenix.designsystem.loaderbutton

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import uiextensions.getColorCompat
import app.resources2.ColorRes as ColorResources
import resources.R
import app.resources2.ViewIds as IdResources
import app.resources2.LayoutIds as LayoutResources
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixRefreshProgressBar

/**
 * LanmenixButtonLoader - индикатор загрузки для кнопки.
 */
class LanmenixButtonLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Lazy, so findViewById runs on first use, which in init comes after the layout is inflated;
     * before inflation the progress bar would not be found.
     */
    private val loader: LanmenixRefreshProgressBar by lazy {
        findViewById(IdResources.buttonLoaderProgressBar)
    }

    init {
        inflate(context, LayoutResources.viewButtonLoader, this)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // Tinting happens only when attrs is non-null, so a loader built in code keeps the
        // drawable's own color; loaderDefault applies when attrs exist but lack loaderColor.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LanmenixButtonLoader)
            val color = typedArray.getColor(
                R.styleable.LanmenixButtonLoader_loaderColor,
                context.getColorCompat(ColorResources.loaderDefault)
            )
            loader.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            typedArray.recycle()
        }
    }
}
