/*
 * Declares one visit method per block type. Each method returns Any, so every implementation
 * chooses its own result type.
 */
package content.block

/** One visit method per ContentBlock variant; ContentBlock.accept hands each block to its method. */
interface BlockVisitor {
    fun visitBannerList(uiBlock: ContentBlock.BannerList): Any
    fun visitCategories(uiBlock: ContentBlock.Categories): Any
    fun visitImage(uiBlock: ContentBlock.Image): Any
    fun visitText(uiBlock: ContentBlock.Text): Any
    fun visitButton(uiBlock: ContentBlock.Button): Any
    fun visitSeparator(uiBlock: ContentBlock.Separator): Any
    fun visitSpacing(uiBlock: ContentBlock.Spacing): Any
    fun visitAppBar(uiBlock: ContentBlock.AppBar): Any
    fun visitOffersList(uiBlock: ContentBlock.OffersList): Any
    fun visitVerticalOffersList(uiBlock: ContentBlock.VerticalOffersList): Any
    fun visitBrand(uiBlock: ContentBlock.Brand): Any
    /**
     * A new ContentBlock variant needs its own method here. Adding one stops every implementing
     * visitor from compiling until it handles that variant.
     */
    fun visitSuggestsList(uiBlock: ContentBlock.SuggestsList): Any
}
