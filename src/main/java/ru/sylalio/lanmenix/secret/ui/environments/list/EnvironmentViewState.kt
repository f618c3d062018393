/*
 * Represents one server environment as a parcelable row model, built from a ServerConfig and
 * turned back into one. The protected flag is the inverse of the config's isEditable in both
 * directions, and two rows count as the same endpoint when they share a domain and port.
 */
package ru.sylalio.lanmenix.secret.ui.environments.list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.utils.network.config.ServerConfig

@Parcelize
data class EnvironmentViewState(
    val domain: String = "",
    val description: String = "",
    val port: Int? = null,
    val selected: Boolean = false,
    val protected: Boolean = false,
    val restricted: Boolean = false,
) : Parcelable {

    /**
     * Takes the description from the known-domain titles and marks the row protected when the
     * config is not editable.
     */
    constructor(
        server: ServerConfig,
        selected: Boolean,
        restricted: Boolean,
    ) : this(
        server.domain,
        buildTitle(server),
        server.port,
        selected,
        !server.isEditable,
        restricted
    )

    /**
     * Description and flags are ignored, so rows whose selection differs still match when domain
     * and port agree.
     */
    fun isSameEndpoint(other: EnvironmentViewState): Boolean {
        return domain == other.domain && port == other.port
    }

    /**
     * A null port becomes -1.
     */
    fun toServerConfig(): ServerConfig = ServerConfig(domain, port ?: -1, !protected)

    companion object {
        // Human-readable title for the known environments; empty for everything else
        private fun buildTitle(config: ServerConfig): String {
            // For example, "jenkins" with port 0 gets an empty title, while port 8080 gets a title
            // naming 8080.
            return when (config.domain) {
                "api.release" -> "Релизная площадка"
                "api" -> "Продовая площадка"
                "jenkins" -> if (config.port > 0) {
                    "Дженкинс на порту: ${config.port}"
                } else {
                    ""
                }
                else -> ""
            }
        }
    }
}
