/*
 * Returns the Context registered with the locator; the cast uses as, so an instance of another
 * type throws ClassCastException.
 */
package edna.chatcenter.ui.visual.controllers

import android.content.Context
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object AndroidContextProvider : () -> Context {
    override fun invoke(): Context = LocatorContext.locator.resolveInstance(Context::class).instance as Context
}
