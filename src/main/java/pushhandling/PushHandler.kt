package pushhandling

import ru.sylalio.msadapter.push.PushMessage

/** Handles the push messages a messaging service receives. */
interface PushHandler {

    fun onRemoteMessage(message: PushMessage)
}
