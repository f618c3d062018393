/*
 * Creates a NotificationViewModel whose only dependency is resolved from the scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.pelsara.UserRepository
import ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.notification.NotificationViewModel
import org.koin.core.scope.Scope

private object NotificationViewModelFactory : Lambda<NotificationViewModel>(2),
	Function2<Scope, ParametersHolder, NotificationViewModel> {
	override fun invoke(p1: Scope, p2: ParametersHolder): NotificationViewModel {
		// This UserRepository is the app.pelsara class, not the repository.UserRepository used by
		// other factories here, so the scope needs a definition for that exact class.
		return NotificationViewModel(
			p1.get(UserRepository::class, null, null),
		)
	}
}
