/*
 * Resolves the SSL socket factory settings from the shared locator, giving null when the lookup
 * yields nothing or the instance is another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.models.SslSocketFactoryConfig
import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal object AuthorizeSslSocketFactoryConfig : () -> SslSocketFactoryConfig? {
    override fun invoke(): SslSocketFactoryConfig? {
        return LocatorContext.locator.resolveInstanceOrNull(SslSocketFactoryConfig::class)?.instance as? SslSocketFactoryConfig
    }
}
