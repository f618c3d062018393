/*
 * Serializable RepoModel carrying one text value; not a data class, so equality is by reference.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.PriceLegalWarningRepo")
class PriceLegalWarningRepo(
    val text: String = ""
) : RepoModel
