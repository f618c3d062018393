// Stands in for the edna chat SDK's chat screen (its fragment, controller, adapter and layouts are missing from the tree): shows the chat's title only.
package edna.chatcenter.ui.visual.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import edna.chatcenter.ui.visual.core.ChatCenterUI
import org.koin.core.context.GlobalContext

class ChatFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val title = GlobalContext.getOrNull()?.getOrNull<ChatCenterUI>()?.chatNavigationBarTitle ?: 0
		return TextView(inflater.context).apply { if (title != 0) setText(title) }
	}

	/** True lets the back press through to the host. */
	fun onBackPressed(): Boolean = true

	companion object {
		fun newInstance(from: Int): ChatFragment = ChatFragment()
	}
}
