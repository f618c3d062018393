package edna.chatcenter.core.transport.websocketGate

import com.google.gson.annotations.SerializedName

internal enum class Action {
    @SerializedName("registerDevice") REGISTER_DEVICE,
    @SerializedName("sendMessage") SEND_MESSAGE,
    @SerializedName("getMessages") GET_MESSAGES,
    @SerializedName("getStatuses") GET_STATUSES,
    @SerializedName("updateStatuses") UPDATE_STATUSES,

    /**
     * Has no SerializedName, so it matches no wire name and is left for actions that are not recognized.
     */
    UNDEFINED,
}
