package com.yandex.varioqub.config.impl

/**
 * Supplies a ConfigValue2 holding an empty string as the default value.
 */
object DefaultConfigFactory : () -> ConfigValue2 {
    override fun invoke() = ConfigValue2("")
}
