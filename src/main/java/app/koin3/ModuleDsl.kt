/*
 * Wraps a ModuleBuilder lambda in a Module, declared with overriding disabled.
 */
package app.koin3

import app.di.modules.Module
import app.di.modules.ModuleBuilder

fun createModule(
    moduleDefinition: ModuleBuilder.() -> Unit
) = Module { declareModule(moduleDeclaration = moduleDefinition) }
