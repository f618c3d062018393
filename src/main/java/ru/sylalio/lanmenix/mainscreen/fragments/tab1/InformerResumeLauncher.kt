/*
 * Ties informer collection to the view lifecycle. repeatOnLifecycle restarts collection each time
 * the view reaches RESUMED and cancels it when the view drops below. It suspends until the view
 * lifecycle is destroyed.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import event.Event
import informer.InformerState.InformerStateView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects informer events only while the fragment's view is resumed.
internal suspend fun CoroutineScope.InformerResumeLauncher(
	fragment: Fragment,
	flow: Flow<Event<InformerStateView?>?>,
	mainFragment: MainFragment,
) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
	// The lifecycle comes from fragment, while UI updates go to mainFragment.
	InformerStateCollectBlock(flow, mainFragment)
}
