/*
 * Fetches banners from NeonClient once per repository instance and keeps them in memory. Each call
 * then filters that list by alias and, optionally, by category.
 */
package app.banner

import neon.NeonClient
import app.recommendation2.AdvBanner

class BannerRepository(private val neon: NeonClient) {
    private var cachedBanners: List<AdvBanner>? = null
    private var loaded = false

    suspend fun loadBanners(
        useCache: Boolean = false,
        alias: String?,
        category: Int?,
    ): List<AdvBanner>? {
        // A failed fetch is cached as an empty list and still marks the data as loaded, so later
        // calls never retry. From then on they all return null.
        if (!loaded) {
            cachedBanners = neon.fetchBanners(true).getOrNull() ?: emptyList()
            loaded = true
        }

        cachedBanners?.let { allBanners ->
            val filteredData = allBanners.filter { it.alias == alias }
            // If no alias match carries the category, the alias-only list is returned instead; an
            // empty alias match gives null.
            if (category != null) {
                val categoryFiltered = filteredData.filter {
                    // Matches whole entries of the category list, so category 1 does not match 12.
                    it.category?.contains(category.toString()) == true
                }
                if (categoryFiltered.isNotEmpty()) {
                    return categoryFiltered
                }
            }
            return filteredData.ifEmpty {
                null
            }
        }
        return null
    }
}
