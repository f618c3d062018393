package ru.sylalio.lanmenix.order_evaluate.initializer

import order.evaluate.OrderFeedbackViewModel
import evaluatenavigation.OrderEvaluateNavigator
import navigation.Navigator
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class OrderEvaluateStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Registered as a factory, so every lookup of Navigator from this module builds a new
        // OrderEvaluateNavigator.
        factory<Navigator> { OrderEvaluateNavigator() }
        // Each get() resolves repository, popup controller and analytics from definitions
        // registered elsewhere in the graph.
        factory {
            OrderFeedbackViewModel(
                repository = get(),
                popupController = get(),
                analyticsManager = get()
            )
        }
    }
}
