package org.koin.generated.DefaultKy

/** Hands out the SDK's one dependency container. */
object DiContainerProvider {
    @JvmStatic
    fun getContainer(): DependencyResolver17 = DependencyResolver17
}
