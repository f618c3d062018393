package rr

import ru.sylalio.lanmenix.core.data.model.ErResult
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.network.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.dto.er.ErApiRequest

/** Sends e-recipes to the cart. */
interface CartRepository2 {
    suspend fun sendEr(request: BaseDataApi<ErApiRequest>): ResultData<ErResult>

    /** Forgets the last e-recipe outcome. */
    fun reset()
}
