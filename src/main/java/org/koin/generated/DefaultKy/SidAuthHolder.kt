package org.koin.generated.DefaultKy

// Модель-обёртка признаков
class SidAuthHolder(val sidAuthFeatures: LoginLauncher)
