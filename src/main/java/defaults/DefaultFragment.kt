package defaults

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The dialog of `ScreenFactories.createProfileScreen`: nothing in the program opens it, and nothing says
 * what it shows, so it is a plain dialog without content of its own.
 */
class DefaultFragment : DialogFragment() {
    companion object {
        fun createArgs(): Bundle = Bundle()
    }
}
