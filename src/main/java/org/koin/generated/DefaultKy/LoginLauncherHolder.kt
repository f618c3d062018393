package org.koin.generated.DefaultKy

/** The login launcher as the container hands it out (built by LazyLookupAction). */
class LoginLauncherHolder(val launcher: LoginLauncher) : SidStateHolder
