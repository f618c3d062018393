package org.koin.generated.DefaultKy

/**
 * Holds a PdfRamStorage under the pdfRamStorage name.
 */
class RamStorageHolder2(
    val pdfRamStorage: PdfRamStorage,
)
