package ru.sylalio.lanmenix.utils.network

/** Reads the parameters of a bot-protection block page: the name/value pairs of its hidden form inputs. */
object AntiBotParser {
    private val hiddenInput = Regex("""<input[^>]*type="hidden"[^>]*>""", RegexOption.IGNORE_CASE)
    private val attribute = Regex("""(name|value)="([^"]*)"""", RegexOption.IGNORE_CASE)

    /** Empty when the body is no block page. */
    fun parseBlockedResponse(body: String): Map<String, String> =
        hiddenInput.findAll(body).mapNotNull { input ->
            val attrs = attribute.findAll(input.value).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
            attrs["name"]?.let { it to attrs["value"].orEmpty() }
        }.toMap()
}
