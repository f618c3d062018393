/*
 * Supplies PersonalPromoCodeRepository on demand from the Koin context of callbacks;
 * FirebaseService passes itself as callbacks and null for both the qualifier and the parameters.
 */
package ru.sylalio.lanmenix.mainscreen.services

import android.content.ComponentCallbacks

import injection.KoinContextHolder

import org.koin.core.qualifier.Qualifier

import repository.PersonalPromoCodeRepository

class PersonalPromoRepoFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> PersonalPromoCodeRepository {
    override fun invoke(): PersonalPromoCodeRepository =
        KoinContextHolder.of(callbacks).get(PersonalPromoCodeRepository::class, qualifier, parameters)
}
