// Stand-in for the SDK's store of the operator (consultant) data (edna chat SDK; its core is not in the tree): the operators seen, by id, shared by all writers.
package edna.chatcenter.core.utils

import edna.chatcenter.core.models.ConsultInfo
import java.util.concurrent.ConcurrentHashMap

class ConsultWriter {
    fun setCurrentConsultInfo(info: ConsultInfo) {
        consults[info.id] = info
    }

    fun getConsultInfo(id: String): ConsultInfo? = consults[id]

    private companion object {
        val consults = ConcurrentHashMap<String, ConsultInfo>()
    }
}
