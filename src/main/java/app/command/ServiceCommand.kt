/*
 * Sealed serializable Command base, so implementations encode polymorphically by SerialName.
 */
package app.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.command.ServiceCommand")
sealed interface ServiceCommand : Command
