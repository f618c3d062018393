/*
 * Resolves LoginLauncher from a DependencyResolver17 container and returns it wrapped in a
 * LoginLauncherHolder. After logging, invoke searches the container's registry for an existing
 * LoginLauncher and otherwise builds one through the factory stored under LoginLauncher::class,
 * adding the result to the instance list. If any exception comes out of that attempt, the
 * identical search runs on a registry from RegistryFactory.create(container, container), and
 * errors there are not caught.
 */
package org.koin.generated.DefaultKy


class LazyLookupAction(
    val container: DependencyResolver17
) :
    Function0<LoginLauncherHolder> {
    override fun invoke(): LoginLauncherHolder {
        DiLogger2.log(
            tag = "DI CONTAINER",
            message =
                "Запрошена зависимость с добавлением в контейнер - ${LoginLauncher::class}"
        )
        // A throw anywhere in this block, whether from getRegistry, the factory or the not-found
        // checks, sends control to onFailure instead of propagating.
        val launcher = runCatching {
            val instanceRegistry =
                DependencyResolver17.getRegistry(
                    container
                )
            val instances = InstanceRegistry.getInstances(instanceRegistry)
            var instance =
                instances.firstOrNull {
                    // The first element in list order that is a LoginLauncher or a subtype is
                    // taken.
                    it is
                            LoginLauncher
                }
            if (instance == null) {
                val factories =
                    InstanceRegistry.getFactories(instanceRegistry)
                // Without a factory for this key, or if the factory returns null, instance stays
                // null and the next check throws.
                instance =
                    factories[LoginLauncher::class]?.invoke()
                if (instance != null) {
                    // The new instance joins the same list searched above, so a repeat scan of
                    // that list finds it directly.
                    instances.add(instance)
                }
            }
            val missingInstance =
                instance
                    ?: throw DependencyNotFoundException(
                        InstanceRegistry.notFoundMessage(
                            LoginLauncher::class.qualifiedName
                        )
                    )
            // A listed instance already passed the is check, so only a factory result can fail
            // this cast.
            missingInstance as?
                    LoginLauncher
                ?: throw DependencyNotFoundException(
                    InstanceRegistry.notFoundMessage(
                        LoginLauncher::class.qualifiedName
                    )
                )
        }.fold(
            onSuccess = { it },
            onFailure = {
                // The primary registry failed, so resolve from a registry built for this container
                val instanceRegistry =
                    RegistryFactory.create(container, container)
                val instances =
                    InstanceRegistry.getInstances(instanceRegistry)
                var instance =
                    instances.firstOrNull {
                        it is
                                    LoginLauncher
                    }
                if (instance == null) {
                    // The fallback repeats the primary steps on the new registry, but builds its
                    // not-found message with ClassKeys.describeClass.
                    val factories =
                        InstanceRegistry.getFactories(instanceRegistry)
                    instance =
                        factories[LoginLauncher::class]?.invoke()
                    if (instance != null) {
                        instances.add(instance)
                    }
                }
                val missingInstance =
                    instance
                        ?: throw DependencyNotFoundException(
                            ClassKeys.describeClass(
                                LoginLauncher::class.java
                            )
                        )
                missingInstance as?
                        LoginLauncher
                    ?: throw DependencyNotFoundException(
                        ClassKeys.describeClass(
                            LoginLauncher::class.java
                        )
                    )
            }
        )
        // Only a LoginLauncher from one of the two lookups reaches this wrapping step.
        return LoginLauncherHolder(launcher)
    }
}
