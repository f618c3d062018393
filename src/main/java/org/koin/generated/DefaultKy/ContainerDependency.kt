package org.koin.generated.DefaultKy

/** A dependency the container hands to [ContainerDependencyHolder]; nothing in the SDK implements it. */
interface ContainerDependency
