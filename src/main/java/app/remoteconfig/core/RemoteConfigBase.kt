package app.remoteconfig.core

/** Base of the remote-config wrappers: gives them the backend object of their handle (none for the static holders). */
open class RemoteConfigBase(private val handle: RemoteConfigHandle?) {

    val firebaseConfig: Any? get() = handle?.firebase

    val huaweiConfig: Any? get() = handle?.huawei

    /** The Google-services object of the handle (the status adapters' name for [firebaseConfig]). */
    fun gmsInstance(): Any? = firebaseConfig

    /** The Huawei object of the handle (the status adapters' name for [huaweiConfig]). */
    fun hmsInstance(): Any? = huaweiConfig
}
