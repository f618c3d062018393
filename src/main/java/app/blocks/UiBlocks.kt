package app.blocks

/** The page's blocks in display order (CatalogState.uiBlocks). */
data class UiBlocks(val blocks: List<Block>)
