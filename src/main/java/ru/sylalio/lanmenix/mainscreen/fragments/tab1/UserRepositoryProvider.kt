/*
 * Resolves a UserRepository from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing through the optional qualifier and parameters, so lookup waits until first use.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.pelsara.UserRepository

@OptIn(KoinInternalApi::class)
class UserRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    /**
     * The result is typed Any, so callers must cast it back to UserRepository.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get<UserRepository>(
            clazz = UserRepository::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
