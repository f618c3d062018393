package org.koin.generated.DefaultKy

/**
 * Holds a ScreenshotRamStorage under the pdfRamStorage name.
 */
class RamStorageHolder2(
    val pdfRamStorage: PdfRamStorage,
)
