/*
 * Builds the ViewModelProvider.Factory for CommonRepo by passing the owner, qualifier, optional
 * parameters and Koin scope to a helper. The owner producer is called again each time a factory is
 * requested.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import home.CommonRepo

import kotlin.jvm.functions.Function0
import org.koin.core.qualifier.Qualifier
import bl.KoinScope

class ViewModelFactoryProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Any>?,
    private val scope: KoinScope,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        gl.a_2.a(
            ownerProducer.invoke(),
            CommonRepo::class,
            qualifier,
            parameters,
            null,
            scope,
        )
}
