package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoadingState(
    val coroutineScopes: CoroutineScopes2
) : PdfRamStorage {


    /**
     * Starts at 0f, before any progress is reported.
     */
    internal val progressState: MutableStateFlow<Float> = MutableStateFlow(0f)

    override val progress: StateFlow<Float> =
        progressState.asStateFlow()


    /**
     * Null means no error is currently set.
     */
    internal val errorState: MutableStateFlow<String?> = MutableStateFlow(null)

    override val error: StateFlow<String?> =
        errorState.asStateFlow()


    /**
     * Begins false, so nothing reads as loading before a load starts.
     */
    internal val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLoading: StateFlow<Boolean> =
        loadingState.asStateFlow()

}
