/*
 * Builds a horizontal, centered button view from an inflated layout that holds a text label and
 * optional left and right icons. It is configured from XML attributes at construction and through
 * setters afterwards. The init block inflates the children first, so the lazily looked-up child
 * views resolve only after they exist. Each style gives the label and icons one color and decides
 * whether a custom touch listener drives pressed colors and click dispatch. Disabling dims the
 * whole view through alpha.
 */
package ru.sylalio.lanmenix.designsystem.buttonmain

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.ui.DimensionUtils
import app.ui.setTintColorRes
import buttonstyle.ButtonStyle

class LanmenixButtonMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Resolved on first access, which in init comes after inflation; the id must exist in the
     * inflated layout.
     */
    private val rightBtn by lazy { findViewById<AppCompatImageView>(ViewIds.rightBtn) }
    private val leftBtn by lazy { findViewById<AppCompatImageView>(ViewIds.leftBtn) }
    private val textTv by lazy { findViewById<TextView>(ViewIds.textTv) }
    private var currentStyle: ButtonStyle = ButtonStyle.PRIMARY

    /**
     * Has no backing field: it reads and writes the label view, so the value is whatever the label
     * currently shows.
     */
    var text: String
        get() = textTv.getText().toString()
        set(text) { textTv.setText(text) }

    companion object {}

    init {
        // attachToRoot is true, so the layout's children are added to this view itself; every
        // child lookup depends on this running first.
        LayoutInflater.from(context).inflate(LayoutIds.buttonMain, this, true)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        val padding: Int = DimensionUtils.dpToPx(4f)
        setPadding(padding, 0, padding, 0)
        // Lets this container show pressed and similar drawable states whenever a child has them.
        setAddStatesFromChildren(true)
        val array = context.obtainStyledAttributes(attrs, ResourceIds.buttonMainAttrs)
        // The finally block recycles the typed array even if reading or applying an attribute
        // throws.
        try {
            text = array.getString(ResourceIds.buttonMainText) ?: ""
            // -1 marks an absent icon and only positive ids are applied; if both icons are given,
            // only the left one is shown.
            val leftIcon = array.getResourceId(ResourceIds.buttonMainLeftIcon, -1)
            val rightIcon: Int = array.getResourceId(ResourceIds.buttonMainRightIcon, -1)
            if (leftIcon > 0) {
                setLeftIcon(leftIcon)
            } else if (rightIcon > 0) {
                setRightIcon(rightIcon)
            }
            val styleInt: Int = array.getInt(ResourceIds.buttonMainStyle, 0)
            // The attribute is an ordinal into ButtonStyle; a value with no matching constant,
            // such as a negative one, falls back to PRIMARY.
            val style: ButtonStyle = ButtonStyle.values().getOrNull(styleInt) ?: ButtonStyle.PRIMARY
            setStyle(style)
        } finally {
            array.recycle()
        }
    }

    /**
     * The listener returns true, consuming every event, so default touch handling does not run and
     * a click comes only from performClick on any ACTION_UP, wherever the finger lifts; passing
     * false removes the listener.
     */
    private fun setTouchFeedback(show: Boolean) {
        if (show) {
            setOnTouchListener { _, event ->
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        textTv.setTextColor(ContextCompat.getColor(context, ColorRes.colorTouchDown))
                        leftBtn.setTintColorRes(ColorRes.colorTouchDown)
                        rightBtn.setTintColorRes(ColorRes.colorTouchDown)
                    }
                    android.view.MotionEvent.ACTION_UP -> {
                        textTv.setTextColor(ContextCompat.getColor(context, ColorRes.colorTouchUp))
                        leftBtn.setTintColorRes(ColorRes.colorTouchUp)
                        rightBtn.setTintColorRes(ColorRes.colorTouchUp)
                        performClick()
                    }
                    android.view.MotionEvent.ACTION_CANCEL -> {
                        // A cancelled gesture resets the colors like ACTION_UP but raises no
                        // click.
                        textTv.setTextColor(ContextCompat.getColor(context, ColorRes.colorTouchUp))
                        leftBtn.setTintColorRes(ColorRes.colorTouchUp)
                        rightBtn.setTintColorRes(ColorRes.colorTouchUp)
                    }
                }
                true
            }
        } else {
            setOnTouchListener(null)
        }
    }

    /**
     * Makes the icon visible before setting its image; icon is a drawable resource id.
     */
    fun setLeftIcon(icon: Int) {
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(icon)
    }

    fun setRightIcon(icon: Int) {
        rightBtn.visibility = View.VISIBLE
        rightBtn.setImageResource(icon)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dims the whole view to 40% opacity when disabled, without recoloring the children.
        alpha = if (enabled) 1.0f else 0.4f
    }

    /**
     * Stores the style, then tints the label and both icons even if an icon is hidden; only
     * SECONDARY and GHOST install the pressed-color touch listener.
     */
    fun setStyle(style: ButtonStyle) {
        currentStyle = style
        when (style) {
            ButtonStyle.PRIMARY -> {
                textTv.setTextColor(ContextCompat.getColor(context, ColorRes.colorPrimary))
                leftBtn.setTintColorRes(ColorRes.colorPrimary)
                rightBtn.setTintColorRes(ColorRes.colorPrimary)
                setTouchFeedback(false)
            }
            ButtonStyle.SECONDARY, ButtonStyle.GHOST -> {
                textTv.setTextColor(ContextCompat.getColor(context, ColorRes.colorSecondary))
                leftBtn.setTintColorRes(ColorRes.colorSecondary)
                rightBtn.setTintColorRes(ColorRes.colorSecondary)
                setTouchFeedback(true)
            }
            ButtonStyle.TERTIARY -> {
                textTv.setTextColor(ContextCompat.getColor(context, ColorRes.colorTertiary))
                leftBtn.setTintColorRes(ColorRes.colorTertiary)
                rightBtn.setTintColorRes(ColorRes.colorTertiary)
                setTouchFeedback(false)
            }
        }
    }
}
