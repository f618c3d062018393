/*
 * Handles main-screen commands only while the fragment's view is resumed. repeatOnLifecycle
 * restarts collection on each resume and cancels it when the view drops below RESUMED.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import events.Event

import home.MainContract

/**
 * Needs the fragment's view to exist, since viewLifecycleOwner is read at once.
 */
suspend fun repeatOnResumed(
    fragment: Fragment,
    events: zi.e_2<Event<MainContract.Command>?>,
    mainFragment: MainFragment,
) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    mainFragment.collectMainEvents(events)
}
