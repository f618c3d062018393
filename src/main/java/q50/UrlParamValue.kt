package q50

/** A link's query parameters by name. */
class UrlParams(private val params: Map<String, UrlParamValue>) {
    fun map(): Map<String, UrlParamValue> = params
}

/** One query parameter's value: a plain list of values, or values keyed by a name. */
sealed interface UrlParamValue

/** `name=a&name=b`: the values in order. */
class SingleUrlParam(private val values: List<String>) : UrlParamValue {
    fun value(): Iterable<String> = values
}

/** `name[key]=a`: the values under each key. */
class ListUrlParam(private val values: Map<String, List<String>>) : UrlParamValue {
    fun values(): Map<String, Iterable<String>> = values
}
