package sid.sdk.global.models

import org.koin.generated.DefaultKy.OpenInTarget
import org.koin.generated.DefaultKy.toViewType

/**
 * Holds the web link to open together with the optional client id, partner color and target to open it in
 */
public class LinkInformation(
    val webLink: String,
    val clientId: String? = null,
    val partnerColorInt: Int? = null,
    val openIn: String? = null
) {
    /**
     * Converts the passed type string, not the openIn property, through toViewType.
     */
    fun toOpenInType(type: String): OpenInTarget {
        return type.toViewType()
    }
}
