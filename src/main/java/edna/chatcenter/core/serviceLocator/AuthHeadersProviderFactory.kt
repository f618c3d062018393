/*
 * Returns a new AuthHeadersProvider on every invoke; the singleton object holds no state or
 * dependencies.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.transport.AuthHeadersProvider
import kotlin.jvm.functions.Function0

internal object AuthHeadersProviderFactory : Function0<AuthHeadersProvider> {
    override fun invoke(): AuthHeadersProvider {
        return AuthHeadersProvider()
    }
}
