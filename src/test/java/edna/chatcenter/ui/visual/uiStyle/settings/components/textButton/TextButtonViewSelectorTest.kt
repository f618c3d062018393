/*
 * Builds the text-button styles through a TextButtonViewSelector backed by a TextButtonComponent
 * with default ChatColors, under Robolectric with a plain Application, and checks that the allow
 * and close entries of the permission dialog each carry their own string resource as text.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textButton

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The permission dialog's buttons: each style built by the selector keeps its own label. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextButtonViewSelectorTest {

    @Test
    fun allowAndCloseButtonsKeepTheirOwnLabels() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val selector = TextButtonViewSelector(context, TextButtonComponent(context, ChatColors()))

        val allow = selector.get(TextButtonEnum.ALLOW_PERMISSION)
        val close = selector.get(TextButtonEnum.CLOSE_PERMISSION_DIALOG)

        // Comparing with context.getString keeps the check independent of the locale the resources
        // resolve to; a null anywhere in the chain fails the assertion instead of throwing.
        assertEquals(context.getString(R.string.ecc_permissions_access_allow), allow.chatText?.text?.text)
        assertEquals(context.getString(R.string.ecc_permissions_close_dialog), close.chatText?.text?.text)
    }
}
