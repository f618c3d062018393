/*
 * Stateless serializable ServiceCommand, identified by its fixed SerialName when encoded.
 */
package app.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.command.PushCheckCommand")
data object PushCheckCommand : ServiceCommand
