package app.garlavik

import ru.sylalio.lanmenix.core.db.garlavik.models.GarlaVikBonusStateDbModel

/** The stored state of the bonus programme (GarlaVikRepository keeps it through GarlaVikDao). */
interface GarlaVikStore {
    suspend fun getState(): GarlaVikBonusStateDbModel

    suspend fun saveState(state: GarlaVikBonusStateDbModel)

    suspend fun deleteState()
}
