/*
 * Collects compilation lists from a flow and shows them in the main fragment's horizontal
 * compilations section. An empty list hides the section, and a non-empty one shows it and fills
 * the adapter. Either way, the CompilationsHorizontal section of the loading view is updated.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import compilations.Compilation
import kotlinx.coroutines.flow.FlowCollector
import loading.SectionLoader
import sections.LoadingSection

internal class CompilationsCollector(
    private val fragment: MainFragment,
): FlowCollector<List<Compilation>> {
    override suspend fun emit(value: List<Compilation>) {
        handleCompilations(value)
    }

    private fun handleCompilations(compilations: List<Compilation>) {
        if (compilations.isEmpty()) {
            MainFragment.setCompilationsVisible(fragment, false)
            SectionLoader.update(
                MainFragment.loadingView(fragment),
                LoadingSection.CompilationsHorizontal.value
            )
            return
        }
        MainFragment.setCompilationsVisible(fragment, true)
        MainFragment.compilationsAdapter(fragment).setItems(compilations)
        SectionLoader.update(
            MainFragment.loadingView(fragment),
            LoadingSection.CompilationsHorizontal.value
        )
    }
}
