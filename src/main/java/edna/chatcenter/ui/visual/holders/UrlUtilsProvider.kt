/*
 * Fetches UrlUtils from the service locator on every invocation. The hard cast throws for an
 * instance of another type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.utils.UrlUtils

object UrlUtilsProvider : () -> UrlUtils {
    override fun invoke(): UrlUtils = LocatorContext.locator.resolveInstance(UrlUtils::class).instance as UrlUtils
}
