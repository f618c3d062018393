/*
 * Reads a named field of a JSON object as text, or empty.
 */
package app.blocks2

import kotlinx.serialization.json.*


class ElementByNameUseCase {
    operator fun invoke(parameter: Pair<JsonElement, String>) =
        parameter.first.jsonObject[parameter.second]?.jsonPrimitive?.contentOrNull ?: ""
}
