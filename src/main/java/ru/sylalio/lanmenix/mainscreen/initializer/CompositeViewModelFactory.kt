/*
 * Creates a CompositeViewModel from three dependencies resolved from the scope. It returns the
 * object typed as the base ViewModel, so callers that need the concrete type must cast.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.App
import org.koin.core.parameter.ParametersHolder
import features.FeatureFlags
import repository.CommonRepository
import org.koin.core.scope.Scope
import composite.CompositeViewModel

class CompositeViewModelFactory : Lambda<ViewModel>(2),
	Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
		// Constructor arguments are positional, so the lookup order must follow the constructor's
		// parameter order.
		return CompositeViewModel(
			p1.get(App::class, null, null),
			p1.get(FeatureFlags::class, null, null),
			p1.get(CommonRepository::class, null, null),
		)
	}
}
