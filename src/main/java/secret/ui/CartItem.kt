/*
 * Each constant pairs a title and a description string resource for one secret-menu entry.
 * Kotlin's ordinal and entries follow the order below, so moving a constant changes both for any
 * code that relies on them.
 */
package secret.ui

import androidx.annotation.StringRes
import ru.sylalio.lanmenix.R

/** An entry of the secret menu (SecretMainScreen): its title and description, as SecretTitleItem shows them. */
internal enum class CartItem(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) {
    /**
     * This title, like the next one and those of LOCAL_NOTIFICATIONS and PUSH_HISTORY, uses a
     * string outside the secret_item_ prefix, so editing that string also changes any other screen
     * that shows it.
     */
    FEATURE_TOGGLES(R.string.featureTogglesTitle, R.string.secret_item_feature_toggles_description),
    ENVIRONMENTS(R.string.environmentsTitle, R.string.secret_item_environments_description),
    NEON_ENVIRONMENTS(R.string.secret_item_neon_environments_title, R.string.secret_item_neon_environments_description),
    TALDAVEL(R.string.secret_item_taldavel_title, R.string.secret_item_taldavel_description),
    OPTIONS(R.string.secret_item_options_title, R.string.secret_item_options_description),
    SYSTEM_INFO(R.string.secret_item_system_info_title, R.string.secret_item_system_info_description),
    LOCAL_NOTIFICATIONS(R.string.local_notifications_title, R.string.secret_item_local_notifications_description),
    PUSH_HISTORY(R.string.local_push_history_title, R.string.secret_item_push_history_description),
    WEB_TEST(R.string.secret_item_web_test_title, R.string.secret_item_web_test_description),
}
