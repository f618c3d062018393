package app.config2

/**
 * Default values shipped as text, by remote key; a key listed here overrides the built-in default
 * of its RemoteConfigKey. None are shipped, so every key keeps its built-in default.
 */
object RemoteConfigDefaults {

    val defaults: Map<String, String> = emptyMap()
}
