package edna.chatcenter.ui.visual.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import edna.chatcenter.ui.visual.fragments.ChatFragment
import java.lang.ref.WeakReference

/** The chat's own screen: hosts the chat fragment (the app opens the chat in its own container instead). */
class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakInstance = WeakReference(this)
        val container = View.generateViewId()
        setContentView(android.widget.FrameLayout(this).apply { id = container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container, ChatFragment.newInstance(0)).commit()
        }
    }

    override fun onDestroy() {
        if (weakInstance.get() === this) weakInstance = WeakReference(null)
        super.onDestroy()
    }

    companion object {
        /** The chat activity on screen, null when none. */
        var weakInstance: WeakReference<ChatActivity?> = WeakReference(null)
            private set
    }
}
