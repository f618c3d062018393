/*
 * Provides NetworkInteractor from the locator as a callable object; the non-null return comes from
 * resolveInstance plus a hard cast.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.internet.NetworkInteractor

object NetworkInteractorProvider : () -> NetworkInteractor {
    override fun invoke(): NetworkInteractor = LocatorContext.locator.resolveInstance(NetworkInteractor::class).instance as NetworkInteractor
}
