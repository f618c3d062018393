/*
 * Turns a NorvoVoApi network response into the NorvoVo repository model by copying its four fields
 * unchanged. The generic map casts its NetworkModel argument before it delegates.
 */
package app.mapper3

import app.user.model.NorvoVo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.sber.dto.NorvoVoApi

class NorvoVoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    fun toNorvoVo(networkModel: NorvoVoApi): NorvoVo {
        return NorvoVo(
            isAvailable = networkModel.isAvailable,
            withdraw = networkModel.withdraw,
            text = networkModel.text,
            tooltip = networkModel.tooltip
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        // A NetworkModel of any other type throws ClassCastException.
        return toNorvoVo(model as NorvoVoApi)
    }

}
