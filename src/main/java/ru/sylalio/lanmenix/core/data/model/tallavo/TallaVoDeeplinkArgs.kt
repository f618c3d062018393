/*
 * Deeplink arguments that both kotlinx serialization and java.io.Serializable can handle.
 */
package ru.sylalio.lanmenix.core.data.model.tallavo

import java.io.Serializable

/**
 * Written fully qualified because the imported name Serializable refers to java.io.Serializable.
 */
@kotlinx.serialization.Serializable
data class TallaVoDeeplinkArgs(
    val id: Int,
    val duration: Int?,
    val rule: Int?,
    val takes: List<Int> = listOf(),
    val unitsByTake: Int?,
    val interval: Int?,
    val instant: Boolean = false
) : Serializable {
    companion object {
        /**
         * A fixed value lets Java-serialized instances still read while the fields stay unchanged.
         */
        private const val serialVersionUID = -2383149455005196715L
    }
}
