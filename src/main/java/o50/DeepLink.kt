package o50

import q50.UrlParams

/** A link the app was opened with, as the e-recipe handler reads its query parameters. */
interface DeepLink {
    fun urlParams(): UrlParams
}
