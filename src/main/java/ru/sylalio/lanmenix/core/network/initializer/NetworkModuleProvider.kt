/*
 * Wraps NetworkModuleDefinition into a new Koin module on each call.
 */
package ru.sylalio.lanmenix.core.network.initializer

import org.koin.core.module.Module
import org.koin.dsl.module

internal object NetworkModuleProvider : () -> Module {
    override fun invoke(): Module = module(moduleDeclaration = NetworkModuleDefinition)
}
