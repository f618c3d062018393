/*
 * Activity base that wires fragment navigation. A FragmentNavigator bound to the subclass's
 * container id is handed to the injected NavigationHost in onResumeFragments and taken back in
 * onPause, so it gets commands only while the activity is resumed. Container fragments are pushed
 * and popped through an activity-scoped FragmentStackViewModel, which survives configuration
 * changes. New intents are kept in a state flow.
 */
package ru.sylalio.lanmenix.core.ui.saa

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import app.navigation8.BaseScreenFragment
import fragments.ContainerHost
import app.navigation8.FragmentStackViewModel
import app.navigation8.findFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation4.FragmentNavigator
import app.navigation4.NavigationHost
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import qualifiers.RootScopeQualifier

abstract class LanmenixBaseActivity : BaseSingleActivity(),
	ContainerHost {

	// region Navigation

	protected abstract val id: Int

	val presenter: NavigationHost by inject(
		qualifier = named<RootScopeQualifier>(),
		mode = LazyThreadSafetyMode.SYNCHRONIZED,
	)

	/**
	 * Lazy so the abstract id is read on first use, not while the base class is still being
	 * constructed.
	 */
	protected val helper by lazy {
		FragmentNavigator(
			activity = this,
			containerId = id,
		)
	}

	protected val viewModel: FragmentStackViewModel by viewModels()

	// endregion

	// region Properties

	private val intentFlow = MutableStateFlow<Intent?>(null)
	private val intentState = intentFlow.asStateFlow()

	// endregion

	protected abstract fun onInitialize(savedInstanceState: Bundle?)

	fun addContainer(
		container: BaseScreenFragment,
	) {
		viewModel.pushContainer(container)
	}

	fun removeContainer(
		container: BaseScreenFragment,
	) {
		viewModel.popContainer(container)
	}

	// region Override activity functions

	override fun onCreate(
		savedInstanceState: Bundle?,
	) {
		setupDependencies()

		// Subclass setup runs before super.onCreate, so it comes ahead of the framework restoring
		// saved fragments.
		onInitialize(savedInstanceState)

		super.onCreate(savedInstanceState)
	}

	override fun onKeyDown(
		keyCode: Int,
		event: KeyEvent?,
	): Boolean {
		// The fragment's result is ignored, and the key always goes on to the default handling.
		findFragment()?.onKeyDown(
			keyCode = keyCode,
			event = event,
		)

		return super.onKeyDown(keyCode, event)
	}

	override fun onNewIntent(
		intent: Intent,
	) {
		intentFlow.value = intent
		super.onNewIntent(intent)
	}

	override fun onPause() {
		super.onPause()

		presenter.removeNavigator(
			navigator = helper,
		)
	}

	override fun onResumeFragments() {
		super.onResumeFragments()

		presenter.setNavigator(
			navigator = helper,
		)
	}

	// endregion
}
