package org.koin.generated.DefaultKy

/** Hands out the [EmptyMarker] that [SsoLinkOpener] takes from the container (an interface with no members). */
class DependencyHolder(private val container: DependencyResolver17) : () -> EmptyMarker {
    override fun invoke(): EmptyMarker = object : EmptyMarker {}
}
