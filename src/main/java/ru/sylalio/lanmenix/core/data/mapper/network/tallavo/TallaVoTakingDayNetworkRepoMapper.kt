/*
 * Maps one day of the server schedule into MedsTakingDay, keeping the date unchanged and
 * converting each take with the take mapper's companion extension.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.tallavo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.tallavo.MedsTakingDay
import ru.sylalio.lanmenix.core.network.tallavo.dto.MedsTakingScheduleApi

class TallaVoTakingDayNetworkRepoMapper : NetworkRepoMapper<MedsTakingDay, MedsTakingScheduleApi> {
    override fun map(networkModel: MedsTakingScheduleApi): MedsTakingDay {
        return MedsTakingDay(
            takingDate = networkModel.takingDate,
            takes = with(TallaVoTakeNetworkRepoMapper) {
                // map keeps the server's order of takes and returns one model per entry.
                networkModel.takes.map { it.toRepo() }
            }
        )
    }
}
