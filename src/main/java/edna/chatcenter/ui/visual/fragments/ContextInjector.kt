/*
 * Resolves the Android Context from the service locator; the hard cast throws on any other type.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Context
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ContextInjector : Function0<Context> {
    override fun invoke() = LocatorContext.locator.resolveInstance(Context::class).instance as Context
}
