/*
 * Pairs a PdfDependencies and a RamStorageHolder as one injectable object.
 */
package org.koin.generated.DefaultKy

internal class PdfInteractor(
    val downloadPDFUseCase: PdfDependencies,
    val clearPDFDataUseCase: RamStorageHolder
)
