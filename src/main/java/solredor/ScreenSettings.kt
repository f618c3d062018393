package solredor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.sylalio.lanmenix.solredor.SolreDorContainerScreen

/** The bonus account module's start: [Default] opens the account. */
sealed class ScreenSettings {
    object Default : ScreenSettings() {
        fun config(): FragmentScreen = FragmentScreen("bonus_account") { BonusAccountFragment() }
    }
}

/** Draws the bonus account (its container screen) in the module's container. */
class BonusAccountFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { SolreDorContainerScreen().Content() }
        }
}
