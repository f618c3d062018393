package remoteconfig

/** The app's remote config and its keys, under the names these callers import. */
typealias RemoteConfig = app.config.RemoteConfig

typealias RemoteConfigKey = app.config.RemoteConfigKey

typealias RemoteFlag = app.config.RemoteConfigKey
