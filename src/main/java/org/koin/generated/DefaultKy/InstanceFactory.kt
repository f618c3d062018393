package org.koin.generated.DefaultKy

/**
 * Every call builds a separate renderer; no instance is reused.
 */
object InstanceFactory : Function0<PdfPageRenderer> {
    public override fun invoke(): PdfPageRenderer = PdfPageRenderer()
}
