package screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.sylalio.lanmenix.auth.container.AuthorizationContainerScreen
import ru.sylalio.lanmenix.auth.model.IncomingAuth
import ru.sylalio.lanmenix.auth.screens.SmsConfirmationFragment
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

/** The screens the fragment login's router opens. */
object WebViewLinks {
    /** A page of the site, opened in the browser. */
    fun create(url: String, type: WebViewURLs, title: String): ActivityScreen =
        ActivityScreen("${type.name}:$title") { Intent(Intent.ACTION_VIEW, Uri.parse(url)) }

    fun phoneConfirmation(phone: String, mode: String): FragmentScreen =
        FragmentScreen("phone_confirmation") { SmsConfirmationFragment.newInstance(phone, false, mode) }

    fun smsCheck(phone: String, mode: String): FragmentScreen =
        FragmentScreen("sms_check") { SmsConfirmationFragment.newInstance(phone, false, mode) }

    /** The phone login; [isNotifyOpen]: opened from a notification, which the direct login does not tell apart. */
    fun authorization(isNotifyOpen: Boolean): FragmentScreen =
        FragmentScreen("authorization") { AuthorizationFragment() }
}

/** Draws the login (its container screen) in the activity's content. */
class AuthorizationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { AuthorizationContainerScreen(IncomingAuth.DirectAuth(LoginReferral.DEFAULT)).Content() }
        }
}
