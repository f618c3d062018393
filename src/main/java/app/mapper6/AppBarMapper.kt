/*
 * Builds the app bar Block from the content app bar by copying title, subtitle, colors, button
 * types, background image and organization info one field at a time, with no conversion.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class AppBarMapper {
    fun map(uiBlock: ContentBlock.AppBar) = Block.AppBar(
        title = uiBlock.title,
        subtitle = uiBlock.subtitle,
        backgroundColor = uiBlock.backgroundColor,
        titleTextColor = uiBlock.titleTextColor,
        subtitleTextColor = uiBlock.subtitleTextColor,
        startButtonType = uiBlock.startButtonType,
        endButtonType = uiBlock.endButtonType,
        backgroundImageUrl = uiBlock.backgroundImageUrl,
        organizationInfo = uiBlock.organizationInfo,
    )
}
