package org.koin.generated.DefaultKy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PdfViewModel(
    private val uiRamStorage: UiRamStorage,
    private val pdfInteractor: PdfInteractor,
    pdfRamStorage: PdfRamStorage,
): ViewModel() {

    /**
     * Other state fields stay at their initial values; only the combined three are overwritten
     * here.
     */
    private val _state = MutableStateFlow(PdfScreenState.INITIAL)
    val state = _state.asStateFlow()

    init {
        // Any emission from error, isLoading or progress rewrites all three fields; nothing emits
        // until each source has emitted once.
        combine(
            pdfRamStorage.error,
            pdfRamStorage.isLoading,
            pdfRamStorage.progress,
        ) { error, isLoading, progress ->
            _state.value = _state.value.copy(isError = error != null, isLoading = isLoading, progress = progress)
        }.launchIn(viewModelScope)
    }
}
