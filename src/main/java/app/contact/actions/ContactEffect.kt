package app.contact.actions

/** What the contacts screen opens: the dialer with the support phone, or a messenger or site link. */
sealed interface ContactEffect {
    data class DialPhone(val phone: String) : ContactEffect
    data class OpenTelegram(val url: String) : ContactEffect
    data class OpenUrl(val url: String) : ContactEffect
    data class OpenVk(val url: String) : ContactEffect
}
