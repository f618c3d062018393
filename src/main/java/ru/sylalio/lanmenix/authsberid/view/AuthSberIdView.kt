/*
 * Wraps the SberID button in a frame whose layout is chosen once from the isDisabled XML
 * attribute. Both layouts must contain the button and an overlay view. setEnabled dims the button
 * and shows the overlay, so taps on a disabled control go to a separate listener.
 */
package ru.sylalio.lanmenix.authsberid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import authsberid.R
import sberid.sdk.auth.view.SberIDButton

class AuthSberIdView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private var enterButton: SberIDButton
	private var disabledButtonClickView: View

	init {
		val typedArray = context.theme.obtainStyledAttributes(
			attrs,
			R.styleable.AuthSberIdView,
			0,
			0
		)

		// The attribute is read inside try so the TypedArray is recycled even if reading fails.
		val isDisabled = try {
			typedArray.getBoolean(R.styleable.AuthSberIdView_isDisabled, false)
		} finally {
			typedArray.recycle()
		}

		LayoutInflater.from(context).inflate(
			if (isDisabled) R.layout.view_auth_sberid_disabled
			else R.layout.view_auth_sberid,
			this,
			true,
		)

		// If either layout lacks one of these ids, the assignment to a non-null property fails
		// while the view is being built.
		enterButton = findViewById(R.id.enter_sberid_button)
		disabledButtonClickView = findViewById(R.id.disabled_button_click_view)
	}

	override fun setEnabled(enabled: Boolean) {
		enterButton.isEnabled = enabled
		enterButton.alpha = if (enabled) 1f else .5f
		// The overlay is visible only while disabled. It catches the taps the disabled button
		// ignores and passes them to setOnClickListenerByDisabledButton.
		disabledButtonClickView.visibility = if (enabled) View.GONE else View.VISIBLE
	}

	override fun setOnClickListener(onClickListener: OnClickListener?) {
		// Only the inner button gets the listener, so taps on the frame outside it are not
		// handled.
		enterButton.setOnClickListener(onClickListener)
	}

	fun setOnClickListenerByDisabledButton(onClickListener: OnClickListener?) {
		disabledButtonClickView.setOnClickListener(onClickListener)
	}

	companion object
}
