/*
 * Pushes one ELKData through the view model in order: emit to uiState, maybe mark hidden, hand to
 * the interactor, update state, then start two background collectors.
 */
package org.koin.generated.DefaultKy

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import sid.sdk.ui.models.root.ELKData

class DataEmitterCoroutine(
    private val viewModel: ElkViewModel,
    private val data: ELKData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.emit(data)
        // When keyOf finds no key and the data is not filled, it is marked hidden (not valid) under
        // its string form before handling.
        if ( (ElkViewModel.run { data.keyOf() } == null ) && ( !(data.isFill()) ) ) {
            val uiRamStorage: UiRamStorage =
                viewModel.elkInteractor.handleNotValidDataUseCase.uiStateRepository
            val notValidData: String = data.toString()
            uiRamStorage.updateVisibility(notValidData, true)
        }
        // versionPart is passed only when data is an ELKRoot; otherwise null.
        viewModel.elkInteractor.handleData(data, data.load, (data as? ELKRoot)?.versionPart)
        // The first argument is true exactly when keyOf returns a key.
        viewModel.updateState(
            ElkViewModel.run { data.keyOf() } != null,
            null,
            null,
            null,
            data,
        )
        // Throws if uiRamStorage is not an ElkCustomElementRegistry.
        val registry: ElkCustomElementRegistry =
            viewModel.uiRamStorage as ElkCustomElementRegistry

        // Combines five registry flows via WidgetVisibilityUpdater, running on the io scope rather
        // than viewModelScope.
        combine(
            registry.rootUIError,
            registry.hiddenMap,
            registry.elkDataMap,
            registry.links,
            registry.partnerPropertyFlow,
            WidgetVisibilityUpdater(viewModel)
        ).launchIn(viewModel.coroutineScopes.ioScope)

        // Token collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModel.viewModelScope.launch { TokenFlowCollector(viewModel).collect() }
    }
}
