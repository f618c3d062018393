package org.koin.generated.DefaultKy

/** Where the SSO loading screen goes with a partner's link (LoadingSsoGraph's branches). */
enum class LoadingSsoState {
    Loading,
    NoneType,
    WebViewType,
    ReLoginType,
    BrowserType,
    CustomTabType;

    /** The state for [destination]; the partner colour ([index]) travels in the link storage, not here. */
    fun from(index: Int?, destination: LoadingSsoState): LoadingSsoState = destination

    companion object {
        val INITIAL = Loading
    }
}
