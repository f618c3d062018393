/*
 * Loads a PDF from a URL string into the PDF view model. A hierarchical http or https URI is
 * downloaded into a newly created file, and the download is run on the IO scope wrapped with
 * SetFileFlow and LoadErrorHandler. Any other string resets the state to INITIAL, launches three
 * IO-scope jobs that clear loading, images and progress, and then writes a state with a freshly
 * read property. The casts to the Impl classes and AppCoroutineScopes throw if other
 * implementations are supplied.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import java.io.FileOutputStream

class UrlLoaderCoroutine(
    private val repository: PdfViewModel,
    private val url: String,
) {

    suspend fun load() {
        val uri = Uri.parse(url)
        // A relative path has no scheme, so it takes the reset branch, and so does an ftp URI.
        if (uri.isHierarchical && (uri.scheme == "http" || uri.scheme == "https")) {
            val pdfLoader = repository.interactor.pdfLoader
            val pdfRepository = pdfLoader.pdfRepository as PdfRepositoryImpl
            val okConnector = pdfRepository.okConnector
            // Any earlier file is deleted before fileFactory supplies a new one. The file may be
            // null on the first load.
            pdfRepository.file?.delete()
            pdfRepository.file = pdfRepository.fileFactory.invoke()
            val fos = FileOutputStream(pdfRepository.file)
            val method = HttpMethod.GET
            val builder = br.b0_2.a_2()
            RequestBuilderExt.method(builder, method, null)
            RequestBuilderExt.headers(builder)
            builder.y(url)
            val get = builder.b()
            val download = dq.i_2.I(DownloadToStreamBlock(okConnector.client, get, fos, null))
            dq.i_2.M(
                dq.i_2.R(SetFileFlow(download, pdfRepository), LoadErrorHandler(pdfLoader, null)),
                (pdfLoader.coroutineScopes as AppCoroutineScopes).ioScope(),
            )
        } else {
            val state = repository.state
            // Rereads the value and repeats until state.j accepts the change to INITIAL.
            do {
                val value = state.value
            } while (!state.j(value, PdfState.INITIAL))

            val pdfStore = repository.interactor.pdfStore
            val loadingSource = pdfStore.dataSource as PdfDataSourceImpl
            aq.i_2.d(
                (loadingSource.coroutineScopes as AppCoroutineScopes).ioScope(), null, null,
                SetLoadingBlock(loadingSource, false, null), 3, null,
            )
            val bitmapSource = pdfStore.dataSource
            // Passing an empty list clears the stored images.
            val bitmapList = emptyList<Nothing>()
            val bitmapSourceImpl = bitmapSource as PdfDataSourceImpl
            aq.i_2.d(
                (bitmapSourceImpl.coroutineScopes as AppCoroutineScopes).ioScope(), null, null,
                SetBitmapsBlock(bitmapSourceImpl, bitmapList, null), 3, null,
            )
            val progressSource = pdfStore.dataSource as PdfDataSourceImpl
            aq.i_2.d(
                (progressSource.coroutineScopes as AppCoroutineScopes).ioScope(), null, null,
                SetProgressBlock(progressSource, 0.0f, null), 3, null,
            )

            // The update below takes the loading flag, progress and images from the current value
            // on each attempt.
            val stateFlow = repository.state
            do {
                val value = stateFlow.value
                val property = (repository.propertyProvider as PdfPropertyProviderImpl).getProperty()
                // The second flag is set to true. The property is read again on each retry, so the
                // state never holds a stale one.
                val updated = PdfState(value.isLoading, true, value.progress, property, value.images)
            } while (!stateFlow.j(value, updated))
        }
    }
}
