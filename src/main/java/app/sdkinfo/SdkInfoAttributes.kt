/*
 * Exposes the SDK name, version and type as an attribute map under the fixed name "sdkInfo".
 */
package app.sdkinfo

import app.attributes.BaseAttributes

internal class SdkInfoAttributes(
    name: String,
    version: String,
    type: String,
) : BaseAttributes() {

    override val name: String
        get() = "sdkInfo"

    override val attributes: Map<String, String> = mapOf(
        "sdkName" to name,
        "sdkVersion" to version,
        "sdkType" to type,
    )
}
