package op

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.sylalio.lanmenix.bonuses.BonusesContainerScreen

/** The app's shared holders, as the bonus activity reads them. */
object CommonRepo {
    val app: BonusesApp = BonusesApp()
}

/** The bonus programme's place in the app: [state] is the screen it opens on. */
class BonusesApp {
    fun state(): FragmentScreen = FragmentScreen("bonuses") { BonusesFragment() }
}

/** Draws the bonus programme (its container screen, which sends a guest to sign in) in the module's container. */
class BonusesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { BonusesContainerScreen().Content() }
        }
}
