/*
 * Posts each executeOrQueue call to the main looper, so commands sent from any thread are handled
 * by the parent buffer on the main thread.
 */
package app.navigator

import android.os.Handler
import android.os.Looper
import com.github.terrakok.cicerone.Command
import app.navigation4.CommandBuffer

class MainThreadNavigator : CommandBuffer() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun executeOrQueue(commands: Array<out Command>) {
        mainHandler.post { super.executeOrQueue(commands) }
    }
}
