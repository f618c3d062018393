/*
 * Turns file-load events into updates of the PDF loading state. A progress event emits that
 * progress. A non-empty page list is pushed as pages. An empty or null body, or an error response,
 * emits an error. Each update is launched on the state's IO scope, so handle does not wait for it
 * to run. Any other event value is ignored.
 */
package org.koin.generated.DefaultKy

import org.koin.generated.DefaultKy.ErrorFileResponse
import org.koin.generated.DefaultKy.LoadFileProcess
import org.koin.generated.DefaultKy.SuccessFileResponse
import org.koin.generated.DefaultKy.PdfDependencies
import org.koin.generated.DefaultKy.LoadingState
import org.koin.generated.DefaultKy.CoroutineScopes
import kotlinx.coroutines.launch

class PreviewStateHandler(private val owner: PdfDependencies) {
  suspend fun handle(eventValue: Any?) {
    when (eventValue) {
      is LoadFileProcess -> {
        val progress = eventValue.progress
        val loadPdfRamStorage = owner.pdfRamStorage as LoadingState
        (loadPdfRamStorage.scopes as CoroutineScopes).getIoScope().launch { loadPdfRamStorage.emit(progress = progress) }
      }
      is SuccessFileResponse -> {
        // An empty list becomes null here, so it is reported as an error instead of being pushed.
        val pages = (eventValue.body as kotlin.collections.List<kotlin.Any?>?)?.takeIf { it.isNotEmpty() }
        if (pages != null) {
          val loadPdfRamStorage = owner.pdfRamStorage as LoadingState
          (loadPdfRamStorage.scopes as CoroutineScopes).getIoScope().launch { loadPdfRamStorage.pushPages(pages = pages) }
        } else {
          val loadPdfRamStorage = owner.pdfRamStorage as LoadingState
          (loadPdfRamStorage.scopes as CoroutineScopes).getIoScope().launch {
            loadPdfRamStorage.emit(error = true)
          }
        }
      }
      is ErrorFileResponse -> {
        val loadPdfRamStorage = owner.pdfRamStorage as LoadingState
        (loadPdfRamStorage.scopes as CoroutineScopes).getIoScope().launch {
          loadPdfRamStorage.emit(error = true)
        }
      }
    }
  }
}
