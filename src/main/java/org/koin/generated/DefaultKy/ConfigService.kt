package org.koin.generated.DefaultKy

/** The SDK's remote configuration as the container hands it out ([ConfigStorageHolder] builds it). */
class ConfigService(val configRamStorage: ConfigRamStorage)
