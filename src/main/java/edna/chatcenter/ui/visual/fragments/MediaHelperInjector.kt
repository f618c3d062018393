/*
 * Resolves the MediaHelper from the service locator, hard-casting so a wrong-typed instance fails
 * with an exception.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.MediaHelper

object MediaHelperInjector : Function0<MediaHelper> {
    override fun invoke() = LocatorContext.locator.resolveInstance(MediaHelper::class).instance as MediaHelper
}
