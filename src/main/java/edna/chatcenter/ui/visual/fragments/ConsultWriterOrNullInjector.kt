/*
 * Resolves the ConsultWriter from the service locator, giving null when the lookup is empty or
 * holds another type.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.ConsultWriter

object ConsultWriterOrNullInjector : Function0<ConsultWriter?> {
    override fun invoke() = LocatorContext.locator.resolveInstanceOrNull(ConsultWriter::class)?.instance as? ConsultWriter
}
