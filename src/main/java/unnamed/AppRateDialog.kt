/*
 * Shows an app rating prompt that first tries the Play in-app review flow and falls back to its
 * own star dialog when reviews are disabled, no Activity is available, or a review task fails.
 * resolveDialogVisibility decides whether that fallback appears. A caller-set thank-page flag
 * skips the eligibility rules in shouldShowRateDialog. The dialog keeps the chosen rating in
 * state. Rating 4 or 5 opens the store page, and any other value opens a feedback bottom sheet.
 * Every close path goes through onDismiss, which reports the stars and then calls the caller's
 * callback; the track helpers send events only for the "profile" and "thankpage" categories.
 */
package unnamed

import analytics4.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.android.play.core.review.ReviewManagerFactory
import app.ui.compose.ComposeEffects
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick
import app.resources2.DrawableIds
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import app.resources2.StringRes
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.apprate.FeedbackBottomSheetScreen
import app.pelsara.UserRepository
import app.chat.pharmacist.ColorTokens
import analytics3.ParamPair
import app.ui2.ButtonSize
import app.ui2.ButtonColors
import app.ui2.SecondaryButton

/**
 * The dialog stays hidden until the lifecycle callback sets visible; eventCategory picks the
 * analytics event names, and onDismissRequest runs only after the stars are tracked.
 */
@Composable
fun AppRateDialog(
    thankPageShown: Boolean,
    eventCategory: String,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    val userRepository = koinInject<UserRepository>()
    val analytics = koinInject<AnalyticsManager>()
    val router = getLocalBottomSheetState()
    // The safe cast yields null when the context is not an Activity, which skips the in-app review
    // and goes straight to the fallback decision.
    val activity = context as? android.app.Activity
    // -1 means no star chosen yet; getRateButtonText then adds no suffix, and trackStars reports
    // "-1" if the dialog closes without a choice.
    var rating by remember { mutableIntStateOf(-1) }
    var visible by remember { mutableStateOf(false) }

    // Try the in-app review flow first; show the own dialog only when it is unavailable or fails
    ComposeEffects.observeLifecycle({
        // The review flow is attempted only when reviews are not disabled and an Activity exists;
        // otherwise the fallback decision runs at once.
        if (!userRepository.isReviewDisabled() && activity != null) {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { reviewRequest ->
                if (reviewRequest.isSuccessful) {
                    val flow = manager.launchReviewFlow(activity, reviewRequest.result)
                    flow.addOnCompleteListener {
                        if (flow.isSuccessful) {
                            // A successfully completed launch task marks the review done and
                            // leaves the own dialog hidden.
                            userRepository.markReviewCompleted()
                        } else {
                            visible = resolveDialogVisibility(thankPageShown, userRepository, analytics)
                        }
                    }
                } else {
                    // The review request itself failed, so the fallback decision runs instead.
                    visible = resolveDialogVisibility(thankPageShown, userRepository, analytics)
                }
            }
        } else {
            visible = resolveDialogVisibility(thankPageShown, userRepository, analytics)
        }
    })

    // Every way of closing the dialog reports the selected stars
    val onDismiss = {
        trackStars(analytics, eventCategory, rating)
        onDismissRequest()
    }

    // Nothing is composed while visible is false, so the Dialog exists only after one of the
    // fallback branches set it true.
    VisibilityUtils.showIf(visible) {
        Dialog(onDismissRequest = onDismiss) {
            RateDialogContent(
                rating = rating,
                onRatingChange = { selected -> rating = selected },
                onRate = {
                    if (rating > 3) {
                        // Only 4 or 5 reach the store link; 1 to 3, and also -1 when Rate is
                        // tapped without a star, take the feedback branch.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}"),
                        )
                        // markRatedOnMarket runs only if startActivity did not throw, so a device
                        // without a store app leaves the user unrated.
                        try {
                            context.startActivity(intent)
                            userRepository.markRatedOnMarket()
                        } catch (e: ActivityNotFoundException) {
                            // No app can open the store link; the dialog still closes below.
                        }
                        onDismiss()
                    } else {
                        router.push(FeedbackBottomSheetScreen(eventCategory))
                        // onDismiss runs before trackRate in both branches, so the stars event is
                        // always sent ahead of the rate event.
                        onDismiss()
                    }
                    trackRate(analytics, eventCategory)
                },
                onAskLater = {
                    trackAskLater(analytics, eventCategory)
                    onDismiss()
                },
            )
        }
    }
}

/**
 * Stateless content: the rating and every action are supplied by AppRateDialog, so this composable
 * only lays them out.
 */
@Composable
private fun RateDialogContent(
    rating: Int,
    onRatingChange: (Int) -> Unit,
    onRate: () -> Unit,
    onAskLater: () -> Unit,
) {
    // The card takes 78% of the available width, with a 24dp vertical inset inside.
    Surface(
        modifier = Modifier.fillMaxWidth(0.78f),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringRes.rate_app_title),
                color = ColorTokens.colorDisabled,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(StringRes.rate_app_subtitle),
                color = ColorTokens.colorDisabled,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            StarRating(
                rating = rating,
                onRatingChange = onRatingChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The button label changes with the rating, and the same onRate handles every rating
            // value.
            SecondaryButton(
                text = getRateButtonText(rating),
                modifier = Modifier.padding(horizontal = 16.dp),
                size = ButtonSize.M,
                colors = ButtonColors.Primary(),
                onClick = onRate,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Plain text made clickable without a ripple; it sends the ask-later event before
            // closing.
            Text(
                text = stringResource(StringRes.rate_app_ask_later),
                color = ColorTokens.colorPrimary,
                fontSize = 16.sp,
                modifier = Modifier.noRippleClick(onClick = onAskLater),
            )
        }
    }
}

/**
 * Shows five tappable stars whose filled count steps toward the rating instead of jumping to it.
 */
@Composable
private fun StarRating(
    rating: Int,
    onRatingChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Seeded with the rating only on first composition; later rating changes reach it only through
    // the effect below.
    var animatedStars by remember { mutableIntStateOf(rating) }
    // Moves the highlighted stars toward the selected rating one step at a time
    LaunchedEffect(rating) {
        // Each step waits 50ms. Going from -1 to 3 sets 0, 1, 2, 3 (four steps). Going from 4 down
        // to 1 sets 3, 2, 1. A new rating restarts the effect from the current animatedStars.
        if (rating > animatedStars) {
            for (i in (animatedStars + 1)..rating) {
                delay(50)
                animatedStars = i
            }
        } else if (rating < animatedStars) {
            for (i in animatedStars downTo (rating + 1)) {
                delay(50)
                animatedStars = i - 1
            }
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Star n (1 to 5) is filled when n <= animatedStars, and tapping it reports n as the new
        // rating.
        repeat(5) { index ->
            val starNumber = index + 1
            // The boolean target makes the image swap animate only when a star flips between
            // filled and empty.
            AnimatedContent(
                targetState = starNumber <= animatedStars,
            ) { filled ->
                Image(
                    painter = if (filled) {
                        painterResource(DrawableIds.ic_filled_star)
                    } else {
                        painterResource(DrawableIds.ic_empty_star)
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClick(onClick = { onRatingChange(starNumber) }),
                )
            }
        }
    }
}

/**
 * Appends a space and the label for ratings 1 to 5; any other value, such as -1, returns the base
 * text alone.
 */
@Composable
private fun getRateButtonText(rating: Int): String {
    var text = stringResource(StringRes.rate_app_button)
    when (rating) {
        1 -> text += " " + stringResource(StringRes.rate_app_rating_1)
        2 -> text += " " + stringResource(StringRes.rate_app_rating_2)
        3 -> text += " " + stringResource(StringRes.rate_app_rating_3)
        4 -> text += " " + stringResource(StringRes.rate_app_rating_4)
        5 -> text += " " + stringResource(StringRes.rate_app_rating_5)
    }
    return text
}

/**
 * Every check must pass. Example: not rated, 4 sessions, 1 prompt, last prompt 31 days ago gives
 * true; 3 sessions fails the even-count rule, and 0 or 1 session fails the first count check.
 */
private fun shouldShowRateDialog(userRepository: UserRepository): Boolean {
    if (userRepository.isRated()) {
        return false
    }
    if (userRepository.sessionCount() <= 1) {
        return false
    }
    if (userRepository.sessionCount() % 2 != 0) {
        return false
    }
    // Two or more earlier prompts block the dialog for good, whatever the session count.
    if (userRepository.ratePromptCount() >= 2) {
        return false
    }
    return isThirtyDaysPassed(userRepository.lastPromptTime())
}

private fun isThirtyDaysPassed(timestamp: Long): Boolean {
    // Inclusive bound: exactly 30 days after the timestamp already counts as passed.
    return System.currentTimeMillis() >= timestamp + TimeUnit.DAYS.toMillis(30)
}

private fun trackAskLater(
    analytics: AnalyticsManager,
    eventCategory: String,
) {
    // Any category other than "profile" or "thankpage" maps to an empty name, and then no event is
    // sent.
    val event = when (eventCategory) {
        "profile" -> "profile_ask_later"
        "thankpage" -> "thankpage_ask_later"
        else -> ""
    }
    if (event.isNotEmpty()) {
        analytics.trackCategoryEvent(
            category = "rate_app",
            args = arrayOf(ParamPair(event, "")),
            isImmediate = true,
        )
    }
}

private fun trackRate(
    analytics: AnalyticsManager,
    eventCategory: String,
) {
    // Same category mapping as trackAskLater, with an empty parameter value.
    val event = when (eventCategory) {
        "profile" -> "profile_rate"
        "thankpage" -> "thankpage_rate"
        else -> ""
    }
    if (event.isNotEmpty()) {
        analytics.trackCategoryEvent(
            category = "rate_app",
            args = arrayOf(ParamPair(event, "")),
            isImmediate = true,
        )
    }
}

private fun trackStars(
    analytics: AnalyticsManager,
    eventCategory: String,
    stars: Int,
) {
    // Unlike the other helpers, the parameter value carries the star count as text, for example
    // "5" or "-1" when nothing was picked.
    val event = when (eventCategory) {
        "profile" -> "profile_stars"
        "thankpage" -> "thankpage_stars"
        else -> ""
    }
    if (event.isNotEmpty()) {
        analytics.trackCategoryEvent(
            category = "rate_app",
            args = arrayOf(ParamPair(event, stars.toString())),
            isImmediate = true,
        )
    }
}

/**
 * Runs from the review callbacks or straight from the lifecycle observer, and its result becomes
 * the visible state.
 */
private fun resolveDialogVisibility(
    thankPageShown: Boolean,
    userRepository: UserRepository,
    analytics: AnalyticsManager,
): Boolean {
    // A shown thank page forces the dialog on without eligibility checks and without the shown
    // event below.
    if (thankPageShown) {
        return true
    }
    val show = shouldShowRateDialog(userRepository)
    if (show) {
        // The "thankpage_shown" event is sent only when the eligibility rules, not the flag,
        // allowed the dialog.
        analytics.trackCategoryEvent(
            category = "rate_app",
            args = arrayOf(ParamPair("thankpage_shown", "")),
            isImmediate = true,
        )
    }
    return show
}
