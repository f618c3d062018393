/*
 * Implements BlockVisitor to turn each kind of content block into the matching app Block, handing
 * the block to the one mapper for its type. All twelve mappers are injected through the
 * constructor, and each visit method is a single delegation.
 */
package app.mapper6

import app.blocks.Block
import content.block.BlockVisitor
import content.block.ContentBlock

class ScreenMapper(
    private val appBarMapper: AppBarMapper,
    private val bannersMapper: BannersMapper,
    private val brandMapper: BrandMapper,
    private val buttonMapper: ButtonMapper,
    private val categoriesMapper: CategoriesMapper,
    private val imageMapper: ImageMapper,
    private val textMapper: TextMapper,
    private val spacingMapper: SpacingMapper,
    private val separatorMapper: SeparatorMapper,
    private val horizontalOffersMapper: HorizontalOffersMapper,
    private val verticalOffersMapper: VerticalOffersMapper,
    private val suggestsListMapper: SuggestsListMapper,
) : BlockVisitor {
    /**
     * Each visit returns a new Block built only from the given content block, and the visitor
     * keeps no state between calls.
     */
    override fun visitAppBar(uiBlock: ContentBlock.AppBar): Block = appBarMapper.map(uiBlock)
    override fun visitBannerList(uiBlock: ContentBlock.BannerList): Block = bannersMapper.map(uiBlock)
    override fun visitBrand(uiBlock: ContentBlock.Brand): Block = brandMapper.map(uiBlock)
    override fun visitButton(uiBlock: ContentBlock.Button): Block = buttonMapper.map(uiBlock)
    override fun visitCategories(uiBlock: ContentBlock.Categories): Block = categoriesMapper.map(uiBlock)
    override fun visitImage(uiBlock: ContentBlock.Image): Block = imageMapper.map(uiBlock)
    override fun visitText(uiBlock: ContentBlock.Text): Block = textMapper.map(uiBlock)
    override fun visitSpacing(uiBlock: ContentBlock.Spacing): Block = spacingMapper.map(uiBlock)
    override fun visitSeparator(uiBlock: ContentBlock.Separator): Block = separatorMapper.map(uiBlock)
    /**
     * Plain offers lists become horizontal offers, while VerticalOffersList has its own mapper on
     * the next line.
     */
    override fun visitOffersList(uiBlock: ContentBlock.OffersList): Block = horizontalOffersMapper.map(uiBlock)
    override fun visitVerticalOffersList(uiBlock: ContentBlock.VerticalOffersList): Block = verticalOffersMapper.map(uiBlock)
    /**
     * SuggestsList maps to Block.Suggests; the names differ but every suggest is carried across in
     * order.
     */
    override fun visitSuggestsList(uiBlock: ContentBlock.SuggestsList): Block = suggestsListMapper.map(uiBlock)
}
