/*
 * Looks up a meta category by id and returns its name, or null when none comes back.
 */
package app.catalogue.offer

import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta

class MetaCategoryLoader(
    private val categoryId: Int,
    private val repoMeta: RepoMeta
) {
    suspend fun loadMetaCategory(): String? {
        val result = repoMeta.getMetaCategorySync(categoryId)
        return result?.name
    }
}
