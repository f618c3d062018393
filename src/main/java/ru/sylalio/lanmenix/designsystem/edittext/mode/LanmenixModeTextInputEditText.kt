/*
 * Extends Material's TextInputEditText so that it drives the hint text, hint color and background
 * of an enclosing LanmenixModeTextInputLayout from an error-or-normal state. setErrorHint and
 * setNormalHint record the state and hint strings. onFocusChanged reapplies them on each focus
 * change: it asks the layout to redraw its background, recolors the hint, picks which hint string
 * to show, then calls the listeners in focusListeners before the framework's own focus dispatch.
 * Several focus listeners can coexist because they live in a keyed map, and
 * setOnFocusChangeListener routes extra listeners there once one is already installed.
 */
package ru.sylalio.lanmenix.designsystem.edittext.mode

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.ui.getViewColor

class LanmenixModeTextInputEditText
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
    ) : TextInputEditText(
            context,
            attrs,
            defStyleAttr,
        ) {
        // Set by setErrorHint and cleared by setNormalHint; onFocusChanged reads it to choose hint
        // color and text, so without force a change becomes visible only at the next focus change.
        private var errorHintActive = false
        private var errorWhenFocused = false
        private var errorHint: String = ""
        private var normalHint: String = ""

        // Returns the direct parent when it is a TextInputLayout, otherwise the grandparent for a
        // field wrapped one level deeper; it is null when that view is not a
        // LanmenixModeTextInputLayout, and the safe-call uses of it then do nothing.
        private val textInputLayout: LanmenixModeTextInputLayout?
            get() {
                return if (parent is TextInputLayout) {
                    parent as? LanmenixModeTextInputLayout
                } else {
                    parent?.parent as? LanmenixModeTextInputLayout
                }
            }

        /**
         * Обновление цвета hint для состояний ошибки и фокуса.
         */
        private fun updateHintColors(
            isErrorState: Boolean,
            showErrorWhenFocused: Boolean = false,
        ) {
            // The unfocused entry comes first and ColorStateList picks the first matching entry.
            // With isErrorState true and showErrorWhenFocused false, the hint is error-colored
            // while unfocused and takes the focus color once focused.
            val states =
                arrayOf(
                    intArrayOf(-android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_focused),
                )
            val colors =
                intArrayOf(
                    this.getViewColor(
                        if (isErrorState) ColorRes.colorError else ColorRes.colorNormal,
                    ),
                    this.getViewColor(
                        if (isErrorState && showErrorWhenFocused) {
                            ColorRes.colorError
                        } else {
                            ColorRes.colorFocused
                        },
                    ),
                )
            val colorStateList = ColorStateList(states, colors)

            textInputLayout?.setDefaultHintTextColor(colorStateList)
        }

        // Keyed so that a listener can be replaced or removed by its key; a second call with the
        // same key overwrites the first.
        private val focusListeners = mutableMapOf<String, View.OnFocusChangeListener>()

        fun setFocusListener(
            key: String,
            l: View.OnFocusChangeListener?,
        ) {
            if (l == null) {
                focusListeners.remove(key)
            } else {
                focusListeners[key] = l
            }
        }

        /**
         * Устанавливает состояние ошибки:
         * @param hint текст ошибки
         * @param force сразу выставляет hint и фон ошибки
         * @param showErrorWhenFocused true — hint остаётся цвета ошибки и в фокусе
         */
        fun setErrorHint(
            hint: String = "",
            force: Boolean = true,
            showErrorWhenFocused: Boolean = false,
        ) {
            errorHintActive = true
            errorHint = hint
            errorWhenFocused = showErrorWhenFocused
            updateHintColors(isErrorState = true, showErrorWhenFocused = showErrorWhenFocused)
            // Without force only the stored state and hint colors change, and the hint text
            // switches to errorHint at the next focus loss; with force the error drawable goes
            // onto the layout view itself.
            if (force) {
                textInputLayout?.hint = errorHint
                textInputLayout?.setBackgroundResource(DrawableIds.drawableError)
            }
        }

        /**
         * Убирает ошибку, возвращает обычные цвета hint по состоянию фокуса.
         */
        fun setNormalHint(
            hint: String = "",
            force: Boolean = false,
        ) {
            errorHintActive = false
            normalHint = hint
            updateHintColors(isErrorState = false, showErrorWhenFocused = false)
            if (force) {
                textInputLayout?.hint = normalHint
                textInputLayout?.setBackgroundResource(DrawableIds.drawableNormal)
            }
        }

        // Prefers the stored normal hint; when that is blank it falls back to whatever the layout
        // currently shows, and to an empty string when there is no layout.
        fun getNonErrorHint(): String = normalHint.takeIf { it.isNotBlank() } ?: (textInputLayout?.hint?.toString() ?: "")

        override fun onFocusChanged(
            focused: Boolean,
            direction: Int,
            previouslyFocusedRect: Rect?,
        ) {
            // Синхронизируем фон TextInputLayout с фокусом
            textInputLayout?.onFocusStateChanged(focused)

            // В зависимости от состояния ошибки перерисовываем цвета hint
            updateHintColors(isErrorState = errorHintActive, showErrorWhenFocused = errorWhenFocused)

            // On gaining focus, null or whitespace-only text is replaced by an empty string.
            if (focused) {
                if (text.isNullOrBlank()) {
                    setText("")
                }
            }

            // Example with errorHint "Required" and normalHint "Name": in error, losing focus
            // shows "Required" and gaining it shows "Name"; outside error, "Name" is shown either
            // way. A blank candidate leaves the layout hint unchanged.
            if (errorHint.isNotBlank() && errorHintActive && !focused) {
                textInputLayout?.hint = errorHint
            } else if (normalHint.isNotBlank() && errorHintActive && focused) {
                textInputLayout?.hint = normalHint
            } else if (normalHint.isNotBlank() && !errorHintActive) {
                textInputLayout?.hint = normalHint
            }

            // These run before super.onFocusChanged, so they are called ahead of the listener that
            // View itself holds.
            focusListeners.forEach { (_, value) ->
                value.onFocusChange(this, focused)
            }

            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }

        // Stored under a fixed key, so calling this again replaces the earlier callback instead of
        // adding a second one.
        fun setFocusLostListener(onFocusLost: (String) -> Unit) {
            setFocusListener(VALIDATE_FIELD) { view, hasFocus ->
                notifyFocusLost(onFocusLost, view, hasFocus)
            }
        }

        private fun notifyFocusLost(
            onFocusLost: (String) -> Unit,
            view: View,
            hasFocus: Boolean,
        ) {
            // Only focus loss triggers the callback, which receives the current text, or an empty
            // string when the view is not this type.
            if (!hasFocus) {
                onFocusLost(
                    (view as? LanmenixModeTextInputEditText)?.text?.toString() ?: "",
                )
            }
        }

        override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
            // The first listener, or null, goes to View as usual. A different listener set while
            // another is present goes into the map under one shared key, so each later one
            // replaces the previous extra listener while the first stays active.
            if (l != null && onFocusChangeListener != null && l != onFocusChangeListener) {
                focusListeners[DEFAULT_FOCUS_LISTENER_KEY] = l
            } else {
                super.setOnFocusChangeListener(l)
            }
        }

        companion object {
            private const val VALIDATE_FIELD = "VALIDATE_FIELD"
            private const val DEFAULT_FOCUS_LISTENER_KEY = "DEFAULT_FOCUS_LISTENER_KEY"
        }
    }
