package org.koin.generated.DefaultKy

import java.io.File

internal class PdfFileSource(
  commonConnector: OkConnectorHolder,
  pdfBitmapExtractor: PdfPageRenderer,
) : FileSource {
  /**
   * Starts as null, so every reader must handle the case where no file is set.
   */
  private var pdfFile: File? = null

  private val commonConnector: OkConnectorHolder = commonConnector

  private val pdfBitmapExtractor: PdfPageRenderer = pdfBitmapExtractor

  /**
   * Refers to the single TempPdfFileFactory object, so all instances share it.
   */
  private val state: TempPdfFileFactory = TempPdfFileFactory
}
