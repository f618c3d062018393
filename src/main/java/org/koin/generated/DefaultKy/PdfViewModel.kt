/*
 * Keeps a PDF screen's state in step with a shared PDF storage, which is the only place loads
 * write to. The init block turns the storage's error, loading, progress and page flows into one
 * state flow for the UI. loadPdf resets the storage and downloads on the IO dispatcher into a
 * fresh temp file, and a handler pushes each step back into storage. clear deletes the temp file
 * and empties the pages and error.
 */
package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Request

internal class PdfViewModel(
    private val uiRamStorage: UiRamStorage,
    private val pdfInteractor: PdfInteractor,
    pdfRamStorage: PdfRamStorage,
): ViewModel() {

    /**
     * Starts at INITIAL and changes only through the two collectors in init, never directly in
     * loadPdf or clear.
     */
    private val _state = MutableStateFlow(PdfScreenState.INITIAL)
    val state = _state.asStateFlow()

    /** The download progress (0..1) of the PDF being loaded. */
    val loadingProgress: StateFlow<Float> = pdfRamStorage.progress

    init {
        // Waits until each of the three flows has emitted, then rewrites isError, isLoading and
        // progress on every change and keeps images; any non-null error, even an empty one, sets
        // isError.
        combine(
            pdfRamStorage.error,
            pdfRamStorage.isLoading,
            pdfRamStorage.progress,
        ) { error, isLoading, progress ->
            _state.value = _state.value.copy(isError = error != null, isLoading = isLoading, progress = progress)
        }.launchIn(viewModelScope)
        (pdfRamStorage as? LoadingState)?.pages?.onEach { pages ->
            _state.update { it.copy(images = pages.filterIsInstance<Bitmap>()) }
        }?.launchIn(viewModelScope)
    }

    /**
     * Downloads the PDF at [url] into the repository's temp file and renders its pages into the
     * state; progress, loading and errors go through the PDF storage.
     */
    fun loadPdf(url: String) {
        // Both casts run on the calling thread before launch, so a repository or storage of
        // another type throws there, outside runCatching.
        val source = pdfInteractor.downloadPDFUseCase.pdfRepository as PdfFileSource
        val storage = pdfInteractor.downloadPDFUseCase.pdfRamStorage as LoadingState
        viewModelScope.launch(Dispatchers.IO) {
            // Clears the old error and pages first so the previous document does not show while
            // the new one loads.
            storage.errorState.value = null
            storage.pushPages(emptyList())
            storage.loadingState.value = true
            // Catches any throw from creating the file or downloading it; the message, or an empty
            // string when there is none, becomes the error.
            runCatching {
                source.pdfFile?.delete()
                // Records the new file in pdfFile so that clear() or the next load can delete it.
                val file = source.state().also { source.pdfFile = it }
                FileOutputStream(file).use { output ->
                    FileDownloadCoroutine(
                        source.commonConnector.okConnector,
                        Request.Builder().url(url).build(),
                        output,
                        // The SDK's own handler maps each step onto the PDF storage.
                        FileCacheCollector(FlowCollector { response ->
                            PreviewStateHandler(pdfInteractor.downloadPDFUseCase).handle(response)
                        }, source),
                    )
                }
            }.onFailure { storage.errorState.value = it.message.orEmpty() }
            // Runs after both success and failure, so loading always ends false.
            storage.loadingState.value = false
        }
    }

    /** Forgets the loaded document: its temp file, pages and error. */
    fun clear() {
        // Runs on the caller's thread and, unlike loadPdf, leaves the loading flag as it is.
        val source = pdfInteractor.downloadPDFUseCase.pdfRepository as PdfFileSource
        source.pdfFile?.delete()
        source.pdfFile = null
        (pdfInteractor.downloadPDFUseCase.pdfRamStorage as LoadingState).run {
            errorState.value = null
            pushPages(emptyList())
        }
    }
}
