package com.yandex.varioqub.config.impl

import com.yandex.varioqub.config.Varioqub.ConfigValue as ConfigValue2

/**
 * Supplies a ConfigValue2 holding an empty string as the default value.
 */
object DefaultConfigFactory : () -> ConfigValue2 {
    override fun invoke() = ConfigValue2("")
}
