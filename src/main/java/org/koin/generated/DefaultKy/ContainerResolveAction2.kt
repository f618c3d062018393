/*
 * Builds a new IAuthorizationFeatures from the container's get result each time it is invoked.
 */
package org.koin.generated.DefaultKy

class ContainerResolveAction2(
    private val container: SidContainerImpl,
) : () -> IAuthorizationFeatures {
    override fun invoke(): IAuthorizationFeatures {
        return IAuthorizationFeatures(container.`get`())
    }
}
