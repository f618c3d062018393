/*
 * Holds a message's id, text and timestamp as a RepoModel value.
 */
package app.user.model

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MessageRepo(val id: Int, val text: String, val timestamp: Date) : RepoModel
