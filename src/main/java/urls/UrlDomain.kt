package urls

/** The app a link is built for, under the name these callers import. */
typealias UrlDomain = deeplink.AppSource
