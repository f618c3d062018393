package app.blocks2

import hk0.EndButtonType
import hk0.StartButtonType
import content.block.ContentBlock
import k2.m
import app.offers2.BlockMapper
import pm.a
import offer.mapping.ColorParser
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorShadowDark
import app.chat.pharmacist.colorWhite
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import xq.e0_2
import xq.i

class AppBarMapper(
    private val elementByName: ElementByNameUseCase
) : BlockMapper {
    /**
     * Key this mapper is registered under; it must match the block type sent by the server.
     */
    override val type: String = "appbar"

    override fun invoke(parameter: e0_2): ContentBlock.AppBar {
        val startType = elementByName(Pair(parameter, "start_button_type"))
        // Any value other than "back", including a missing one read as an empty string, hides the
        // start button.
        val startButton = when (startType) {
            "back" -> StartButtonType.BACK
            else -> StartButtonType.NONE
        }
        val endType = elementByName(Pair(parameter, "end_button_type"))
        val endButton = when (endType) {
            "share" -> EndButtonType.SHARE
            else -> EndButtonType.NONE
        }
        // Each color falls back to a design-system default when the field is absent or fails to
        // parse.
        val backgroundColor = ColorParser.parse(
            elementByName(Pair(parameter, "background_color")),
            colorWhite.m()
        )
        val titleTextColor = ColorParser.parse(
            elementByName(Pair(parameter, "title_text_color")),
            colorDisabled.m()
        )
        val subtitleTextColor = ColorParser.parse(
            elementByName(Pair(parameter, "subtitle_text_color")),
            colorShadowDark.m()
        )
        val url = elementByName(Pair(parameter, "background_image_url"))

        val payload = parameter["payload"]?.i()
        // Without a payload or placement every organization field below becomes an empty string.
        val placement = payload?.get("placement")?.i()

        return ContentBlock.AppBar(
            title = elementByName(Pair(parameter, "title")),
            subtitle = elementByName(Pair(parameter, "subtitle")),
            backgroundColor = backgroundColor,
            titleTextColor = titleTextColor,
            subtitleTextColor = subtitleTextColor,
            startButtonType = startButton,
            endButtonType = endButton,
            backgroundImageUrl = url,
            info =  OrganizationInfo(
                placement?.let { elementByName(it.a("organization")) } ?: "",
                placement?.let { elementByName(it.a("token")) } ?: "",
                placement?.let { elementByName(it.a("inn")) } ?: "",
                placement?.let { elementByName(it.a("organizationSite")) } ?: ""
            )
        )
    }
}
