/*
 * Creates a ProfileInteractorImpl and returns it as a ProfileInteractor, wiring in a CartBundle, a
 * ProfileBundle, an Analytics, the y00 AnalyticsTracker and a UserRepository from the Koin scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.UserRepository
import sx.CartBundle
import sx.ProfileBundle
import org.koin.core.scope.Scope
import ty.ProfileInteractor
import vx.ProfileInteractorImpl
import y00.AnalyticsTracker

object ServiceScopedFactory : Function2<Scope, ParametersHolder, ProfileInteractor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileInteractor {
        // The declared return type hides the implementation, so consumers depend only on
        // ProfileInteractor.
        return ProfileInteractorImpl(
            p1.get(CartBundle::class, null, null),
            p1.get(ProfileBundle::class, null, null),
            p1.get(Analytics::class, null, null),
            p1.get(AnalyticsTracker::class, null, null),
            p1.get(UserRepository::class, null, null)
        )
    }
}
