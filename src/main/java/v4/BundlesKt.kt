package v4

import android.os.Bundle

/** Bundle builders in the form the bank sheet calls them. */
object BundlesKt {
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    fun emptyBundle(): Bundle = Bundle()
}
