// Stand-in for the RuStore core SDK's start parameters (ru.rustore.sdk:core, not served by the registry).
package params

/** The parameters an app hands to an SDK's entry; [metadata] is their "key=value" list, made on first use. */
class SdkParameters private constructor(params: Map<String, Any>?) {
    val metadata: Lazy<String?> = lazy { params?.entries?.joinToString(";") { "${it.key}=${it.value}" } }

    companion object {
        fun create(params: Map<String, Any>?): SdkParameters = SdkParameters(params)
    }
}
