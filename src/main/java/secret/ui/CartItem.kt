package secret.ui

import androidx.annotation.StringRes
import ru.sylalio.lanmenix.R

/** An entry of the secret menu (SecretMainScreen): its title and description, as SecretTitleItem shows them. */
internal enum class CartItem(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) {
    FEATURE_TOGGLES(R.string.featureTogglesTitle, R.string.secret_item_feature_toggles_description),
}
