package org.koin.generated.DefaultKy

/** The SDK's stored config as the config holders take it (implemented by [ConfigStorage]). */
interface ConfigInternalStorage
