/*
 * Builds a MessagesViewModel from the MessagesRepo and Analytics found in the Koin scope, creating
 * a fresh instance on each invocation; parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import j00.MessagesViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.MessagesRepo
import org.koin.core.scope.Scope

internal object MainScreenStateFactory : Lambda<MessagesViewModel>(2), Function2<Scope, ParametersHolder, MessagesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MessagesViewModel {
        return MessagesViewModel(scope.get<MessagesRepo>(), scope.get<Analytics>())
    }
}
