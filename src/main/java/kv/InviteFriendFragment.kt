/*
 * Hosts a Compose screen inside a fragment: each time the fragment's view is created, onCreateView
 * returns a new ComposeView that draws the invite-a-friend tabs screen.
 */
package kv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import ru.sylalio.lanmenix.invitefriendscreen.compose.InviteFriendTabsScreen

/** Shows the invite-a-friend tabs in the activity's container. */
class InviteFriendFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { InviteFriendTabsScreen().Content() }
        }
}
