/*
 * Opens a screen inside a child container from a JSON argument. createArguments stores the encoded
 * TallaVoScreens under the "screen" key. onViewCreated decodes that argument with the
 * Koin-injected Json and maps each variant to a BaseDialog from the imported screen factory. It
 * then navigates to that dialog through the child navigator, after the inflated container view
 * exists.
 */
package ru.sylalio.lanmenix.tallavo.presentation.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.format.getChildNavigation
import app.ui.binding.FragmentContainerBinding
import app.dialog.BaseDialog
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.navigation4.Navigator
import org.koin.android.ext.android.inject
import ru.sylalio.lanmenix.tallavo.TallaVoScreens
import app.navigation.screens.TallaVoScreens as PillBoxScreenFactory

/**
 * Фрагмент-обёртка, открывающий экран таблетницы по сериализованному аргументу.
 */
class TallaVoFragment : Fragment() {

    private val navigator: Navigator by getChildNavigation()
    /**
     * This Json instance must match the one that encoded the argument, or decoding will not
     * round-trip.
     */
    private val keeper: Json by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentContainerBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key read here must equal the key written in createArguments. A null decoded value
        // skips navigation entirely.
        keeper.decodeFromString<TallaVoScreens?>(
            arguments?.getString("screen").orEmpty()
        )?.let { screens: TallaVoScreens ->
            val screen: BaseDialog = when (screens) {
                is TallaVoScreens.MainScreen -> PillBoxScreenFactory.tallaVoDeeplink(
                    keepState = screens.fromNotification,
                    source = screens.source,
                    args = screens.tallaVoDeeplinkArgs
                )

                is TallaVoScreens.OrderProductsScreen -> PillBoxScreenFactory.ordersDeeplink(
                    orderNumber = screens.orderNumber,
                    ordersIds = screens.ordersIds.toIntArray()
                )
            }
            // This runs on every onViewCreated, so each view creation navigates once.
            navigator.navigate(screen)
        }
    }

    companion object {
        /**
         * Создаёт [Bundle] для передачи аргументов в [TallaVoFragment].
         *
         * @param screens строковое значение сериализованного экрана.
         */
        fun createArguments(
            screens: String
        ): Bundle = Bundle().apply {
            // The string is stored as is; TallaVoContainer passes the output of
            // Json.encodeToString here.
            putString("screen", screens)
        }
    }
}
