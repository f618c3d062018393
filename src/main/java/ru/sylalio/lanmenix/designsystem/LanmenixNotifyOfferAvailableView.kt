/*
 * Inflates a layout holding a switcher and a label into this frame and makes a click on the root
 * view flip the switcher, while setChecked and setOnCheckedChangeListener pass straight through to
 * it. The switcher must be assigned in init before anything reads it, because every method here
 * uses the lateinit field.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import app.resources2.ViewIds as IdResources
import app.resources2.LayoutIds as LayoutResources

import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher

/**
 * A row that hosts an LanmenixSwitcher and a label, where tapping anywhere on the row flips the
 * switch.
 */
class LanmenixNotifyOfferAvailableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private lateinit var switcher: LanmenixSwitcher
	private lateinit var label: TextView

	init {
		// If the inflater service is null, neither switcher nor label is assigned, so any later
		// access throws UninitializedPropertyAccessException.
		val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)
		?.inflate(
			LayoutResources.viewNotifyOfferAvailable, this, true
		)
		if (view != null) {
			switcher = view.findViewById(IdResources.notifySwitcher)
			label = view.findViewById(IdResources.notifyLabel)
		}
		bindRootClick()
	}

	// A click anywhere on the view toggles the switcher
	private fun bindRootClick() {
		rootView.setOnClickListener {
			switcher.isChecked = !switcher.isChecked
		}
	}

	fun setChecked(checked: Boolean) {
		switcher.isChecked = checked
	}

	fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
		// The caller's listener is wrapped, so a later call replaces the earlier listener rather
		// than adding to it.
		switcher.setOnCheckedChangeListener { buttonView, isChecked ->
			listener.onCheckedChanged(buttonView, isChecked)
		}
	}
}
