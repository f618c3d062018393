package app.tallavo.data

import app.tallavo.repository.MedsScheduleRepository
import course.model.MedsCourseSending

/**
 * Each call passes straight to the repository, so errors and results come back unchanged.
 */
class TallaVoSourceImpl(private val repository: MedsScheduleRepository) : EditCourseUseCase {
    override suspend fun loadTallaVo(tallaVoId: Long) = repository.loadTallaVo(tallaVoId)
    override suspend fun searchPillBoxes(query: String) = repository.searchPillBoxes(query)
    override suspend fun saveTallaVoDoses(doses: MedsCourseSending) = repository.saveTallaVoDoses(doses)
    override suspend fun deleteTallaVo(tallaVoId: Long) = repository.deleteTallaVo(tallaVoId)
    override suspend fun updateTallaVoDoses(doses: MedsCourseSending) = repository.updateTallaVoDoses(doses)
}
