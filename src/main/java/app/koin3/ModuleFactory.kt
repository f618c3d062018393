/*
 * Creates a ModuleBuilder with the given override flag, then runs the declaration on it.
 */
package app.koin3

import app.di.modules.ModuleBuilder

fun declareModule(
    allowOverride: Boolean = false,
    moduleDeclaration: ModuleBuilder.() -> Unit
) = ModuleBuilder(allowOverride).apply { moduleDeclaration() }
