/*
 * Declares access to a stored bonus state, which a read may find absent.
 */
package app.garlavik

import ru.sylalio.lanmenix.core.db.garlavik.models.GarlaVikBonusStateDbModel

internal interface GarlaVikDao {

    suspend fun getState(): GarlaVikBonusStateDbModel?

    suspend fun insertState(state: GarlaVikBonusStateDbModel)

    suspend fun deleteState()

    suspend fun saveState(state: GarlaVikBonusStateDbModel) {
        // Runs the delete before the insert, so a save replaces the stored state rather than
        // adding to it.
        deleteState()
        insertState(state)
    }
}
