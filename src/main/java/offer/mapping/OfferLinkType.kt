/*
 * Maps an offer's link-type string to an enum value, with ERROR as the fallback.
 */
package offer.mapping

enum class OfferLinkType(val link: String) {

    WEB_APP("webapplink"),
    BROWSER("browserlink"),
    DEEPLINK("deeplink"),

    ERROR("error");

    companion object Factory {

        private val valuesByLink: Map<String, OfferLinkType> =
            entries.associateBy { it.link }

        /**
         * The lookup is exact and case-sensitive, so null or an unknown string such as
         * "WebAppLink" yields ERROR.
         */
        fun fromLink(link: String?): OfferLinkType {
            if (link == null) return ERROR

            return valuesByLink[link] ?: ERROR
        }
    }
}
