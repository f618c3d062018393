/*
 * Hands the given event source a MainEventCollector bound to this fragment, and suspends for as
 * long as that collection runs.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import events.Event

import home.MainContract

suspend fun MainFragment.collectMainEvents(
    events: zi.e_2<Event<MainContract.Command>?>,
) = events.collect(MainEventCollector(this@collectMainEvents))
