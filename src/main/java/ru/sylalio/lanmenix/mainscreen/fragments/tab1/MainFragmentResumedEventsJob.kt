/*
 * Collects the events only while the fragment's view is resumed, cancelling on pause and
 * restarting on each resume; the view must already exist.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import event.Event
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> collectEventsWhenResumed(fragment: Fragment, events: Flow<Event<out T>>, mainFragment: MainFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectEvents(events, mainFragment)
    }
}
