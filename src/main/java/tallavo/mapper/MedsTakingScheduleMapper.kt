/*
 * Maps a day's schedule from the network, keeping its takingDate and converting each intake with
 * the shared convert extension. takes is mapped without a null check, so it must be non-null here.
 * map forwards to mapSchedule.
 */
package tallavo.mapper

import course.model.DaySchedule
import tallavo.mapper.MedsTakingFrequencyMapper.Companion.convert
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingScheduleApi

internal class MedsTakingScheduleMapper : NetworkRepoMapper<DaySchedule, MedsTakingScheduleApi> {

    fun mapSchedule(networkModel: MedsTakingScheduleApi): DaySchedule {
        return DaySchedule(
            takingDate = networkModel.takingDate,
            takes = networkModel.takes.map { it.convert() }
        )
    }

    override fun map(networkModel: MedsTakingScheduleApi): DaySchedule {
        return mapSchedule(networkModel)
    }
}
