package app.search.model

/** A catalogue category suggested for a search query (built from SuggestCategoryRepo). */
data class SuggestCategory(
    val id: Int,
    val name: String,
    val description: String,
    val picture: String,
)
