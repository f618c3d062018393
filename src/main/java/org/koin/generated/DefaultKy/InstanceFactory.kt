/*
 * Creates a new PdfPageRenderer each time it is invoked.
 */
package org.koin.generated.DefaultKy

internal object InstanceFactory : Function0<PdfPageRenderer> {
    public override fun invoke(): PdfPageRenderer = PdfPageRenderer()
}
