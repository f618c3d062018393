package ru.sylalio.lanmenix.order_evaluate.initializer

import order.evaluate.OrderFeedbackViewModel
import app.orderevaluate.di.OrderEvaluateScreenFactory
import navigation.ScreenNavigator
import navigators.RatingScreenFactory
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class OrderEvaluateStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Registered as a factory, so every lookup of ScreenNavigator from this module builds a new
        // OrderEvaluateScreenFactory.
        factory<ScreenNavigator> { OrderEvaluateScreenFactory() }
        // The same factory opens the sheet for the rate-order link/push (MainContainerScreen).
        factory<RatingScreenFactory> { OrderEvaluateScreenFactory() }
        // Each get() resolves repository, popup controller and analytics from definitions
        // registered elsewhere in the graph.
        factory {
            OrderFeedbackViewModel(
                orderRepository = get(),
                messageRepository = get(),
                logger = get()
            )
        }
    }
}
