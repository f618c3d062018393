package org.koin.generated.DefaultKy

import android.content.res.Resources

/** Builds a [ResourceHolder] around the [Resources] the container hands out. */
class ResourceHolderProvider(private val container: DependencyResolver17) : () -> ResourceHolder {
    override fun invoke(): ResourceHolder = ResourceHolder(container.get(Resources::class))
}
