/*
 * Registers the subscription feature's Koin bindings in a lazy module that is exposed through
 * StartupModule. The bindings are a navigator behind the TalviRioActions type, a set of view
 * models and a factory for the cancel dialog. Koin resolves each get() from other modules when an
 * instance is created. Any view model that reads it[0] must be requested with parameters passed in
 * that order.
 */
package ru.sylalio.lanmenix.talvirio.initializer

import app.featureflag.RemoteConfigViewModel
import app.subscription.preorder.PreorderViewModel
import app.subscriptions.SubscriptionOrdersViewModel
import app.talvirio.viewmodel.TalviRioViewModel
import talvirio.detail.TalviRioDetailViewModel
import pharmacy.bottomsheet.PharmacyBsdViewModel
import ui.subscription.OffersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.talvirio.ui.view.period.SettingPeriodViewModel
import ru.sylalio.lanmenix.talvirio.ui.widget.create.CreateSubscriptionViewModel

class TalviRioStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {

        // Each injection builds a new navigator, and callers depend only on the TalviRioActions
        // type.
        factory<app.talvirio.TalviRioActions> {
            app.talvirio.OfferSubscriptionNavigator(get())
        }

        viewModel {
            SubscriptionOrdersViewModel(get(), get())
        }

        viewModel {
            // it[0] is the first value given through parametersOf, so requesting this view model
            // without parameters fails when it is created.
            TalviRioViewModel(it[0], get())
        }

        viewModel {
            CreateSubscriptionViewModel(get())
        }

        viewModel {
            OffersViewModel(get(),get(), get())
        }

        viewModel<RemoteConfigViewModel> {
            RemoteConfigViewModel(get())
        }

        // Not bound: no class SubscriptionSettingsViewModel exists and nothing else names it.
        // viewModel<SubscriptionSettingsViewModel> {
        //     SubscriptionSettingsViewModel(get())
        // }

        viewModel<PharmacyBsdViewModel> {
            PharmacyBsdViewModel(get())
        }

        viewModel {
            // This also takes its first constructor argument from the caller's parameters and
            // resolves the other three from the container.
            PreorderViewModel(it[0], get(),get(),get())
        }

        viewModel {
            // The order id by position; a subscription the caller already holds may follow (none: it is loaded).
            TalviRioDetailViewModel(it[0], it.getOrNull(), get())
        }

        viewModel<SettingPeriodViewModel> {
            // Has no dependencies, so nothing is resolved here.
            SettingPeriodViewModel()
        }

        // The next order's cancel confirmation.
        factory { app.talvirio.SubscriptionDialogs() }
    }
}
