package urls

/** A link's query parameters by name. */
class UrlParams(val values: Map<String, String>)
