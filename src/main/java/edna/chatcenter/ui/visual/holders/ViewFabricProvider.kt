/*
 * Resolves the ViewFabric from the service locator on each invocation and hard-casts it, so a
 * mismatched instance throws ClassCastException.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric

object ViewFabricProvider : () -> ViewFabric {
    override fun invoke(): ViewFabric = LocatorContext.locator.resolveInstance(ViewFabric::class).instance as ViewFabric
}
