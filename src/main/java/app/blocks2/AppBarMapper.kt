/*
 * Maps the JSON object of an "appbar" content block to a ContentBlock.AppBar. Every field is read
 * as text through ElementByNameUseCase, which returns an empty string for missing or null keys.
 * Button types are matched against a single known value each, and colours fall back to design
 * tokens when they can't be parsed. Organization details come from payload.placement.
 */
package app.blocks2

import kotlinx.serialization.json.*
import appbar.EndButtonType
import appbar.StartButtonType
import content.block.ContentBlock
import app.offers2.BlockMapper
import app.ui.compose.parseColorOrNull
import app.chat.pharmacist.ColorTokens
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

class AppBarMapper(
    private val elementByName: ElementByNameUseCase
) : BlockMapper {
    override val type: String = "appbar"

    override fun invoke(parameter: JsonObject): ContentBlock.AppBar {
        val startType = elementByName(Pair(parameter, "start_button_type"))
        // Any value other than "back", including a missing key, gives no start button.
        val startButton = when (startType) {
            "back" -> StartButtonType.BACK
            else -> StartButtonType.NONE
        }
        val endType = elementByName(Pair(parameter, "end_button_type"))
        val endButton = when (endType) {
            "share" -> EndButtonType.SHARE
            else -> EndButtonType.NONE
        }
        // When parseColorOrNull returns null for the text it is given, the design-token default is
        // used, e.g. white for the background.
        val backgroundColor = parseColorOrNull(elementByName(Pair(parameter, "background_color"))) ?: ColorTokens.colorWhite
        val titleTextColor = parseColorOrNull(elementByName(Pair(parameter, "title_text_color"))) ?: ColorTokens.colorDisabled
        val subtitleTextColor = parseColorOrNull(elementByName(Pair(parameter, "subtitle_text_color"))) ?: ColorTokens.colorShadowDark
        val url = elementByName(Pair(parameter, "background_image_url"))

        // jsonObject throws if payload or placement is present but is not an object. If either is
        // absent, all four organization fields become empty strings.
        val payload = parameter["payload"]?.jsonObject
        val placement = payload?.get("placement")?.jsonObject

        return ContentBlock.AppBar(
            title = elementByName(Pair(parameter, "title")),
            subtitle = elementByName(Pair(parameter, "subtitle")),
            backgroundColor = backgroundColor,
            titleTextColor = titleTextColor,
            subtitleTextColor = subtitleTextColor,
            startButtonType = startButton,
            endButtonType = endButton,
            backgroundImageUrl = url,
            organizationInfo = OrganizationInfo(
                placement?.let { elementByName(it to "organization") } ?: "",
                placement?.let { elementByName(it to "token") } ?: "",
                placement?.let { elementByName(it to "inn") } ?: "",
                placement?.let { elementByName(it to "organizationSite") } ?: ""
            )
        )
    }
}
