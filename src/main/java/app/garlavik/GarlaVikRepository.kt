package app.garlavik

import ru.sylalio.lanmenix.core.db.garlavik.models.GarlaVikBonusStateDbModel

internal class GarlaVikRepository(
    private val garlaVikDao: GarlaVikDao,
) : GarlaVikStore {
    /**
     * Never returns null: with no stored state, a default-constructed GarlaVikBonusStateDbModel
     * is returned.
     */
    override suspend fun getState() = garlaVikDao.getState() ?: GarlaVikBonusStateDbModel()

    override suspend fun saveState(state: GarlaVikBonusStateDbModel) {
        garlaVikDao.saveState(state)
    }

    override suspend fun deleteState() {
        garlaVikDao.deleteState()
    }
}
