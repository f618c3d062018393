package edna.chatcenter.core.config.transport

import edna.chatcenter.core.models.enums.ChatApiVersion

/**
 * Конфигурация транспортного уровня чата.
 *
 * Определяет endpoints для REST API, WebSocket, загрузки файлов (Datastore),
 * а также версию API.
 *
 * @property rest Базовый URL для REST API. Завершающие `/` заменяются одним `/`.
 * @property websocket Базовый URL для WebSocket. Завершающие `/` обрезаются.
 * @property datastore Базовый URL для загрузки файлов (Datastore). Завершающие `/` заменяются одним `/`.
 * @property apiVersion Версия API.
 * @property dataStoreHTTPHeaders HTTP-заголовки для запросов к Datastore.
 */
class ChatTransportConfig(
    cloudHost: String,
    val apiVersion: ChatApiVersion = ChatApiVersion.defaultApiVersionEnum,
) {
    /**
     * Assigned in the init block to true, then overwritten by the secondary constructor's
     * argument.
     */
    internal var newRoutesEnabled: Boolean
    internal var rest: String = ""
        get() = normalizeRestUrl(field)
    internal var websocket: String = ""
        get() = normalizeWebsocketUrl(field)

    /**
     * Left empty by the primary constructor, so reading it then returns "/".
     */
    internal var datastore: String = ""
        get() = normalizeRestUrl(field)
    internal var dataStoreHTTPHeaders: Map<String, String> = emptyMap()

    init {
        newRoutesEnabled = true
        // The cloud host serves as both REST and WebSocket base; the secondary constructor
        // replaces websocket afterwards.
        this.rest = cloudHost
        this.websocket = cloudHost
    }

    constructor(
        rest: String,
        webSocket: String,
        dataStore: String,
        dataStoreHTTPHeaders: Map<String, String>?,
        newRoutesEnabled: Boolean = true,
        apiVersion: ChatApiVersion = ChatApiVersion.defaultApiVersionEnum,
    ) : this(rest, apiVersion) {
        this.websocket = webSocket
        this.datastore = dataStore
        // A null header map is stored as an empty map.
        this.dataStoreHTTPHeaders = dataStoreHTTPHeaders ?: emptyMap()
        this.newRoutesEnabled = newRoutesEnabled
    }

    private fun normalizeRestUrl(url: String): String {

        // An all-slash or empty input leaves end at -1, so the substring is empty and the result
        // is "/".
        var end = url.length - 1

        while (end >= 0 && url[end] == '/') {
            end--
        }
        return "${url.substring(0, end + 1)}/"

    }

    private fun normalizeWebsocketUrl(url: String): String {
        var end = url.length - 1
        while (end >= 0 && url[end] == '/') {
            end--
        }
        return url.substring(0, end + 1)
    }

    /**
     * Compares the normalized getter values, so configs differing only in trailing slashes are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatTransportConfig

        if (apiVersion != other.apiVersion) return false
        if (rest != other.rest) return false
        if (websocket != other.websocket) return false
        if (datastore != other.datastore) return false
        if (dataStoreHTTPHeaders != other.dataStoreHTTPHeaders) return false
        if (newRoutesEnabled != other.newRoutesEnabled) return false


        return true
    }

    override fun hashCode(): Int {
        var result = apiVersion.hashCode()
        result = 31 * result + rest.hashCode()
        result = 31 * result + websocket.hashCode()
        result = 31 * result + datastore.hashCode()
        result = 31 * result + dataStoreHTTPHeaders.hashCode()
        result = 31 * result + newRoutesEnabled.hashCode()
        return result
    }
}
