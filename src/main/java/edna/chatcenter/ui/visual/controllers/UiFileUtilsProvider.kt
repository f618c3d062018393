/*
 * Resolves UiFileUtils from the locator on each invoke, with a direct cast that throws if the
 * registered type differs.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.utils.UiFileUtils

object UiFileUtilsProvider : () -> UiFileUtils {
    override fun invoke(): UiFileUtils = LocatorContext.locator.resolveInstance(UiFileUtils::class).instance as UiFileUtils
}
