/*
 * Registers a Koin factory binding inside a lazy module that supplies a new CheckoutScreenFactory
 * as the CheckoutNavigator on each request. The scope and parameters passed to
 * cartNavigatorFactory are ignored.
 */
package ru.sylalio.lanmenix.checkout.initializer

import navigation.CheckoutNavigator
import org.koin.core.module.LazyModule
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import checkout.screen.CheckoutScreenFactory

/**
 * Checkout startup module
 *
 */
public class CheckoutStartupModule : StartupModule {
    
    /**
     * lazyModule defers running moduleInit until Koin loads this lazy module.
     */
    override val module: LazyModule =
        lazyModule { moduleInit(this) }
    
    private fun moduleInit(module: Module) = with(module) {
        // Register checkout navigator factory
        factory<CheckoutNavigator> { cartNavigatorFactory(this, it) }

    }
    
    private fun cartNavigatorFactory(
        scope: Scope,
        parameters: ParametersHolder
    ): CheckoutNavigator {
        return CheckoutScreenFactory()
    }
}
