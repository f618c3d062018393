/*
 * Sits between an upstream of file responses and a downstream collector. It passes failures
 * through, and turns each success into a new success that carries the rendered PDF pages.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.FlowCollector

// Replaces a successful file response with its rendered pages; failures become an error response.
internal class FileCacheCollector(
    private val downstream: FlowCollector<FileResponse>,
    private val cacheFile: PdfFileSource,
) : FlowCollector<FileResponse> {
    public override suspend fun emit(value: FileResponse) {
        // Only SuccessFileResponse gets rendered; every other response reaches the downstream
        // unchanged.
        if (value !is SuccessFileResponse) {
            downstream.emit(value)
            return
        }
        val result: Result<FileResponse> = runCatching {
            val fileNotEmpty = cacheFile.pdfFile ?: cacheFile.state()
            val code = value.code
            val pages = cacheFile.pdfBitmapExtractor.renderPdfPages(fileNotEmpty)
            val response = SuccessFileResponse(code, pages)
            // Deletion comes after rendering, so if rendering throws, the cached file stays in
            // place.
            cacheFile.pdfFile?.delete()
            response
        }
        // On failure the error keeps the original code, and the message is empty when the
        // exception has none.
        val emittingResult: FileResponse = result.getOrDefault(
            ErrorFileResponse(value.code, result.exceptionOrNull()?.message.orEmpty())
        )
        downstream.emit(emittingResult)
    }
}
