/*
 * Builds a ParamViewModel from one caller-supplied value plus twelve dependencies looked up in a
 * DiScope. Unlike most factories here, both the scope type and the ParametersHolder type come from
 * the project's di and parameters packages rather than Koin.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import remoteconfig.RemoteConfig
import parameters.ParametersHolder
import analytics.Analytics
import repository.ApiClient
import repository.CartRepo
import repository.CatalogueRepo
import repository.CommonRepository
import repository.FastDeliveryRepository
import repository.UserRepository
import parameterized.ParamViewModel
import bundles.CartBundle
import bundles.ProfileBundle
import di.DiScope
import favourites.FavouritesDataSource
import tracking.AnalyticsTracker

private object ParamViewModelFactory : Lambda<ParamViewModel>(2),
	Function2<DiScope, ParametersHolder, ParamViewModel> {
	override fun invoke(p1: DiScope, p2: ParametersHolder): ParamViewModel {
		return ParamViewModel(
			p2.get(0),
			p1.get(CommonRepository::class, null, null),
			p1.get(CartRepo::class, null, null),
			p1.get(CatalogueRepo::class, null, null),
			p1.get(FavouritesDataSource::class, null, null),
			p1.get(UserRepository::class, null, null),
			p1.get(RemoteConfig::class, null, null),
			p1.get(ApiClient::class, null, null),
			p1.get(Analytics::class, null, null),
			p1.get(FastDeliveryRepository::class, null, null),
			p1.get(CartBundle::class, null, null),
			p1.get(ProfileBundle::class, null, null),
			p1.get(AnalyticsTracker::class, null, null),
		)
	}
}
