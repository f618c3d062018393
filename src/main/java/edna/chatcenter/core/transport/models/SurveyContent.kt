/*
 * Holds survey text, uuid and raw JSON content, which outside code can read but cannot assign.
 */
package edna.chatcenter.core.transport.models

import com.google.gson.JsonObject

/**
 * Survey content class
 */
class SurveyContent {
    var text: String? = null
        private set
    var uuid: String? = null
        private set
    var content: JsonObject? = null
        private set
}
