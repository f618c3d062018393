/*
 * Bundles the login launcher and config interactor into one dependency object.
 */
package org.koin.generated.DefaultKy

class SidAuthDependencies(
    val sidAuthFeatures: LoginLauncher,
    val configInteractor: ConfigInteractor,
)
