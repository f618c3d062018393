package org.koin.generated.DefaultKy

/** Holds the [ContainerDependency] resolved from the container (built by [ResolveDependencyGetter]). */
class ContainerDependencyHolder(val dependency: ContainerDependency)
