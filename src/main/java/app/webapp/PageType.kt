package app.webapp

/** A page of the shop's web app, by its path under the server's base address. */
enum class PageType(val path: String) {
    PAGE_HELP("help"),
}
