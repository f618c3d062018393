/*
 * Exposes a given Android context to the container as a singleton, so that later definitions can
 * resolve it. The extension logs a message, builds one module whose body registers the context,
 * loads that module into the container and returns the same application so calls can be chained.
 * The type the context is registered under depends on its runtime class.
 */
package di

import android.app.Application
import android.content.Context
import app.logging.Level
import container.ContainerApplication
import definition.BeanDefinition
import definition.DefinitionKind
import definition.DefinitionRegistrar
import dsl.bind
import dsl.module
import instance.DefinitionHolder2
import modules.ModuleBuilder
import util.params.ParametersHolder
import registry.ContainerHolder
import scope.ContainerScope

fun ContainerApplication.installAndroidContext(androidContext: Context): ContainerApplication {
    val logger = container.logger
    // The message is only written when the logger's level is INFO or lower.
    if (logger.level <= Level.INFO) {
        logger.info("[init] declare Android Context")
    }
    val androidContextModules = listOf(module {
        declareAndroidContext(androidContext)
    })
    container.loadModules(androidContextModules)
    return this
}

// Registers the context as a singleton; an Application is additionally bound as Context.
private fun ModuleBuilder.declareAndroidContext(context: Context) {
    // An Application is registered under Application and also bound to Context, so both types
    // resolve to the same object; any other context is registered only as Context.
    if (context is Application) {
        val definition = BeanDefinition(
            ContainerHolder.GlobalContextHolder.rootQualifier(),
            Application::class,
            null,
            { _: ContainerScope, _: ParametersHolder -> context },
            DefinitionKind.Singleton,
            emptyList(),
        )
        val holder = DefinitionHolder2(definition)
        registerFactory(holder)
        // When the module reports creation at start, the holder is also handed to
        // prepareForCreationAtStart in addition to the normal factory registration.
        if (isCreatedAtStart()) {
            prepareForCreationAtStart(holder)
        }
        // The bind call adds Context as a second type for the same definition.
        DefinitionRegistrar(this, holder).bind(Context::class)
    } else {
        val definition = BeanDefinition(
            ContainerHolder.GlobalContextHolder.rootQualifier(),
            Context::class,
            null,
            { _: ContainerScope, _: ParametersHolder -> context },
            DefinitionKind.Singleton,
            emptyList(),
        )
        val holder = DefinitionHolder2(definition)
        registerFactory(holder)
        if (isCreatedAtStart()) {
            prepareForCreationAtStart(holder)
        }
        // No bind is made here, so only Context is declared for a non-Application context.
        DefinitionRegistrar(this, holder)
    }
}
