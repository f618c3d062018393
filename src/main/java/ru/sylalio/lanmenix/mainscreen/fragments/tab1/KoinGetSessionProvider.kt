package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks


import profile.ProfileStore
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the ProfileStore through the lookup reached from the given callbacks, despite
 * the class name.
 */
class KoinGetSessionProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Any>?,
) : Function0<Any> {
    override fun invoke(): Any = bl.a_2.a(callbacks).g(ProfileStore::class, qualifier, parameters)
}
