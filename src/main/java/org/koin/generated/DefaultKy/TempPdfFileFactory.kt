/*
 * Each invoke creates a new empty temporary .pdf file and throws IOException if creation fails.
 */
package org.koin.generated.DefaultKy

import java.io.File

object TempPdfFileFactory : () -> File {
    override fun invoke(): File = File.createTempFile("sid_pdf_temp_file", ".pdf")
}
