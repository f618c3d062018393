package edna.chatcenter.core.config

import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import androidx.annotation.Keep

/**
 * Конфиг подключения.
 *
 * Необходимые для полноценной работы SDK данные:
 * @param transportConfig конфигурация транспорта, содержащая информацию о подключении к выбранному транспорту
 * @param keepSocketActiveDuringOperatorSession признак, указывающий на то, должен ли при активной опсерадорской сессий сразу отключит сокет
 * @param keepWebSocketActive признак, указывающий на то, необходимо ли поддерживать сокет подключение
 * @param isShowClientFullNameInMessage признак, указывающий на необходимость показывать полное имя клиента в сообщении
 */

open class ChatConfigCore(
    val transportConfig: ChatTransportConfig,
    val networkConfig: ChatNetworkConfig,

    @Keep
    var keepWebSocketActive: Boolean = false,

    @Keep
    var keepSocketActiveDuringOperatorSession: Boolean = false,

    @Keep
    val historyLoadingCount: Int = 30,

    val isShowClientFullNameInMessage: Boolean = true,
) {
    /**
     * Outside the constructor, so it keeps false unless set after creation.
     */
    var enableHttpStandardLogging: Boolean = false
}
