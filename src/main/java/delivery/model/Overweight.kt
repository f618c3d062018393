/*
 * Serializable model holding from, to and extra as private fields that default to zero, with no
 * accessors of its own.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.Overweight")
data class Overweight(private val from: Int = 0, private val to: Long = 0L, private val extra: Double = 0.0) :
    RepoModel
