/*
 * Produces a ReviewsViewModel from feature flags, remote config and the catalogue repository, all
 * resolved from the scope, and exposes it as the base ViewModel type.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import remoteconfig.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import features.FeatureFlags
import repository.CatalogueRepo
import reviews.ReviewsViewModel
import org.koin.core.scope.Scope

class RxViewModelFactory : Lambda<ViewModel>(2),
	Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
		// Here the order is flags then config, which differs from PairViewModelFactory's
		// config-then-flags order, so each constructor's signature must be checked separately.
		return ReviewsViewModel(
			p1.get(FeatureFlags::class, null, null),
			p1.get(RemoteConfig::class, null, null),
			p1.get(CatalogueRepo::class, null, null),
		)
	}
}
