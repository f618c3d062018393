/*
 * Supplies CommonRepository on demand: each invoke looks it up in the Koin context tied to
 * callbacks, using the stored qualifier and parameters, either of which may be null.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import org.koin.core.qualifier.Qualifier

import repository.CommonRepository

class CommonRepoFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> CommonRepository {
    override fun invoke(): CommonRepository =
        KoinContextHolder.of(callbacks).get(CommonRepository::class, qualifier, parameters)
}
