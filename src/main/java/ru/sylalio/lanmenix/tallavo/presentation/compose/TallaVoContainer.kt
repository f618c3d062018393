package ru.sylalio.lanmenix.tallavo.presentation.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.navigation4.NavigationHost
import navigation.NavigationState
import app.navigation8.getCurrentActivity
import app.navigation8.getOrLoadScope
import app.navigation8.getScopeRootByTag
import org.koin.compose.koinInject
import app.resources2.ViewIds as Ids
import app.navigation.router.RouterState
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.tallavo.TallaVoScreens

class TallaVoContainer(
    private val screen: TallaVoScreens,
) : ParcelableScreen {

    /**
     * Навигатор на роутер для внутренних фрагментов. Состояние навигации устанавливается через Lifecycle,
     * очистка через onDispose.
     */
    private val navigator: NavigationHost by lazy(LoggerProvider)
    /**
     * Created lazily because getCurrentActivity needs a live activity, which exists only once
     * Content runs.
     */
    private val navigationState: NavigationState by lazy { createNavigationState() }

    @Composable
    override fun Content() {
        val keeper: Json = koinInject()
        val router: RouterState = getLocalRouter()

        /*
         * При выходе из композиции удаляет тег фрагмента из корневого навигатора.
         */
        DisposableEffect(Unit) {
            onDispose {
                // The tag must match the one used in LoggerProvider, so the next entry loads a
                // fresh scope instead of reusing a stale one.
                getScopeRootByTag().removeTag(TallaVoFragment::class.java.simpleName)
            }
        }

        val modifier: Modifier = Modifier.fillMaxSize()
        // The screen goes to the fragment as a JSON string; TallaVoFragment decodes it with the
        // same Json instance from Koin.
        val deserialize: String = keeper.encodeToString(screen)

        AndroidFragment<TallaVoFragment>(
            modifier = modifier,
            arguments = TallaVoFragment.createArguments(deserialize),
            onUpdate = FragmentNoOpAction
        )

        /*
         * Происходит обработка нажатия кнопки "Назад",
         * в случае наличия бэкстека возвращаемся на предыдущий фрагмент,
         * иначе пытаемся вернуться на предыдущий экран приложения.
         * */
        BackHandler(enabled = true) {
            when {
                // With inner back stack, back returns to the previous inner fragment (clearState
                // is the holder's back step); otherwise the whole container is popped from the app
                // router.
                navigationState.hasStateToPop() -> navigator.holder.clearState()
                else -> router.popTopState()
            }
        }

        /*
         * При возобновлении контейнера устанавливает навигатору новую навигацию, при
         * паузе или выходе очищает навигацию навигатора.
         * */
        LifecycleResumeEffect(Unit) {
            // The navigator is attached only while resumed, so inner navigation is not run while
            // the container is paused or gone.
            navigator.setNavigator(navigationState)
            onPauseOrDispose {
                navigator.removeNavigator(navigationState)
            }
        }
    }

    /**
     * Заглушка для фрагмента, который не будет реагировать на события обновления из Compose.
     */
    private object FragmentNoOpAction : (TallaVoFragment) -> Unit {
        override fun invoke(fragment: TallaVoFragment) = Unit
    }

    /**
     * Объект, который отвечает за инициализацию навигатора.
     */
    private object LoggerProvider : () -> NavigationHost {
        override fun invoke(): NavigationHost {
            return getOrLoadScope(TallaVoFragment::class.java.simpleName)
        }
    }

    private fun createNavigationState(): NavigationState {
        return NavigationState(activity = getCurrentActivity(), navigationContainerId = Ids.container)
    }

    class ParcelCreator : Parcelable.Creator<TallaVoContainer> {

        override fun createFromParcel(parcel: Parcel): TallaVoContainer {
            // Reads back the value written by writeToParcel; the cast fails if the parcel does not
            // hold a TallaVoScreens.
            return TallaVoContainer(parcel.readSerializable() as TallaVoScreens)
        }

        override fun newArray(size: Int): Array<TallaVoContainer?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The screen is written as Serializable; createFromParcel must read it in the same form.
        dest.writeSerializable(screen)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TallaVoContainer> = ParcelCreator()
    }
}
