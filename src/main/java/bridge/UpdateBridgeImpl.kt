package bridge

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.flow2.SessionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the id and token from the session store off the main thread. */
class UpdateBridgeImpl(private val sessionView: SessionView) : UpdateBridge {

    override suspend fun deviceId(): String = withContext(Dispatchers.IO) { sessionView.clientId.orEmpty() }

    override suspend fun token(): String = withContext(Dispatchers.IO) { sessionView.token.orEmpty() }

    override fun notificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
