/*
 * Fetches the EdnaPermissionChecker from the service locator with a hard cast, so the caller gets
 * a non-null value or an exception.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.EdnaPermissionChecker

object EdnaPermissionCheckerInjector : Function0<EdnaPermissionChecker> {
    override fun invoke() = LocatorContext.locator.resolveInstance(EdnaPermissionChecker::class).instance as EdnaPermissionChecker
}
