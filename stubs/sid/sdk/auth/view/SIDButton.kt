// Stand-in for the sign-in SDK's button, whose SDK container (DependencyRegistrar) is not in the build; the SDK's own src/main/java/sid/sdk/auth/view/SIDButton.kt stays out of the build. A plain button with the app's sign-in label; a click only runs the listener the app sets.
package sid.sdk.auth.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import java.util.Observer
import sid.sdk.auth.R

class SIDButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        text = context.getString(R.string.auth_login_by_sber_id)
    }

    /** The stand-in never hides itself, so the observer is never notified. */
    fun setHideObserver(observer: Observer) = Unit
}
