package ru.sylalio.lanmenix.utils.network

import pk.j_2

/**
 * Lets callers add their own settings to a client configuration.
 */
fun interface LanmenixKtorConfig {
    fun applyConfig(config: j_2)
}
