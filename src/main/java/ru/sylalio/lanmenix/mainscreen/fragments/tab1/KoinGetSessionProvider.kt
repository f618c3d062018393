/*
 * Despite its name, this class resolves ProfileStore from the component's Koin container, using
 * the optional qualifier and parameters. Each invoke repeats the lookup and returns the result as
 * Any.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks


import profile.ProfileStore
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class KoinGetSessionProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any = callbacks.getKoin().get(ProfileStore::class, qualifier, parameters)
}
