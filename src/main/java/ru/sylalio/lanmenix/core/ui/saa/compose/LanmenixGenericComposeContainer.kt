/*
 * Fragment that shows its own ParcelableScreen content in a ComposeView inflated from the
 * container layout and wrapped in AppTheme. Its scopeLevel is fixed at 0, and it has no nested
 * router or back handling of its own.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.navigation8.BaseScreenFragment
import fragments.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.AppTheme

/**
 * Фрагмент Compose Navigation в рамках Single Activity Architecture
 */
abstract class LanmenixGenericComposeContainer : BaseScreenFragment(), ParcelableScreen {

	private var composeView: ComposeView? = null

	override val scopeLevel: Int
		get() = 0

	/**
	 * Throws NullPointerException if read before createContentView has set composeView.
	 */
	private val requireComposeView get() = composeView!!

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater
			.inflate(R.layout.container, container, false)
			.apply { composeView = this as ComposeView }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireComposeView.apply {
			// The composition is disposed when the view leaves the window or is released from a
			// pooling container.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
			setContent {
				AppTheme {
					Content()
				}
			}
		}
	}
}
