/*
 * Registers the invite-a-friend screen's dependencies in a Koin module that is loaded lazily and
 * exposed to the app through StartupModule.
 */
package ru.sylalio.lanmenix.invitefriendscreen.initializer

import invitefriend.conditions.InviteFriendConditionsScreenModel
import invitefriend.InviteFriendContainerScreenModel
import invitefriend.InviteFriendQuestionAnswerScreenModel
import invitefriend.InviteFriendTabsScreenModel
import invitefriend.questions.InviteFriendInfoLoader
import invitefriend.questions.InviteFriendQuestionsInteractor
import hv.InviteFriendViewModel
import ir.InviteFriendInteractor
import ir.Navigator
import navigation.CartStartupModel
import navigation.InviteFriendNavigator
import navigation.impl.CartStartupModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class InviteFriendStartupModule : StartupModule {
    override val module = lazyModule {
        factory<CartStartupModel> { CartStartupModelImpl() }
        // The same implementation class is also bound to InviteFriendNavigator, and each factory
        // builds a fresh instance per request, so the two interfaces never share one object.
        factory<InviteFriendNavigator> { CartStartupModelImpl() }
        // Koin resolves each get() by its parameter type, so each argument needs a binding here or
        // in another loaded module, or resolution fails at runtime.
        factory { InviteFriendQuestionsInteractor(get(), get()) }
        factory { InviteFriendInfoLoader() }
        factory { InviteFriendConditionsScreenModel(get(), get()) }
        factory { InviteFriendQuestionAnswerScreenModel(get(), get()) }
        factory { InviteFriendContainerScreenModel(get()) }
        factory { InviteFriendTabsScreenModel() }
        // The invite-a-friend activity's gate and where it sends the user.
        viewModel { InviteFriendViewModel(get()) }
        factory { InviteFriendInteractor(get()) }
        factory { Navigator(get()) }
    }
}
