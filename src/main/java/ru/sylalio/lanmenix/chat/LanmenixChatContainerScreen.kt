/*
 * Hosts the chat SDK's ChatFragment inside a Compose screen of the app's navigation, padded clear
 * of the status and navigation bars. Content keeps the fragment instance in remembered state once
 * it is created, so that the back handler can offer each back press to the fragment before popping
 * the router's top state. The screen is Parcelable through CREATOR: writeToParcel writes one int
 * marker, and ScreenCreator reads that int back and discards it, so a restored screen is built
 * fresh with no fields read from the parcel.
 */
package ru.sylalio.lanmenix.chat

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import edna.chatcenter.ui.visual.fragments.ChatFragment
import app.fragment.rememberFragmentState
import routing.compose.getActivityRouter
import ru.sylalio.lanmenix.core.ui.saa.compose.LanmenixBaseComposeContainer
import ru.sylalio.lanmenix.core.ui.saa.compose.fragment.ScreenAndroidFragment
import navigation.compose.Screen

class LanmenixChatContainerScreen : LanmenixBaseComposeContainer() {

	override val screenName: String = "LanmenixChatContainerScreen"

	override fun getNavigationState(): Screen {
		TODO()
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LanmenixChatContainerScreen> =
			ScreenCreator()
	}

	override fun describeContents(): Int {
		return 0
	}

	class ScreenCreator : Parcelable.Creator<LanmenixChatContainerScreen> {

		/**
		 * The int is read only to consume the marker written by writeToParcel; the two must stay
		 * paired.
		 */
		override fun createFromParcel(parcel: Parcel): LanmenixChatContainerScreen {
			parcel.readInt()
			return LanmenixChatContainerScreen()
		}

		override fun newArray(size: Int): Array<LanmenixChatContainerScreen?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	@Composable
	override fun Content() {
		val router = getActivityRouter()
		// Stays null until the fragment callback below runs. The back handler treats null as a
		// press the fragment did not handle.
		var chatFragment by remember { mutableStateOf<ChatFragment?>(null) }

		ScreenAndroidFragment(
			clazz = ChatFragment::class.java,
			key = key,
			modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
			state = rememberFragmentState(),
			arguments = Bundle.EMPTY
		) {
			// The as? cast leaves the state null if the created fragment is of another type.
			chatFragment = it as? ChatFragment
		}

		// The handler is enabled only while the router has a state to pop. Otherwise the press
		// falls through to handlers further out.
		BackHandler(router.hasStateToPop()) {
			// The chat fragment gets the back press first; the screen is popped only if it lets it through
			val result = chatFragment?.onBackPressed()
			// A true result, or no fragment yet, pops the screen. For example, a false result
			// keeps the chat open.
			if (result == true || result == null) {
				router.popTopState()
			}
		}

		val lifecycleOwner = LocalLifecycleOwner.current
		val viewModelStoreOwner = LocalViewModelStoreOwner.current
		// The Unit key runs the effect once, on entering composition. It captures the owners
		// current at that moment, and the returned object's dispose runs when the screen leaves
		// composition.
		DisposableEffect(Unit) {
			ChatScreenDisposable(lifecycleOwner = lifecycleOwner, viewModelStoreOwner = viewModelStoreOwner)
		}
	}
}
