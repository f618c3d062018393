/*
 * Suspending Room queries over stored aid kit rows: insert a batch, look up one or many, read all,
 * clear.
 */
package aidkit.repo

import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel

/** Room DAO; AidKitDaoImpl implements it. */
interface AidKitDao {
    suspend fun insert(data: List<AidKitDbModel>)

    /**
     * Null when no stored kit has this id.
     */
    suspend fun findById(id: Int): AidKitDbModel?

    suspend fun findByParentId(limit: Int, parentId: Int): List<AidKitDbModel>

    suspend fun getAll(): List<AidKitDbModel>

    suspend fun deleteAll()
}
