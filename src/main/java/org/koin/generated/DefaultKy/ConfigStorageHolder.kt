package org.koin.generated.DefaultKy

/** Builds the [ConfigService] around the container's [ConfigRamStorage]. */
class ConfigStorageHolder(private val container: DependencyResolver17) : () -> ConfigService {
    override fun invoke(): ConfigService = ConfigService(container.get(ConfigRamStorage::class))
}
