/*
 * Hosts the chat screen by inflating a container layout, placing a ChatFragment into it on first
 * view creation, and sending back presses to that child. The companion builds a spec whose screen
 * key is its tag name and whose factory function creates a new container fragment on request.
 */
package chat.container

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.dialog.BaseDialog
import app.navigation8.BaseScreenFragment
import app.ui.applySystemBarsPadding
import edna.chatcenter.ui.visual.fragments.ChatFragment

class ChatContainerFragment : BaseScreenFragment() {

    /**
     * Null when the container is empty or holds another fragment type; looked up on each access,
     * so it follows the child manager's current contents.
     */
    private val findChatFragment: ChatFragment?
        get() = childFragmentManager.findFragmentById(ContainerIds.CONTAINER)
            as? ChatFragment

    override val screenName: String = "LanmenixChatContainer"

    override val scopeLevel = -1

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ContainerLayout.LAYOUT, container, false)
    }

    override fun onBackPressed(): Boolean {
        // Without a chat fragment the parent's result is passed through unchanged
        val handled = findChatFragment?.onBackPressed() ?: !super.onBackPressed()
        // The chat fragment's answer is inverted here: if it returns true, this method returns
        // false, and the reverse.
        return handled.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System bar padding is applied only up to API level UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applySystemBarsPadding(view)
        }

        val fragment = findChatFragment
        // The child fragment manager restores its fragments when the screen is recreated, so a
        // restored ChatFragment is reused instead of a second one being added.
        if (fragment == null) {
            childFragmentManager.beginTransaction().replace(
                ContainerIds.CONTAINER,
                ChatFragment.newInstance(-1),
            ).commit()
        }
    }

    companion object {

        @JvmField
        val DEFAULT_FLAGS = BaseScreenFragment.DEFAULT_SCOPE_DEPTH

        fun buildSpec(): BaseDialog {
            return ChatContainerSpec(
                tagName = ChatContainerFragment::class.java.simpleName,
                retainInstance = true,
            ) { ChatContainerFragment() }
        }

        class ChatContainerSpec(
            tagName: String?,
            retainInstance: Boolean,
            createFn: (FragmentFactory) -> Fragment,
        ) : BaseDialog() {

            /**
             * A null tag falls back to the full class name, which then serves as screenKey.
             */
            private val tagName = tagName ?: ChatContainerFragment::class.java.name
            private val retainInstance = retainInstance
            private val createFn = createFn

            override val screenKey: String get() = tagName

            fun isRetainInstance(): Boolean = retainInstance

            /**
             * The lambda passed by buildSpec ignores the factory and constructs the fragment
             * directly.
             */
            override fun createFragment(factory: FragmentFactory): Fragment {
                return createFn(factory)
            }
        }
    }
}
