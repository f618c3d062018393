package org.koin.generated.DefaultKy

/**
 * Only webLink is required. The other fields default to null, except openSsoOption, which defaults
 * to SsoOption.DEFAULT.
 */
data class LinkModel (

    val webLink: String,

    val clientId: String? = null,

    /**
     * Partner color as a color int.
     */
    val partnerColorInt: Int? = null,

    val openIn: OpenInTarget? = null,

    val openSsoOption: SsoOption = SsoOption.DEFAULT

)
