/*
 * A text field that shows an error or a normal state by swapping its enclosing
 * LanmenixTextInputLayout's background and hint colours. It also switches the floating hint
 * between an error text and a normal text as focus changes. setErrorHint and setNonErrorHint flip
 * errorShown, which onFocusChanged and onAttachedToWindow read to choose the hint and the state.
 * On attach it records its padding, with the top defaulting to 3 dp, and a pre-draw listener waits
 * until the layout has a height. It then posts applyPadding, which focus changes and non-blank
 * setText calls also re-post.
 */
package ru.sylalio.lanmenix.designsystem.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.ui.DimensionUtils
import app.ui.getViewColor
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class LanmenixTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputEditText(ContextThemeWrapper(context, AppStyles.textFieldStyle), attrs, defStyleAttr) {

    /**
     * Falls back from normalHint to the layout's current hint and then to an empty string, so a
     * blank normalHint never wins.
     */
    val nonErrorHint: String
        get() = normalHint.takeIf { it.isNotBlank() } ?: textInputLayout?.hint?.toString() ?: ""

    /**
     * The padding baseline recorded on attach; applyPadding restores it whenever the field is
     * focused or holds text.
     */
    private var savedPaddingLeft: Int = 0
    private var savedPaddingTop: Int = 0
    private var savedPaddingRight: Int = 0
    private var savedPaddingBottom: Int = 0
    private var normalBackground: Drawable? = null
    private var errorBackground: Drawable? = null
    /**
     * Set by setErrorHint and cleared only by setNonErrorHint; it decides which hint and
     * background are applied.
     */
    private var errorShown: Boolean = false
    private var errorHint: String = ""
    private var normalHint: String = ""
    private val defaultTopPadding = DimensionUtils.dpToPx(3f)
    private var onFocusChangeAction: (Boolean) -> Unit = {}
    private var cursorAtEnd: Boolean = false
    /**
     * Once true, each later attach restores the baseline before re-recording it, so a zero top
     * padding left by applyPadding never becomes the new baseline.
     */
    private var paddingSaved: Boolean = false
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    init {
        normalBackground = ContextCompat.getDrawable(context, DrawableIds.normalBackground)
        errorBackground = ContextCompat.getDrawable(context, DrawableIds.errorBackground)

        // Drawables given in XML attributes replace the defaults loaded above, and the finally
        // block recycles the array even if a read throws.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.textInputEditTextAttrs)
        try {
            typedArray.getDrawable(ResourceIds.textInputEditTextBackground)?.let { normalBackground = it }
            typedArray.getDrawable(ResourceIds.textInputEditTextErrorBackground)?.let { errorBackground = it }
        } finally {
            typedArray.recycle()
        }
    }

    private val textInputEditText: TextInputEditText
        get() = this

    // The field sits either directly in the layout or one level deeper.
    private val textInputLayout: LanmenixTextInputLayout?
        get() {
            val parent = parent
            // Only an LanmenixTextInputLayout counts; a plain TextInputLayout parent yields null,
            // so every layout-dependent step is skipped.
            return if (parent is TextInputLayout) parent as? LanmenixTextInputLayout else parent?.parent as? LanmenixTextInputLayout
        }

    /**
     * Sums the top offset of this field and each ancestor up to, but not including, the first
     * TextInputLayout. For example, field top 12 inside a container whose top is 40 gives 52.
     * applyPadding only reaches this after hasLayoutHeight found a LanmenixTextInputLayout, so the
     * walk ends there.
     */
    private val textInputLayoutTopSpace: Int
        get() {
            var totalTop = 0
            var view: View = textInputEditText
            do {
                totalTop += view.top
                view = view.parent as View
            } while (view !is TextInputLayout)
            return totalTop
        }

    /**
     * False both when there is no LanmenixTextInputLayout and when it has not been measured yet.
     */
    private fun hasLayoutHeight(): Boolean {
        return (textInputLayout?.height ?: 0) > 0
    }

    private fun applyErrorState(
        isErrorState: Boolean,
        showErrorWhenFocused: Boolean = false
    ) {
        textInputLayout?.background = if (isErrorState) errorBackground else normalBackground
        // The unfocused colour follows the error state. The focused colour is the error colour
        // only when both isErrorState and showErrorWhenFocused are true, so an error field
        // normally turns to the focused colour while being edited.
        val hintColors = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_focused)
            ),
            intArrayOf(
                this.getViewColor(
                    if (isErrorState) ColorRes.colorError else ColorRes.colorDefault
                ),
                this.getViewColor(
                    if (isErrorState && showErrorWhenFocused) ColorRes.colorError else ColorRes.colorFocused
                )
            )
        )
        textInputLayout?.setDefaultHintTextColor(hintColors)
    }

    fun setErrorHint(
        hint: String = "",
        force: Boolean = true,
        showErrorWhenFocused: Boolean = false
    ) {
        // Applies the error state even when it is already shown. With force false the layout keeps
        // its current hint, and errorHint appears on the next loss of focus.
        errorShown = true
        errorHint = hint
        applyErrorState(true, showErrorWhenFocused)
        if (force) {
            textInputLayout?.hint = errorHint
        }
    }

    fun setNonErrorHint(
        hint: String = "",
        force: Boolean = false
    ) {
        // Does nothing unless an error is shown, so the hint argument is ignored and normalHint is
        // left unchanged in the normal state.
        if (errorShown) {
            errorShown = false
            normalHint = hint
            applyErrorState(false)
            if (force) {
                textInputLayout?.hint = normalHint
            }
        }
    }

    private fun schedulePadding() {
        if (!hasLayoutHeight()) {
            return
        }
        val editText = this
        // Deferred with post so the padding lands after the current layout pass; applyPadding is
        // static, so the field is passed in.
        post { applyPadding(editText) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (paddingSaved) {
            setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom)
        }
        // A zero top padding becomes 3 dp, and any nonzero value is kept.
        setPadding(
            paddingLeft,
            if (paddingTop == 0) defaultTopPadding else paddingTop,
            paddingRight,
            paddingBottom
        )
        savedPaddingBottom = paddingBottom
        savedPaddingTop = paddingTop
        savedPaddingLeft = paddingLeft
        savedPaddingRight = paddingRight
        paddingSaved = true
        val viewTreeObserver = textInputEditText.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Returning false cancels this frame's draw so the padding can be applied first.
                // The removal targets this field's own observer, the one the listener was added
                // to.
                return if (hasLayoutHeight()) {
                    textInputEditText.viewTreeObserver.removeOnPreDrawListener(
                        this
                    )
                    schedulePadding()
                    false
                } else {
                    // Without a LanmenixTextInputLayout the height never arrives, so the listener
                    // removes itself and lets drawing go on.
                    if (textInputLayout == null) {
                        textInputEditText.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    true
                }
            }
        }.also { preDrawListener = it })
        // Takes the layout's hint as normalHint only outside the error state, so an error hint is
        // never saved as the normal one.
        if (!errorShown) textInputLayout?.hint?.let { normalHint = it.toString() }
        applyErrorState(errorShown)
    }

    override fun onDetachedFromWindow() {
        // Adding and removing the listener on each attach and detach keeps listeners from piling
        // up.
        preDrawListener?.let { textInputEditText.viewTreeObserver.removeOnPreDrawListener(it) }
        preDrawListener = null
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Text that is only whitespace is cleared when the field gains focus.
        if (focused && (text == null || text?.isBlank() == true)) {
            textInputEditText.setText("")
        }
        when {
            errorHint.isNotBlank() && errorShown && !focused -> {
                textInputLayout?.hint = errorHint
            }
            normalHint.isNotBlank() && errorShown && focused -> {
                textInputLayout?.hint = normalHint
            }
            normalHint.isNotBlank() && !errorShown -> {
                textInputLayout?.hint = normalHint
            }
        }
        schedulePadding()
        // The callback runs before the superclass handles the focus change.
        onFocusChangeAction(focused)
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    fun setBackgroundDrawable(drawable: Int) {
        normalBackground = ContextCompat.getDrawable(context, drawable)
        // In the error state the new drawable is stored and only appears once setNonErrorHint
        // reapplies the normal state.
        if (!errorShown && textInputLayout != null) {
            // Sets the layout's background, as applyErrorState does.
            textInputLayout?.background = normalBackground
        }
    }

    fun setBackgroundErrorDrawable(drawable: Int) {
        errorBackground = ContextCompat.getDrawable(context, drawable)
        if (errorShown && textInputLayout != null) {
            textInputLayout?.background = errorBackground
        }
    }

    fun setOnFocusChangeAction(action: (Boolean) -> Unit) {
        onFocusChangeAction = action
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        text?.let {
            // Blank or empty text schedules no padding, so any collapsed padding stays until focus
            // changes.
            if (it.isNotBlank()) {
                schedulePadding()
            }
            if (cursorAtEnd) {
                setSelection(it.length)
            }
        }
    }

    companion object {
        /**
         * With focus or text, the saved padding returns. Otherwise the top padding is zero and the
         * bottom becomes the offset from the layout; an offset of 52 gives (left, 0, right, 52).
         */
        private fun applyPadding(editText: LanmenixTextInputEditText) {
            if (editText.hasFocus() || editText.text?.isNotBlank() == true) {
                editText.textInputEditText.setPadding(
                    editText.savedPaddingLeft,
                    editText.savedPaddingTop,
                    editText.savedPaddingRight,
                    editText.savedPaddingBottom
                )
            } else {
                editText.textInputEditText.setPadding(
                    editText.paddingLeft,
                    0,
                    editText.paddingRight,
                    editText.textInputLayoutTopSpace
                )
            }
        }
    }
}
