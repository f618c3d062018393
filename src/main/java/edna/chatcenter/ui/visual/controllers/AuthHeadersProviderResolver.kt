/*
 * Looks up the AuthHeadersProvider from the service locator on every invocation and casts the
 * resolved instance to that interface.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.AuthHeadersProvider

internal object AuthHeadersProviderResolver : () -> AuthHeadersProvider {
    override fun invoke(): AuthHeadersProvider =
        LocatorContext.locator
            .resolveInstance(AuthHeadersProvider::class)
            .instance as AuthHeadersProvider
}
