package org.koin.generated.DefaultKy

/** Hands out the [Marker] the registrar puts in the container (an interface with no members). */
class MarkerProvider(private val container: DependencyResolver17) : () -> Marker {
    override fun invoke(): Marker = object : Marker {}
}
