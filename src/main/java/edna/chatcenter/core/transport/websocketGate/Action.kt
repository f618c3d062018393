package edna.chatcenter.core.transport.websocketGate

import com.google.gson.annotations.SerializedName as JsonKey

internal enum class Action {
    @JsonKey("registerDevice") REGISTER_DEVICE,
    @JsonKey("sendMessage") SEND_MESSAGE,
    @JsonKey("getMessages") GET_MESSAGES,
    @JsonKey("getStatuses") GET_STATUSES,
    @JsonKey("updateStatuses") UPDATE_STATUSES,

    /**
     * Has no JsonKey, so it matches no wire name and is left for actions that are not recognized.
     */
    UNDEFINED,
}
