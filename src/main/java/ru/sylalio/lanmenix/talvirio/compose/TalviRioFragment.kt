/*
 * Receives an offer-subscription screen descriptor as a JSON string argument and decodes it once
 * the view exists. It then opens the matching screen through child navigation inside a plain
 * container binding. createArguments writes the bundle under the same key that onViewCreated
 * reads, so the two must agree.
 */
package ru.sylalio.lanmenix.talvirio.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.format.getChildNavigation
import app.ui.binding.FragmentContainerBinding
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import navigation.screens.ScreenFactories
import app.talvirio.OfferSubscriptionScreensInfo

internal class TalviRioFragment : Fragment() {

    private val navigator by getChildNavigation()
    private val serialization: Json by inject()

    companion object {
        fun createArguments(screensInfo: String): Bundle {
            return Bundle().apply {
                putString("screens_info", screensInfo)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val encodedScreensInfo = arguments?.getString("screens_info") ?: ""
        // Decoding targets a nullable type, so a JSON null produces no screen and nothing is
        // navigated.
        val screensInfo = serialization.decodeFromString<OfferSubscriptionScreensInfo?>(
            string = encodedScreensInfo,
        )

        if (screensInfo != null) {
            showScreen(screensInfo)
        }
    }

    private fun showScreen(screensInfo: OfferSubscriptionScreensInfo) {
        // Because the when is used as an expression with no else branch, it must cover every
        // descriptor variant. Object variants carry no data, while the others pass fields such as
        // date or orderId to their factory.
        val screen = when (screensInfo) {
            OfferSubscriptionScreensInfo.AboutInfoScreen -> ScreenFactories.createSettingsScreen()
            OfferSubscriptionScreensInfo.MainScreen -> ScreenFactories.createDefaultScreen()
            OfferSubscriptionScreensInfo.PromoCodeInfoScreen -> ScreenFactories.createHomeScreen()
            is OfferSubscriptionScreensInfo.CreatedInfoScreen -> ScreenFactories.createDetailScreen(
                date = screensInfo.date
            )

            is OfferSubscriptionScreensInfo.SettingsScreen -> ScreenFactories.createSearchScreen(
                orderId = screensInfo.orderId,
                isFromThankPage = screensInfo.isFromThankPage
            )

            is OfferSubscriptionScreensInfo.PreorderScreen -> ScreenFactories.createItemScreen(
                itemId = screensInfo.orderId
            )
        }
        // This runs from onViewCreated, so it is called each time the fragment's view is created.
        navigator.navigateTo(screen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        return binding.root
    }
}
