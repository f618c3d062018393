/*
 * Hosts CheckoutFragment inside a Compose navigation screen and keeps the screen's three arguments
 * across parcelling. Content builds the fragment's arguments and, through the creation callback,
 * registers a Koin module that exposes the fragment as BaseScreenFragment. Those modules go into
 * stack, and when the composable leaves composition they are unloaded and the fragment's scope tag
 * is removed. Back presses reach the fragment first and pop the router only if the fragment does
 * not handle them. writeToParcel and ScreenCreator must keep the same field order.
 */
package ru.sylalio.lanmenix.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import app.fragment.rememberFragmentState
import app.navigation8.BaseScreenFragment
import app.navigation8.findFragment
import app.navigation8.getScopeRootByTag
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.ui.saa.compose.fragment.ScreenAndroidFragment
import ru.sylalio.lanmenix.di.ModuleManager

class CheckoutContainerScreen(
    private val isInstallmentAvailable: Boolean,
    private val deliveryType: DeliveryTypeTab,
    private val primeCashBack: Long?,
) : ParcelableScreen {

    // Modules registered for the hosted fragment; released when the screen is disposed.
    private val stack: MutableList<Module> by lazy {
        ArrayList()
    }

    @Composable
    override fun Content() {
        val state = rememberFragmentState()
        val router = getLocalRouter()
        // Keying on Unit runs the effect once while Content stays in composition, so the cleanup
        // runs only when the screen is removed.
        DisposableEffect(Unit) {
            onDispose {
                // The scope tag is the fragment's simple class name, the same name for every
                // checkout instance.
                getScopeRootByTag().removeTag(CheckoutFragment::class.java.simpleName)
                unloadKoinModules(stack)
                stack.clear()
            }
        }
        ScreenAndroidFragment(
            clazz = CheckoutFragment::class.java,
            key = key,
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            state = state,
            arguments = CheckoutFragment.buildArguments(
                isInitiallyInstallmentAvailable = isInstallmentAvailable,
                deliveryType = deliveryType,
                primeCashback = primeCashBack,
            ),
            callback = { fragment ->
                stack += ModuleManager.instance.loadPlainModule {
                    // The cast runs when Koin first resolves the definition, and it fails there if
                    // the fragment is not a BaseScreenFragment.
                    single<BaseScreenFragment> { fragment as BaseScreenFragment }
                }
            },
        )
        // When the router has nothing to pop, the handler is disabled and outer back handlers
        // receive the press.
        BackHandler(enabled = router.hasStateToPop()) {
            findFragment()?.let {
                // If no fragment is found, the press is consumed and nothing happens.
                if (!it.onBackPressed()) router.popTopState()
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isInstallmentAvailable) 1 else 0)
        dest.writeString(deliveryType.name)
        // A marker comes before the optional value: null writes only 0, while 500 writes 1 and
        // then 500L.
        primeCashBack?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutContainerScreen> = ScreenCreator()
    }

    class ScreenCreator : Parcelable.Creator<CheckoutContainerScreen> {

        override fun createFromParcel(parcel: Parcel): CheckoutContainerScreen {
            // Reads must follow the write order. valueOf throws on a name missing from
            // DeliveryTypeTab.
            return CheckoutContainerScreen(
                isInstallmentAvailable = parcel.readInt() != 0,
                deliveryType = DeliveryTypeTab.valueOf(parcel.readString()!!),
                primeCashBack = if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<CheckoutContainerScreen?> {
            return arrayOfNulls(size)
        }
    }
}
