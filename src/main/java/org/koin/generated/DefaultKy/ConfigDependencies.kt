/*
 * Groups one ServiceOne, ConfigInitializer and CoroutineScopes2 for passing together.
 */
package org.koin.generated.DefaultKy

class ConfigDependencies(
    val storageAppToken: ServiceOne,
    val configInteractor: ConfigInitializer,
    val coroutineScopes: CoroutineScopes2
)
