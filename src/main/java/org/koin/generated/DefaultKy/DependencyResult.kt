package org.koin.generated.DefaultKy

/** The SDK's login launcher as one value of the container. */
class DependencyResult(val launcher: LoginLauncher) : SessionHolder
