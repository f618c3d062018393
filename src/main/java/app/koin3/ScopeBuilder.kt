/*
 * Pairs a scope qualifier with the ModuleBuilder its definitions go into.
 */
package app.koin3

import app.di.modules.ModuleBuilder
import app.keys.ValueHolder

class ScopeBuilder(
    @PublishedApi
    internal val scopeQualifier: ValueHolder,
    @PublishedApi
    internal val module:ModuleBuilder
)
