/*
 * Inflates one of two layouts, chosen by the continueMode XML attribute, then sends enabling and
 * click listeners to the inner SIDButton and to a separate overlay view. When disabled, the SID
 * button is dimmed to half opacity and the overlay becomes visible, so a second listener can react
 * to taps on the inactive button.
 */
package ru.sylalio.lanmenix.authsberid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import authsberid.R
import java.util.Observable
import sid.sdk.auth.view.SIDButton

/**
 * Кнопка аутентификации в СБер ID. Обертка поверх виджета аутентификации от Сбера.
 * @param context [Context]
 * @param attrs [AttributeSet]
 * @param defStyleAttr [Int]
 */
class AuthSidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var continueMode = false

    private val sidButton: SIDButton

    private val disabledButton: View

    init {
        // A null attrs or a missing attribute gives false, and `== true` turns the nullable let
        // result into a plain Boolean.
        continueMode = attrs?.let { attributeSet ->
            context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.AuthSidView,
                0, 0
            ).run {
                try {
                    getBoolean(R.styleable.AuthSidView_continueMode, false)
                } finally {
                    // Recycling in finally returns the TypedArray even if reading the attribute
                    // throws.
                    recycle()
                }
            }
        } == true
        // With attachToRoot set to true, the layout becomes children of this FrameLayout, which
        // lets the findViewById calls below find both views.
        LayoutInflater.from(context).inflate(if (continueMode) R.layout.view_auth_sid_continue else R.layout.view_auth_sid, this, true)
        sidButton = findViewById(R.id.sid_button)
        disabledButton = findViewById(R.id.disabled_button)
        sidButton.setHideObserver(::onHideChanged)
    }

    fun setContinueMode(value: Boolean) {
        continueMode = value
    }

    private fun onHideChanged(observable: Observable?, any: Any?) {
    }

    /**
     * Super is not called, so only the child views show the enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        sidButton.isEnabled = enabled
        sidButton.alpha = if (enabled) 1.0F else 0.5F
        disabledButton.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        sidButton.setOnClickListener(listener)
    }

    /**
     * This listener fires only while the overlay is visible, which is after setEnabled(false).
     */
    fun setOnClickListenerByDisabledButton(listener: OnClickListener?) {
        disabledButton.setOnClickListener(listener)
    }

    companion object
}
