/*
 * A PdfRepository holding its connector, PDF page renderer and the TempPdfFileFactory object, plus
 * a pdfFile that starts as null.
 */
package org.koin.generated.DefaultKy

import java.io.File

internal class PdfFileSource(
  commonConnector: OkConnectorHolder,
  pdfBitmapExtractor: PdfPageRenderer,
) : PdfRepository {
  var pdfFile: File? = null

  val commonConnector: OkConnectorHolder = commonConnector

  val pdfBitmapExtractor: PdfPageRenderer = pdfBitmapExtractor

  val state: TempPdfFileFactory = TempPdfFileFactory
}
