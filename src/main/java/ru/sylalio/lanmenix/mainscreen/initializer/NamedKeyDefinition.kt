/*
 * Produces a NamedKeyHolder for a String key that the caller passes as its first parameter. It
 * resolves a user repository and remote config from the scope. The key, together with the scope,
 * goes through KeyResolver.resolve, and that result becomes the holder's middle argument.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ds.KeyResolver
import kotlin.jvm.internal.Lambda
import os.RemoteConfig
import ql.ParametersHolder
import rr.UserRepository
import tl.DiScope
import vz.NamedKeyHolder

object NamedKeyDefinition : Lambda<NamedKeyHolder>(2), Function2<DiScope, ParametersHolder, NamedKeyHolder> {
    override fun invoke(scope: DiScope, params: ParametersHolder): NamedKeyHolder {
        // The key is read first, so a call without a String at index 0 fails before anything is
        // resolved.
        val key = params.elementAt<String>(0, String::class)
        val userRepository = scope.get<UserRepository>()
        // The resolver depends on the caller's key, so different keys can yield different holders.
        val resolver = KeyResolver.resolve(scope, key)
        val remoteConfig = scope.get<RemoteConfig>()

        return NamedKeyHolder(
            userRepository,
            resolver,
            remoteConfig
        )
    }
}
