/*
 * Returns the ConsultWriter held by the locator, resolved again on each invoke and hard-cast, so a
 * wrong registered type throws.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.ConsultWriter

object ConsultWriterProvider : () -> ConsultWriter {
    override fun invoke(): ConsultWriter = LocatorContext.locator.resolveInstance(ConsultWriter::class).instance as ConsultWriter
}
