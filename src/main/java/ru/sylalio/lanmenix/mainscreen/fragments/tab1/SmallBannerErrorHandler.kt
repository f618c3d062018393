/*
 * Handles a small-banner load failure by hiding its progress indicator and logging the possibly
 * null exception as a repository error.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.view.View
import androidx.lifecycle.lifecycleScope
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

internal class SmallBannerErrorHandler(
    private val fragment: MainFragment,
) : Function1<Exception?, Unit> {
    override fun invoke(e: Exception?) {
        // The view change waits until the fragment is started, while logging runs at once.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.smallBannerProgress.setVisibility(View.GONE)
        }
        fragment.logger.log(LogErrorType.RepoError(e))
    }
}
