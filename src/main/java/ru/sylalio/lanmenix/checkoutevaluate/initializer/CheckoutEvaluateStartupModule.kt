/*
 * Registers the checkout evaluation dependencies in a lazily loaded Koin module that the app's
 * startup code can load on demand. The repository and navigation bindings are factories, so each
 * lookup gets a new object. The three view model bindings read their first one or two values from
 * the parameters passed at lookup time, and get the order repository and other services from the
 * container.
 */
package ru.sylalio.lanmenix.checkoutevaluate.initializer

import app.checkout.feedback.PageListViewModel
import app.checkout2.OrderRepository
import app.feedback.FeedbackPreviewViewModel
import app.feedback.FeedbackViewModel
import app.flow2.PopupController
import analytics4.AnalyticsManager
import app.core.App
import ds.Navigation
import ds.SecretNavigation
import org.koin.core.qualifier.named
import navigation.CheckoutEvaluateRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import repository.CheckoutEvaluateRepositoryImpl
import ru.sylalio.lanmenix.di.StartupModule

class CheckoutEvaluateStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {

        // A factory creates a fresh repository for every injection, so no state is shared between
        // callers.
        factory<CheckoutEvaluateRepository> { CheckoutEvaluateRepositoryImpl() }

        // The transparent evaluation host draws its route on this navigation.
        factory<Navigation>(named("checkout_evaluate_module_navigator")) { SecretNavigation() }

        // The caller must pass the user id first and the order id second; a different order or
        // count breaks resolution. The viewModel binding keeps one instance per owner's
        // ViewModelStore.
        viewModel { params ->

            FeedbackPreviewViewModel(
                userId = params[0],
                orderId = params[1],
                orderRepository = get<OrderRepository>(),
                messageRepository = get<PopupController>(),
                logger = get<AnalyticsManager>(),
                app = get<App>(),
            )
        }

        // Same arguments as the preview model, but registered as a plain factory, so every lookup
        // builds a new instance outside any ViewModelStore.
        factory { params ->

            FeedbackViewModel(
                userId = params[0],
                orderId = params[1],
                orderRepository = get<OrderRepository>(),
                messageRepository = get<PopupController>(),
                logger = get<AnalyticsManager>(),
                app = get<App>(),
            )
        }

        // Only the first parameter is read; it becomes the repo id.
        factory { params ->

            PageListViewModel(
                repoId = params[0],
                repoOrder = get<OrderRepository>(),

            )
        }
    }

}
