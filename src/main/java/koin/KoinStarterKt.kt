/*
 * Top-level functions that pass startup and module loading or unloading to the handler returned by
 * ClassNameResolver.getKoinApplicationHandler. Callers then need no reference to that handler, and
 * each call looks the handler up again.
 */
package koin

import app.di.ModuleBuilder
import app.flow.KoinApplication
import app.platform.ClassNameResolver
import org.koin.core.error.KoinApplicationAlreadyStartedException

@Throws(KoinApplicationAlreadyStartedException::class)
fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication =
    ClassNameResolver.getKoinApplicationHandler().startKoin(appDeclaration)

fun unloadModule(module: ModuleBuilder) {
    ClassNameResolver.getKoinApplicationHandler().unloadModule(module)
}

fun loadModule(module: ModuleBuilder) {
    ClassNameResolver.getKoinApplicationHandler().loadModule(module)
}

fun unloadModules(modules: List<ModuleBuilder>) {
    ClassNameResolver.getKoinApplicationHandler().unloadModules(modules)
}
