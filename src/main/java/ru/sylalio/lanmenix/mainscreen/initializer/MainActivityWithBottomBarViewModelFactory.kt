/*
 * Builds MainActivityWithBottomBarViewModel from the messages repository, the user repository and
 * remote config, each resolved unqualified from the Koin scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import remoteconfig.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import repository.MessagesRepo
import repository.UserRepository
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBarViewModel
import org.koin.core.scope.Scope

private object MainActivityWithBottomBarViewModelFactory : Lambda<MainActivityWithBottomBarViewModel>(2),
	Function2<Scope, ParametersHolder, MainActivityWithBottomBarViewModel> {
	/**
	 * Returns the concrete view model type rather than ViewModel, so consumers get it without a
	 * cast. p2 is unused.
	 */
	override fun invoke(p1: Scope, p2: ParametersHolder): MainActivityWithBottomBarViewModel {
		return MainActivityWithBottomBarViewModel(
			p1.get(MessagesRepo::class, null, null),
			p1.get(UserRepository::class, null, null),
			p1.get(RemoteConfig::class, null, null),
		)
	}
}
