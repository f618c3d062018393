/*
 * Moves the fragment's pager to each page index the flow emits, in the order they arrive.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import kotlinx.coroutines.flow.FlowCollector

internal class MainFragmentPositionCollector(
    private val fragment: MainFragment
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        fragment.getPagerController().selectPage(value)
    }
}
