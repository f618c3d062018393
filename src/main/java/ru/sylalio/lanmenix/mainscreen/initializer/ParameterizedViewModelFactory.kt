/*
 * Builds a ParameterizedViewModel from the first caller-supplied parameter and ten DiScope
 * lookups. It resembles ParamViewModelFactory but takes no bundles, and it passes AnalyticsTracker
 * fifth rather than last.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import repository.CartRepo
import repository.CatalogueRepo
import repository.ApiClient
import repository.CommonRepository
import repository.FastDeliveryRepository
import repository.UserRepository
import parameterized.ParameterizedViewModel
import di.DiScope
import favourites.FavouritesDataSource
import tracking.AnalyticsTracker
import remoteconfig.RemoteConfig
import analytics.Analytics

private object ParameterizedViewModelFactory : Lambda<ParameterizedViewModel>(2),
	Function2<DiScope, ParametersHolder, ParameterizedViewModel> {
	override fun invoke(p1: DiScope, p2: ParametersHolder): ParameterizedViewModel {
		return ParameterizedViewModel(
			p2.get(0),
			p1.get(CommonRepository::class, null, null),
			p1.get(CartRepo::class, null, null),
			p1.get(CatalogueRepo::class, null, null),
			p1.get(AnalyticsTracker::class, null, null),
			p1.get(FavouritesDataSource::class, null, null),
			p1.get(UserRepository::class, null, null),
			p1.get(RemoteConfig::class, null, null),
			p1.get(ApiClient::class, null, null),
			p1.get(Analytics::class, null, null),
			p1.get(FastDeliveryRepository::class, null, null),
		)
	}
}
