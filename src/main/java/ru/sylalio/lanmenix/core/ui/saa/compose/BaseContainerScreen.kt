package ru.sylalio.lanmenix.core.ui.saa.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import navigation.compose.Screen
import navigation.currentRouterContent
import org.koin.core.qualifier.named
import router.Router
import app.navigation.router.RouterState
import router.SingleScreenRouterProvider
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.ModuleManager
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Экран-контейнер Compose Navigation.
 *
 * Отображает вложенный роутер через [SingleScreenRouterProvider].
 */
interface BaseContainerScreen : ParcelableScreen {

	/** Состояние вложенного экрана. */
	fun getNavigationState(): Screen

	/**
	 * Hook for other screen to render content before router
	 */
	@Composable
	fun ContentBefore() = Unit

	/**
	 * Запуск рендеринга роутера с переданным состоянием
	 */
	@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
	@Composable
	override fun Content() = SingleScreenRouterProvider(
		rootScreen = getNavigationState(),
		key = key,
	) { router ->

		// Регистрация вложенного роутера в DI
		LaunchedEffect(router) {

			// The nested router is registered in DI as the Router-qualified RouterState each time
			// the router instance changes.
			ModuleManager.defineModule {

				single<RouterState>(named<Router>()) { router }
			}
		}

		// The hooks render in a fixed order: content before, then the router, then content after.
		ContentBefore()

		currentRouterContent(
			router,
			Modifier.semantics {
				// Test tags are exposed as resource ids to UI tests.
				testTagsAsResourceId = true
			},
			true,
			BottomSheetDefaults,
			BottomSheetDefaults,
		)

		ContentAfter()
	}

	/**
	 * Hook for other screen to render content after router
	 */
	@Composable
	fun ContentAfter() = Unit
}
