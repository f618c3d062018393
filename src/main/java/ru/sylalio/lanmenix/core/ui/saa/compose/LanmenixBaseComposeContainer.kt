/*
 * Fragment that hosts a BaseContainerScreen in a ComposeView. The view is inflated from the
 * container layout, and onViewCreated renders Content(), the nested router, inside AppTheme. A
 * back press first pops the nested router's stack when lanmenixRouter is set and has a state to
 * pop; otherwise it falls back to the fragment's default handling.
 */
package ru.sylalio.lanmenix.core.ui.saa.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.navigation8.BaseScreenFragment
import fragments.R
import app.navigation.router.RouterState
import app.chat.pharmacist.AppTheme

/**
 * Фрагмент Compose Navigation в рамках Single Activity Architecture
 */
abstract class LanmenixBaseComposeContainer : BaseScreenFragment(), BaseContainerScreen {

	private var composeView: ComposeView? = null

	/**
	 * Throws NullPointerException if read before createContentView or after onDetach.
	 */
	private val requireComposeView get() = composeView!!

	private var containerId: Int = 0

	/**
	 * Stays 0, because nothing in this class changes containerId.
	 */
	override val scopeLevel
		get() = containerId

	protected lateinit var lanmenixRouter: RouterState

	/**
	 * Content before
	 */
	@Composable
	override fun ContentBefore() = super.ContentBefore()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setBackPressEnabled(value = false)
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater
			.inflate(R.layout.container, container, false)
			.apply { composeView = this as ComposeView }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireComposeView.apply {
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
			setContent {
				AppTheme {
					Content()
				}
			}
		}
	}

	override fun onDetach() {
		composeView = null
		super.onDetach()
	}

	/**
	 * Render screen
	 */
	@Composable
	override fun Content() = super.Content()

	/**
	 * Обработка нажатия на кнопку "назад"
	 *
	 * @return - флаг обработки
	 */
	override fun onBackPressed(): Boolean {

		// lanmenixRouter is lateinit, so this check avoids UninitializedPropertyAccessException
		// and lets an unset router fall through to super.
		if (::lanmenixRouter.isInitialized && lanmenixRouter.hasStateToPop()) {
			lanmenixRouter.popTopState()
			return true
		}

		return super.onBackPressed()
	}

	/**
	 * Content after
	 */
	@Composable
	override fun ContentAfter(): Unit = super.ContentAfter()

}
