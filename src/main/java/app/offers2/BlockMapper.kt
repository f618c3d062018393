package app.offers2

import content.block.ContentBlock
import kotlinx.serialization.json.JsonObject

/** Turns one page block of the server's JSON whose "type" is [type] into its content block. */
interface BlockMapper {
    val type: String

    operator fun invoke(parameter: JsonObject): ContentBlock
}
