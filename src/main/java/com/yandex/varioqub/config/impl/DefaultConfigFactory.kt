package com.yandex.varioqub.config.impl

import com.yandex.varioqub.config.Varioqub.ConfigValue

/**
 * Supplies a ConfigValue holding an empty string as the default value.
 */
object DefaultConfigFactory : () -> ConfigValue {
    override fun invoke() = ConfigValue("")
}
