package remoteconfig

/** The remote config read for its string values, under the name the payment tutorial injects. */
typealias RemoteConfigStrings = app.config.RemoteConfig
