/*
 * Supplies a ProfileBundle by resolving the profile, common and cart repositories and then the
 * analytics tracker from the scope, in that order. The parameters holder is ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import repository.CartRepo
import repository.CommonRepository
import repository.ProfileRepo
import bundles.ProfileBundle
import org.koin.core.scope.Scope
import tracking.AnalyticsTracker

private object DependencyFactory : Lambda<ProfileBundle>(2),
	Function2<Scope, ParametersHolder, ProfileBundle> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ProfileBundle {
		// Arguments are positional, so this order must track the ProfileBundle constructor.
		return ProfileBundle(
			p1.get(ProfileRepo::class, null, null),
			p1.get(CommonRepository::class, null, null),
			p1.get(CartRepo::class, null, null),
			p1.get(AnalyticsTracker::class, null, null),
		)
	}
}
