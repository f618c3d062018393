package ru.sylalio.lanmenix.map

import definitions.BeanDefinition
import definitions.Kind
import definitions.RegisteredDefinition
import dsl.lazyModule
import factories.SingleInstanceFactory
import parameters.ParametersHolder
import registry.ScopeRegistry
import ru.alneria.sdk.Context
import ru.alneria.sdk.DGis
import ru.sylalio.lanmenix.di.StartupModule
import scope.Scope

class DGisInitializer : StartupModule {

    /**
     * The body does the same work as a plain single definition, spelled out with its underlying
     * parts.
     */
    override val module = lazyModule {
        // Registers the 2GIS SDK context as a singleton built from the application context.
        val definition: Scope.(ParametersHolder) -> Context = {
            DGis.initialize(get(android.content.Context::class, null, null) as android.content.Context)
        }
        // The root qualifier and Kind.Singleton mean one DGis Context is shared across the whole
        // app.
        val factory = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootQualifier(),
                Context::class,
                null,
                definition,
                Kind.Singleton,
                emptyList()
            )
        )
        addFactory(factory)
        // Eager registration makes the SDK initialise at startup instead of on first injection.
        if (isCreatedAtStart()) {
            addEagerFactory(factory)
        }
        RegisteredDefinition(this, factory)
    }

}
