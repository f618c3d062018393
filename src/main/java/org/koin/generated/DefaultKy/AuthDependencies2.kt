package org.koin.generated.DefaultKy

/** A use case of [AuthController], built by [ContainerDependencyLoader] from the container. */
class AuthDependencies2(
    val infoCardLongSubmitter: InfoCardLongSubmitter,
    val uiStorage: UiStorage,
)
