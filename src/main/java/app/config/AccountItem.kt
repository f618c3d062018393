package app.config

/** The config sources the secret menu offers (its radio rows): ConfigSourceType. */
typealias AccountItem = ConfigSourceType
