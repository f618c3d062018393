package org.koin.generated.DefaultKy

/** The web link the SSO screens open and the partner's colour for it (null: the default colour). */
data class LinkState(val url: String, val color: Int?) {
    companion object {
        @JvmField
        val DEFAULT = LinkState("", null)
    }
}
