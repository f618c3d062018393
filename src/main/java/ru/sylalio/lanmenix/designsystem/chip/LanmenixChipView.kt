/*
 * A pill-shaped chip built from an inflated layout with a label and optional start and end icons,
 * coloured by ChipState and sized by ChipStyle. configure is the shared entry point: init calls it
 * with XML attribute values, and callers can use it too. It sets the icons and text, then the
 * state and style, whose setters repaint through applyState and applyStyle. applyState tints the
 * background, text and icons, dims disabled chips and reports each state to the listener. When
 * userChangesState is on, touches toggle the chip through hover states and end in a click.
 */
package ru.sylalio.lanmenix.designsystem.chip

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.ui.DimensionUtils
import androidx.core.widget.TextViewCompat

class LanmenixChipView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Must precede the property initializers below, because Kotlin runs initializers and init
     * blocks in declaration order and the findViewById lookups need the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.viewChip, this, true)
        setBackgroundResource(
            DrawableIds.chipBackground
        )
    }

    private companion object {
        private const val VISIBILITY_GONE = View.GONE
    }

    private val textView: TextView = findViewById(ViewIds.chipText)
    private val startIconView: ImageView = findViewById(ViewIds.chipStartIcon)
    private val endIconView: ImageView = findViewById(ViewIds.chipEndIcon)
    private var userChangesState: Boolean = false
    private var iconOnly: Boolean = false

    /**
     * A no-op default, so applyState can invoke it before any listener is set.
     */
    private var stateChangeListener: (ChipState) -> Unit = this::ignoreStateChange

    /**
     * Every assignment, even of the same value, repaints and notifies the listener.
     */
    var state: ChipState = ChipState.INACTIVE
        set(value) {
            field = value
            applyState()
        }

    /**
     * setTextAppearance can reset the text colour from the style, so applyState runs again to
     * restore the state's colours.
     */
    var style: ChipStyle = ChipStyle.NORMAL
        set(value) {
            field = value
            applyStyle()
            applyState()
        }

    /**
     * Placed after state and style so their fields exist when configure assigns them. A value of
     * -1 marks an absent icon or padding.
     */
    init {
        context.obtainStyledAttributes(attrs, ResourceIds.chipView).apply {
            try {
                configure(
                    getString(ResourceIds.chipViewText),
                    ChipState.fromValue(getInt(ResourceIds.chipViewState, 0)),
                    ChipStyle.fromValue(getInt(ResourceIds.chipViewStyle, 0)),
                    getResourceId(ResourceIds.chipViewEndIcon, -1),
                    getDimension(ResourceIds.chipViewEndIconPadding, -1f),
                    getResourceId(ResourceIds.chipViewStartIcon, -1),
                    getDimension(ResourceIds.chipViewStartIconPadding, -1f),
                    getBoolean(ResourceIds.chipViewOnlyIcon, false),
                    getBoolean(ResourceIds.chipViewUserChangesState, false)
                )
            } finally {
                recycle()
            }
        }
    }

    private val shapeDrawable: GradientDrawable
        get() = background as GradientDrawable

    var text: String?
        get() = textView.text?.toString()
        set(value) {
            textView.text = value
        }

    private fun applyState() {
        // DISABLED shares the inactive colours and differs only by the 0.6 alpha below.
        val (backgroundColor, textColor) = when (state) {
            ChipState.ACTIVE -> ColorRes.accent to ColorRes.onAccent
            ChipState.INACTIVE, ChipState.DISABLED -> ColorRes.inactiveBackground to ColorRes.inactiveContent
            ChipState.HOVER -> ColorRes.hoverBackground to ColorRes.inactiveContent
            ChipState.ACTIVE_HOVER -> ColorRes.accentHover to ColorRes.onAccent
        }

        startIconView.imageTintList = ContextCompat.getColorStateList(context, textColor)
        endIconView.imageTintList = ContextCompat.getColorStateList(context, textColor)
        // mutate keeps the tint on this chip's drawable rather than on state shared with other
        // views using the same resource.
        shapeDrawable.mutate().setTint(ContextCompat.getColor(context, backgroundColor))
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        alpha = if (state == ChipState.DISABLED) 0.6f else 1f
        stateChangeListener.invoke(state)
    }

    private fun applyStyle() {
        TextViewCompat.setTextAppearance(textView, style.textStyleRes)

        // Horizontal padding applies only in icon-only mode. For NORMAL this gives 12dp sides and
        // 4dp top and bottom. Because configure assigns style after configureIconOnly, this
        // replaces the padding set there.
        setPadding(
            if (iconOnly) DimensionUtils.dpToPx(style.horizontalPaddingDp) else 0,
            DimensionUtils.dpToPx(style.verticalPaddingDp),
            if (iconOnly) DimensionUtils.dpToPx(style.horizontalPaddingDp) else 0,
            DimensionUtils.dpToPx(style.verticalPaddingDp)
        )
    }

    private fun configureStartIcon(@DrawableRes iconRes: Int, iconPadding: Float) {
        setStartIconRes(iconRes)
        setStartIconPadding(iconPadding)
    }

    private fun configureEndIcon(@DrawableRes iconRes: Int, iconPadding: Float) {
        setEndIconRes(iconRes)
        setEndIconPadding(iconPadding)
    }

    /**
     * The single visible icon lives in the end slot. Here it is pinned to the parent's start with
     * a 4dp margin, and its end constraint is dropped.
     */
    private fun configureIconOnly() {
        startIconView.visibility = VISIBILITY_GONE

        val layoutParams = (endIconView.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = DimensionUtils.dpToPx(4f)
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.UNSET
        }

        setPadding(
            DimensionUtils.dpToPx(12f),
            0,
            DimensionUtils.dpToPx(12f),
            0
        )

        endIconView.apply {
            this.layoutParams = layoutParams
            requestLayout()
        }
    }

    private fun setStartIconRes(@DrawableRes value: Int) {
        // Any non-positive id, including the -1 default, hides the icon.
        if (value > 0) {
            startIconView.visibility = View.VISIBLE
            startIconView.setImageResource(value)
        } else {
            startIconView.visibility = VISIBILITY_GONE
        }
    }

    private fun setEndIconRes(@DrawableRes iconRes: Int) {
        if (iconRes > 0) {
            endIconView.visibility = View.VISIBLE
            endIconView.setImageResource(iconRes)
        } else {
            endIconView.visibility = VISIBILITY_GONE
        }
    }

    private fun setStartIconPadding(iconPadding: Float) {
        // Negative means unspecified and leaves the current padding; zero clears it.
        if (iconPadding >= 0f) {
            startIconView.setPadding(DimensionUtils.dpToPx(iconPadding))
        }
    }

    private fun setEndIconPadding(iconPadding: Float) {
        if (iconPadding >= 0f) {
            endIconView.setPadding(DimensionUtils.dpToPx(iconPadding))
        }
    }

    fun configure(
        text: String?,
        state: ChipState = ChipState.INACTIVE,
        style: ChipStyle = ChipStyle.NORMAL,
        @DrawableRes
        endIconRes: Int = -1,
        endIconPadding: Float = -1f,
        @DrawableRes
        startIconRes: Int = -1,
        startIconPadding: Float = -1f,
        isIconOnly: Boolean = false,
        canChangeState: Boolean = false,
    ) {
        // Stored first because applyStyle, triggered by the style assignment below, reads it.
        this.iconOnly = isIconOnly

        if (iconOnly) {
            // In icon-only mode a single icon is shown in the end slot
            when {
                (startIconRes != -1 && endIconRes != -1)
                        || endIconRes != -1 -> {
                    configureEndIcon(endIconRes, endIconPadding)
                }

                startIconRes != -1 -> {
                    configureEndIcon(startIconRes, startIconPadding)
                }
            }

            configureIconOnly()
        } else {
            // Icon-only chips leave the label view untouched.
            this.text = text
            configureEndIcon(endIconRes, endIconPadding)
            configureStartIcon(startIconRes, startIconPadding)
        }

        this.state = state
        this.style = style
        // Assigned last, so it gates only later touch handling and performClick, not the state
        // changes above.
        this.userChangesState = canChangeState
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view is forced to DISABLED on its first touch and then ignores touches.
        if (!isEnabled) state = ChipState.DISABLED
        if (!userChangesState || state == ChipState.DISABLED) return false

        // A press-and-release acts as a toggle: INACTIVE becomes HOVER on down and ACTIVE on up,
        // while ACTIVE becomes ACTIVE_HOVER and then INACTIVE. Cancel returns a hover state to its
        // starting state.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                state = when (state) {
                    ChipState.ACTIVE -> ChipState.ACTIVE_HOVER
                    ChipState.INACTIVE -> ChipState.HOVER
                    else -> ChipState.INACTIVE
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                state = when (state) {
                    ChipState.HOVER -> ChipState.ACTIVE
                    ChipState.ACTIVE_HOVER -> ChipState.INACTIVE
                    else -> ChipState.INACTIVE
                }
                performClick()
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                state = when (state) {
                    ChipState.HOVER -> ChipState.INACTIVE
                    ChipState.ACTIVE_HOVER -> ChipState.ACTIVE
                    else -> ChipState.INACTIVE
                }
                false
            }

            else -> super.onTouchEvent(event)
        }
    }

    /**
     * With userChangesState off, this returns false without calling super, so no click listener
     * runs through it.
     */
    override fun performClick(): Boolean {
        return if (userChangesState) {
            super.performClick()
        } else false
    }

    fun setStartIconClickListener(clickListener: OnClickListener) {
        startIconView.setOnClickListener(clickListener)
    }

    fun setEndIconClickListener(clickListener: OnClickListener) {
        endIconView.setOnClickListener(clickListener)
    }

    /**
     * Replaces the no-op default. The listener then runs on every state assignment, including
     * those made by configure.
     */
    fun setStateListener(stateChangeListener: (ChipState) -> Unit) {
        this.stateChangeListener = stateChangeListener
    }

    private fun ignoreStateChange(state: ChipState) {
        // do nothing
    }
}
