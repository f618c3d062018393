// Stand-in for the RuStore core SDK's user agent (ru.rustore.sdk:core, not served by the registry).
package agent

/** Names the SDK that talks to the store app: its id, version and the metadata the app supplied. */
data class SdkUserAgent(val sdkName: String, val sdkVersion: String, val metadata: String?)
