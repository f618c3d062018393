package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.ui.DimensionUtils

/**
 * Horizontal button with a notification switch.
 * A click only reports the requested state to [onCheckedListener]; the state changes through [setChecked].
 */
class LanmenixListNotifyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Computed once per process when the class loads, from the density DimensionUtils uses then.
     */
    private companion object {
        private val PADDING_VERTICAL = DimensionUtils.dpToPx(5f)
        private val PADDING_HORIZONTAL = DimensionUtils.dpToPx(8f)
    }


    private val uncheckedDescription: String
    private val checkedDescription: String

    private var checked = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setBackgroundResource(DrawableIds.listNotifyButtonBackground)
        setPadding(
            PADDING_HORIZONTAL,
            PADDING_VERTICAL,
            PADDING_HORIZONTAL,
            PADDING_VERTICAL,
        )

        // isScreenReaderFocusable exists only from API 28; earlier devices rely on isFocusable
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isScreenReaderFocusable = true
        }

        View.inflate(context, LayoutIds.listNotifyButton, this)
        val attributes = context.obtainStyledAttributes(attrs, ResourceIds.listNotifyButton)
        try {
            checkedDescription =
                attributes.getString(ResourceIds.listNotifyButtonCheckedDescription)
                    ?: context.getString(StringRes.listNotifyButtonCheckedDescription)
            uncheckedDescription =
                attributes.getString(ResourceIds.listNotifyButtonUncheckedDescription)
                    ?: context.getString(StringRes.listNotifyButtonUncheckedDescription)

        } finally {
            attributes.recycle()
        }

        isClickable = true
        isFocusable = true

        // The switch starts unchecked and contentDescription stays unset until the first
        // setChecked call.
        notifySwitcher.isChecked = checked

        setOnClickListener { onButtonClicked() }
    }

    /**
     * Looked up on each access; inflate must run before the first use.
     */
    private val notifySwitcher: SwitchCompat
        get() = findViewById(ViewIds.notifySwitcher)

    var onCheckedListener: ((Boolean) -> Unit)? = null

    /**
     * Passes the opposite of the current state; the UI changes only if the listener calls
     * setChecked.
     */
    private fun onButtonClicked() {
        onCheckedListener?.invoke(!checked)
    }

    private fun refreshState() {
        if (checked) {
            notifySwitcher.isChecked = true
            // The description states the action a click performs, so a checked button reads the
            // unchecked text.
            contentDescription = uncheckedDescription
        } else {
            notifySwitcher.isChecked = false
            contentDescription = checkedDescription
        }
    }

    fun isChecked(): Boolean {
        return checked
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var state = state
        if (state is Bundle) {
            // The saved state is applied before the parent state is restored; a non-Bundle state
            // is passed on unchanged.
            setChecked(state.getBoolean("isChecked", false))

            state = state.getParcelable("superState")
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Wraps the parent state in a Bundle so the checked flag survives recreation, which also needs
     * a view id.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putBoolean("isChecked", checked)
        bundle.putParcelable("superState", super.onSaveInstanceState())
        return bundle
    }

    fun setChecked(value: Boolean) {
        this.checked = value
        refreshState()
    }
}
