/*
 * Yields an OfferVariantsViewModel built from remote config and feature flags resolved from the
 * scope. The result is typed as the base ViewModel, so callers cast for the concrete type; p2 is
 * ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import remoteconfig.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import features.FeatureFlags
import org.koin.core.scope.Scope
import offervariants.OfferVariantsViewModel

class PairViewModelFactory : Lambda<ViewModel>(2),
	Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
		return OfferVariantsViewModel(
			p1.get(RemoteConfig::class, null, null),
			p1.get(FeatureFlags::class, null, null),
		)
	}
}
