/*
 * Copies a content banner list's title, subtitle, placements and banners into a Banners block.
 */
package app.mapper6

import app.blocks.Block
import content.block.ContentBlock

class BannersMapper {
    fun map(uiBlock: ContentBlock.BannerList) = Block.Banners(
        title = uiBlock.title,
        subTitle = uiBlock.subTitle,
        placements = uiBlock.placements,
        banners = uiBlock.banners
    )
}
