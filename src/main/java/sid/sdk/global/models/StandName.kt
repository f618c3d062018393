package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * The SID server stand the SDK talks to. [url] holds the stand's encoded web address (empty when none is set).
 */
@Serializable
enum class StandName(val url: String = "") {
    PROM,
    CLOUD_PSI,
    CLOUD_IFT,
    ESA_PSI,
    ESA_IFT,
    LOCAL,
    DEV,
    DEV_SSL,
    ppr,
    PPRSSL,
    PROD,
    TEST,
}
