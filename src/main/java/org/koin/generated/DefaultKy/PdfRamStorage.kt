package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.StateFlow

/**
 * The in-memory state of a PDF download that the viewer's view model combines: the progress
 * (0..1), the error text (null when none) and whether a download is running. [LoadingState] holds it.
 */
interface PdfRamStorage {
    val progress: StateFlow<Float>
    val error: StateFlow<String?>
    val isLoading: StateFlow<Boolean>
}
