/*
 * Groups the PdfRepository, PdfRamStorage and CoroutineScopes2 instances into one read-only
 * holder.
 */
package org.koin.generated.DefaultKy

public class PdfDependencies(
  public val pdfRepository: PdfRepository,
  public val pdfRamStorage: PdfRamStorage,
  public val coroutineScopes: CoroutineScopes2,
)
