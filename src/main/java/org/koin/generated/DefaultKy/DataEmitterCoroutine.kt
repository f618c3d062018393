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
        // When keyOf finds no key and the data is not filled, its string form is registered as not
        // valid before handling.
        if ( (viewModel.keyOf(data) == null ) && ( !(data.isFill()) ) ) {
            val uiRamStorage: CustomElementRegistry =
                viewModel.elkInteractor.handleNotValidDataUseCase.uiRamStorage
            val notValidData: String = data.toString()
            uiRamStorage.register(notValidData, true)
        }
        // The version part is passed only when the data is an ELKRoot; otherwise null is passed.
        viewModel.elkInteractor.handleData(data, data.load, (data as? ELKRoot)?.versionPart)
        // Runs after handleData, so the state sees a key just assigned there.
        viewModel.updateState(
            viewModel.keyOf(data) != null,
            null,
            null,
            null,
            data,
        )
        val registry: ElkCustomElementRegistry =
            viewModel.uiRamStorage

        // Each time a registry flow emits, the combined values go to WidgetVisibilityUpdater, and
        // collection runs on the io scope.
        combine(
            registry.bannerFlow,
            registry.widgetFlow,
            registry.dividerFlow,
            registry.userIdFlow,
            registry.customElementFlow,
            WidgetVisibilityUpdater(viewModel)
        ).launchIn(viewModel.coroutineScopes.ioScope)

        viewModel.viewModelScope.launch(block = TokenFlowCollector(viewModel))
    }
}
