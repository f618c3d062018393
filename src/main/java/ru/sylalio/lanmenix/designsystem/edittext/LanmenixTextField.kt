/*
 * A compound form input built from an inflated FormInputBinding: a text input layout with an edit
 * text, a submit button, a description line and a ripple view, configured from LanmenixTextField
 * XML attributes. Construction inflates the layout, reads each attribute with a default and hands
 * them to applyAttributes, which calls one setter per attribute. The same public setters can be
 * called later to change a single aspect. Callers drive error and background state through
 * showError, clearError and updateBackground. They read input through text or the submit-button
 * callback.
 */
package ru.sylalio.lanmenix.designsystem.edittext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding3.FormInputBinding
import androidx.core.content.res.ResourcesCompat
import logging.ErrorLogger
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputEditText
import ru.sylalio.lanmenix.designsystem.edittext.mode.LanmenixModeTextInputLayout
import app.ui.DimensionUtils
import app.ui.getViewColor

open class LanmenixTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent. The property order matters because init calls
     * applyAttributes, which uses the views taken from this binding below.
     */
    private val binding: FormInputBinding =
        FormInputBinding.inflate(LayoutInflater.from(context), this)

    private val ripple: View = binding.divider
    private val textInputLayout: LanmenixModeTextInputLayout = binding.inputLayout
    private val editText: LanmenixModeTextInputEditText = binding.inputEditText
    private val button: Button = binding.submitButton
    private val description: TextView = binding.errorText
    private val frameLayout: FrameLayout = binding.container

    /**
     * Loaded once per instance; updateBackground swaps between these four on the form layout.
     */
    private val defaultBackground: Drawable? =
        ContextCompat.getDrawable(context, DrawableIds.textFieldBackground)
    private val errorBackground: Drawable? =
        ContextCompat.getDrawable(context, DrawableIds.textFieldBackgroundError)
    private val focusedBackground: Drawable? =
        ContextCompat.getDrawable(context, DrawableIds.textFieldBackgroundFocused)
    private val disabledBackground: Drawable? =
        ContextCompat.getDrawable(context, DrawableIds.textFieldBackgroundDisabled)

    private var hintText = ""

    /**
     * Exposes the inner edit text so callers can attach their own listeners or change it directly.
     */
    val enterFieldTextInputEditText: LanmenixModeTextInputEditText get() = editText

    /**
     * Read live from the edit text on each access; no copy is kept.
     */
    val text: String
        get() = editText.text.toString()

    init {
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(attrs, ResourceIds.LanmenixTextField)
            typedArray.run {
                // These are the defaults used when an attribute is absent. sizeType falls back to
                // M_LIGHT here, while LanmenixTextArea uses M.
                applyAttributes(
                    getString(ResourceIds.LanmenixTextField_text),
                    getString(ResourceIds.LanmenixTextField_hint),
                    getDimension(ResourceIds.LanmenixTextField_editTextHeight, 0f),
                    getBoolean(ResourceIds.LanmenixTextField_isExpandedHintEnabled, true),
                    getString(ResourceIds.LanmenixTextField_description),
                    getBoolean(ResourceIds.LanmenixTextField_enabled, true),
                    getBoolean(ResourceIds.LanmenixTextField_focusable, true),
                    getResourceId(ResourceIds.LanmenixTextField_fontFamily, 0),
                    getInt(ResourceIds.LanmenixTextField_lines, 0),
                    getInt(ResourceIds.LanmenixTextField_maxLines, 0),
                    getInt(ResourceIds.LanmenixTextField_maxLength, 0),
                    getDimension(ResourceIds.LanmenixTextField_paddingHorizontal, 0f) /
                        this@LanmenixTextField.resources.displayMetrics.density,
                    getColor(
                        ResourceIds.LanmenixTextField_textColor,
                        this@LanmenixTextField.getViewColor(ColorRes.textFieldTextColor)
                    ),
                    getBoolean(ResourceIds.LanmenixTextField_showButton, false),
                    getString(ResourceIds.LanmenixTextField_buttonTitle),
                    getInt(ResourceIds.LanmenixTextField_endIconType, TrailingIconType.CLEAR.ordinal),
                    getInt(ResourceIds.LanmenixTextField_sizeType, TextFieldSize.M_LIGHT.ordinal),
                    getInt(ResourceIds.LanmenixTextField_imeOptions, 6),
                    getInt(ResourceIds.LanmenixTextField_inputType, 1),
                    getBoolean(ResourceIds.LanmenixTextField_isScrollBarEnabled, false),
                    getInt(ResourceIds.LanmenixTextField_cursorDrawable, 0)
                )
            }
        } finally {
            typedArray?.recycle()
        }
        // None of the setters called by applyAttributes assigns this background, so a later
        // applyAttributes call leaves it in place.
        editText.background = ContextCompat.getDrawable(context, DrawableIds.editTextBackground)
    }

    /**
     * The ripple view appears at once, since the fade-in lasts 0 ms, and then fades to transparent
     * over 600 ms. Each call starts a new AnimatorSet without cancelling one that is still
     * running.
     */
    private fun playRippleAnimation() {
        val fadeIn = ObjectAnimator.ofFloat(ripple, View.ALPHA, 0f, 1f).apply {
            duration = 0
        }
        val fadeOut = ObjectAnimator.ofFloat(ripple, View.ALPHA, 1f, 0f).apply {
            duration = 600
        }
        AnimatorSet().apply {
            playSequentially(fadeIn, fadeOut)
            start()
        }
    }

    /**
     * Applies every attribute in one pass by calling each setter. Several setters skip zero or
     * null values, so calling this again keeps earlier settings for those arguments; for example,
     * maxLength 0 leaves an existing length filter in place.
     */
    fun applyAttributes(
        text: String?,
        hint: String?,
        editTextHeight: Float,
        isExpandedHintEnabled: Boolean,
        description: String?,
        enabled: Boolean,
        focusable: Boolean,
        fontFamily: Int,
        lines: Int,
        maxLines: Int,
        maxLength: Int,
        paddingHorizontal: Float,
        textColor: Int,
        showButton: Boolean,
        buttonTitle: String?,
        endIconType: Int,
        sizeType: Int,
        imeOptions: Int,
        inputType: Int,
        isScrollBarEnabled: Boolean,
        cursorDrawable: Int
    ) {
        setText(text)
        setEditTextHeight(editTextHeight)
        setLanmenixTextFieldHint(hint)
        setExpandedHintEnabled(isExpandedHintEnabled)
        setDescription(description)
        setLanmenixTextFieldTextFieldEnabled(enabled)
        setLanmenixTextFieldEditTextFocusable(focusable)
        setLanmenixTextFieldFontFamily(fontFamily)
        setLanmenixTextFieldLines(lines)
        setLanmenixTextFieldMaxLines(maxLines)
        setLanmenixTextFieldMaxLength(maxLength)
        // paddingHorizontal arrives already divided by density by the callers, and is converted
        // with dpToPx before it is used as pixel padding.
        setLanmenixTextFieldPaddingHorizontal(DimensionUtils.dpToPx(paddingHorizontal))
        setLanmenixTextFieldTextColor(textColor)
        setButtonVisible(showButton)
        setLanmenixTextFieldButtonTitle(buttonTitle)
        // Raw attribute integers are mapped to enum values by index through fromIndex.
        setLanmenixTextFieldEndIconType(TrailingIconType.fromIndex(endIconType))
        setLanmenixTextFieldSizeType(TextFieldSize.fromIndex(sizeType))
        setLanmenixTextFieldImeOptions(imeOptions)
        setLanmenixTextFieldInputType(inputType)
        setIsScrollBarEnabled(isScrollBarEnabled)
        setCursorDrawable(cursorDrawable)
        // Keeps scrolling parents from taking the touch until the finger is lifted
        binding.inputEditText.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Masks off the pointer-index bits before comparing with ACTION_UP.
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the event unconsumed, so the edit text still handles taps,
            // selection and scrolling itself.
            false
        }
    }

    /**
     * The priority is disabled, then error, then focused, then default, so a disabled field in
     * error still gets the disabled background. isEnabled is the value set by
     * setLanmenixTextFieldTextFieldEnabled.
     */
    fun updateBackground(errorState: Boolean, focused: Boolean) {
        binding.formLayout.background = when {
            !isEnabled -> disabledBackground
            errorState -> errorBackground
            focused -> focusedBackground
            else -> defaultBackground
        }
    }

    /**
     * Sets the error on both the layout and the edit text. A null error still reaches the edit
     * text, as an empty string, with force passed through.
     */
    fun showError(error: String?, force: Boolean) {
        textInputLayout.setError(error)
        editText.setErrorHint(error ?: "", force)
    }

    /**
     * Clears the layout error and restores the edit text's normal hint, undoing showError.
     */
    fun clearError() {
        textInputLayout.setError(null)
        editText.setNormalHint()
    }

    fun setButtonVisible(showButton: Boolean) {
        button.visibility = if (showButton) View.VISIBLE else View.GONE
    }

    /**
     * The callback is stored on the edit text, which decides when to call it.
     */
    fun setAdditionalOnFocusChangeListener(onFocusLost: (String) -> Unit) {
        editText.setFocusLostListener(onFocusLost)
    }

    fun setCursorDrawable(cursorDrawable: Int) {
        // Below Android 10 (API 29) the cursor drawable is not set this way, so the call does
        // nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.inputEditText.setTextCursorDrawable(cursorDrawable)
        }
    }

    fun setDescription(description: String?) {
        // A null description leaves the current state unchanged, a blank one hides the line, and
        // anything else shows it.
        if (description != null) {
            if (description.isNotBlank()) {
                this.description.visibility = View.VISIBLE
                this.description.text = description
            } else {
                this.description.visibility = View.GONE
            }
        }
    }

    /**
     * On each click the ripple fades and the callback receives the current text, read at click
     * time.
     */
    fun setLanmenixTextFieldButtonClickListener(onResult: (String) -> Unit) {
        button.setOnClickListener {
            playRippleAnimation()
            onResult(text)
        }
    }

    fun setLanmenixTextFieldButtonTitle(title: String?) {
        button.text = title ?: ""
    }

    fun setLanmenixTextFieldEditTextFocusable(focusable: Boolean) {
        // When not focusable, taps on the edit text are forwarded as a click on the binding root,
        // so the field acts like a button.
        if (!focusable) {
            editText.setOnClickListener {
                binding.root.performClick()
            }
        }
        editText.isFocusableInTouchMode = focusable
    }

    fun setLanmenixTextFieldEndIconType(endIconType: TrailingIconType) {
        textInputLayout.setMode(endIconType)
    }

    fun setLanmenixTextFieldFontFamily(fontFamily: Int) {
        // A resource id of 0 (the attribute default) keeps the current typeface. An id that cannot
        // be resolved is logged and also leaves the typeface unchanged.
        if (fontFamily > 0) {
            try {
                editText.typeface = ResourcesCompat.getFont(context, fontFamily)
            } catch (e: Resources.NotFoundException) {
                ErrorLogger.logError(e)
            }
        }
    }

    fun setLanmenixTextFieldHint(hint: String?) {
        textInputLayout.hint = hint ?: ""
        hintText = hint ?: ""
    }

    fun setLanmenixTextFieldImeOptions(imeOptions: Int) {
        editText.imeOptions = imeOptions
    }

    fun setLanmenixTextFieldInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setLanmenixTextFieldLines(lines: Int) {
        // Values of 0 or less are ignored, so the attribute default of 0 leaves the edit text's
        // own line setting in place.
        if (lines > 0) editText.setLines(lines)
    }

    fun setLanmenixTextFieldMaxLength(length: Int) {
        if (length > 0) {
            // Replaces the whole filter array, so any filter set earlier on the edit text is
            // dropped.
            editText.filters = arrayOf(InputFilter.LengthFilter(length))
        }
    }

    fun setLanmenixTextFieldMaxLines(maxLines: Int) {
        if (maxLines > 0) {
            editText.maxLines = maxLines
        }
    }

    fun setLanmenixTextFieldPaddingHorizontal(paddingHorizontal: Int) {
        // Padding goes on this container, not on the edit text, and vertical padding is always
        // reset to 0.
        setPadding(
            paddingHorizontal,
            0,
            paddingHorizontal,
            0,
        )
    }

    fun setLanmenixTextFieldSizeType(sizeType: TextFieldSize) {
        // The weight is 5 for both M sizes and 3 for L; the params object is changed in place.
        val width = when (sizeType) {
            TextFieldSize.M, TextFieldSize.M_LIGHT -> 5f
            TextFieldSize.L -> 3f
        }
        val textAppearance = when (sizeType) {
            TextFieldSize.M -> AppStyles.textAppearanceM
            TextFieldSize.M_LIGHT -> AppStyles.textAppearanceMLight
            TextFieldSize.L -> AppStyles.textAppearanceL
        }

        val hintAppearance = when (sizeType) {
            TextFieldSize.M, TextFieldSize.M_LIGHT -> AppStyles.hintAppearanceM
            // The L size takes its hint style from textAppearanceMLight.
            TextFieldSize.L -> AppStyles.textAppearanceMLight
        }
        // The cast requires textInputLayout to sit in a LinearLayout; any other params type throws
        // a ClassCastException.
        val params = textInputLayout.layoutParams as LinearLayout.LayoutParams
        params.weight = width

        editText.setTextAppearance(textAppearance)
        textInputLayout.setHintTextAppearance(hintAppearance)
    }

    fun setLanmenixTextFieldTextColor(textColor: Int) {
        editText.setTextColor(textColor)
    }

    fun setLanmenixTextFieldTextFieldEnabled(enabled: Boolean) {
        // Sets the enabled state of both this view and the edit text; updateBackground reads this
        // view's state.
        isEnabled = enabled
        editText.isEnabled = enabled
    }

    fun setEditTextHeight(editTextHeight: Float) {
        // Only the height changes: the frame keeps its parent's kind of params (plain ViewGroup
        // params fail its parent's measure). A height of 0 (the attribute default) gives a
        // zero-pixel height, not wrap_content.
        frameLayout.layoutParams = frameLayout.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = editTextHeight.toInt()
        }
    }

    fun setExpandedHintEnabled(isExpandedHintEnabled: Boolean) {
        textInputLayout.isExpandedHintEnabled = isExpandedHintEnabled
    }

    fun setIsScrollBarEnabled(isScrollBarEnabled: Boolean) {
        editText.isVerticalScrollBarEnabled = isScrollBarEnabled
    }

    fun setText(text: String?) {
        // A null text is written as an empty string.
        editText.setText(text ?: "")
    }

    companion object
}
