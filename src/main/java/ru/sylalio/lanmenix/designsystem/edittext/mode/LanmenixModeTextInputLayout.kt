/*
 * Material TextInputLayout, built on the app theme, that shows errors through its hint and draws
 * state-dependent backgrounds on its edit text. The state lives in errorText and savedHint:
 * setError swaps the hint between the error text and the saved normal hint, and setHint records
 * hints only while no error is shown. updateBackground turns the error, focus and enabled state
 * into a drawable, or hands the work to an enclosing LanmenixTextField. It runs from addView,
 * setEnabled and setError, and from the edit text's focus handler through onFocusStateChanged.
 * setMode maps a TrailingIconType to Material's end icon mode and drawable, first from the XML
 * attribute at construction.
 */
package ru.sylalio.lanmenix.designsystem.edittext.mode

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.IconResIds
import app.resources2.ResourceIds
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextField
import ru.sylalio.lanmenix.designsystem.edittext.TrailingIconType
import app.ui.DimensionUtils
import androidx.core.content.ContextCompat.getColor

class LanmenixModeTextInputLayout
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle,
    ) : TextInputLayout(
            ContextThemeWrapper(
                context,
                AppStyles.appTheme,
            ),
            attrs,
            defStyleAttr,
        ) {
        // Drawables are loaded once per instance; they are reused only when the field is not
        // inside LanmenixTextField.
        private val normalBackground: Drawable? = ContextCompat.getDrawable(context, DrawableIds.drawableNormal)
        private val errorBackground: Drawable? = ContextCompat.getDrawable(context, DrawableIds.drawableError)
        private val focusedBackground: Drawable? = ContextCompat.getDrawable(context, DrawableIds.drawableFocused)
        private val disabledBackground: Drawable? = ContextCompat.getDrawable(context, DrawableIds.drawableDisabled)

        // Last hint set while no error was shown; setError(null) restores it.
        private var savedHint: CharSequence? = null
        // Current error text; a non-blank value counts as the error state in every background
        // update.
        private var errorText: CharSequence? = null

        init {
            // Moves Material's end icon 4dp in from the end edge when that icon view exists.
            findViewById<CheckableImageButton>(com.google.android.material.R.id.text_input_end_icon)?.let { iconView ->
                val offsetPx = DimensionUtils.dpToPx(4)
                val lp = iconView.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd = offsetPx
                iconView.layoutParams = lp
            }

            // Reads the mode attribute with the CLEAR ordinal as its default; recycle sits in
            // finally so the TypedArray is released even if mapping the index throws.
            val typedArray =
                context.obtainStyledAttributes(
                    attrs,
                    ResourceIds.modeTextInputLayout,
                )
            try {
                val modeOrdinal =
                    typedArray.getInt(
                        ResourceIds.modeTextInputLayoutMode,
                        TrailingIconType.CLEAR.ordinal,
                    )
                setMode(TrailingIconType.fromIndex(modeOrdinal))
            } finally {
                typedArray.recycle()
            }
            // Material's own error display stays off; errors are shown through the hint and
            // background by setError below, which does not call super.
            isErrorEnabled = false
        }

        // Builds a single-color list that applies in every state.
        private fun createColorStateList(colorRes: Int) = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))

        private fun updateBackground(
            isError: Boolean,
            isFocused: Boolean,
        ) {
            // Three levels up is where an enclosing LanmenixTextField is expected; when found it
            // owns the background and the edit text gets a plain field drawable.
            val container = parent?.parent?.parent

            if (container is LanmenixTextField) {
                container.updateBackground(isError, isFocused)
                // In this branch the edit text gets a fresh drawableField drawable on each call
                // rather than a cached one.
                editText?.background = ContextCompat.getDrawable(context, DrawableIds.drawableField)
            } else {
                // Priority runs disabled, then error, then focus, so a disabled field that has an
                // error still gets disabledBackground.
                editText?.background =
                    when {
                        !isEnabled -> disabledBackground
                        isError -> errorBackground
                        isFocused -> focusedBackground
                        else -> normalBackground
                    }
            }
        }

        /**
         * Метод вызывается из поля ввода при onFocusChanged,
         * синхронизируем состояние фона с фокусом
         */
        fun onFocusStateChanged(isFocused: Boolean) {
            updateBackground(
                isError = !errorText.isNullOrBlank(),
                isFocused = isFocused,
            )
        }

        override fun addView(
            child: View,
            index: Int,
            params: ViewGroup.LayoutParams,
        ) {
            super.addView(child, index, params)
            // Gives an added edit text its first background as soon as it is attached, before any
            // focus change.
            if (child is EditText) {
                updateBackground(
                    isError = !errorText.isNullOrBlank(),
                    isFocused = child.isFocused,
                )
            }
        }

        override fun setEnabled(enabled: Boolean) {
            super.setEnabled(enabled)
            // Uses the edit text's current focus state, so enabling draws the focused background
            // only when the field has focus.
            updateBackground(
                isError = !errorText.isNullOrBlank(),
                isFocused = editText?.isFocused ?: false,
            )
            val textColor =
                if (enabled) {
                    ColorRes.colorTextEnabled
                } else {
                    ColorRes.colorTextDisabled
                }
            // Only the text color follows the enabled state here; the hint color is left as it is.
            editText?.setTextColor(getColor(context, textColor))
        }

        override fun setError(errorText: CharSequence?) {
            // Stored before the hint changes so that the setHint override sees the error and does
            // not overwrite savedHint with the error text.
            this.errorText = errorText
            // A null error restores the saved hint with the disabled text color. Any non-null text
            // becomes the hint in the error color: for "" the hint is empty and error-colored and
            // savedHint becomes "", yet the background stays non-error because only non-blank text
            // counts.
            if (errorText == null) {
                hint = savedHint
                defaultHintTextColor = createColorStateList(ColorRes.colorTextDisabled)
            } else {
                hint = errorText
                defaultHintTextColor = createColorStateList(ColorRes.colorError)
            }
            updateBackground(
                isError = !errorText.isNullOrBlank(),
                isFocused = this.editText?.isFocused ?: false,
            )
        }

        override fun setHint(hint: CharSequence?) {
            super.setHint(hint)
            // While a non-blank error is shown the new hint is displayed but not saved, so
            // setError(null) brings back the last normal hint.
            if (!errorText.isNullOrBlank()) return
            savedHint = hint
        }

        // Runs from init with the XML mode and can be called again later to switch icons.
        fun setMode(endIconType: TrailingIconType) {
            when (endIconType) {
                TrailingIconType.NONE -> {
                    // Hides the end icon and clears its drawable as well.
                    endIconMode = END_ICON_NONE
                    endIconDrawable = null
                }

                TrailingIconType.CLEAR -> {
                    // Material's clear-text mode empties the field when the icon is clicked; this
                    // is the only branch that sets an icon tint.
                    endIconMode = END_ICON_CLEAR_TEXT
                    endIconDrawable = ContextCompat.getDrawable(context, DrawableIds.drawableClear)
                    setEndIconTintList(createColorStateList(ColorRes.colorNormal))
                }

                TrailingIconType.SELECT -> {
                    // END_ICON_CUSTOM gives the icon no built-in action; SELECT, PLUS and EDIT
                    // differ only in their drawable.
                    endIconMode = END_ICON_CUSTOM
                    endIconDrawable = ContextCompat.getDrawable(context, DrawableIds.drawableSelect)
                }

                TrailingIconType.PLUS -> {
                    endIconMode = END_ICON_CUSTOM
                    endIconDrawable = ContextCompat.getDrawable(context, DrawableIds.drawablePlus)
                }

                TrailingIconType.EDIT -> {
                    endIconMode = END_ICON_CUSTOM
                    endIconDrawable = ContextCompat.getDrawable(context, DrawableIds.drawableEdit)
                }
            }
        }
    }
