package app.remoteconfig.core

/** Holds the backend object a wrapper works on: the Firebase one or the Huawei one (the other is null). */
class RemoteConfigHandle(val firebase: Any?, val huawei: Any?)
