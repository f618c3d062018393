/*
 * Holds reusable composable lambdas for a notification-subscription list: two section header texts
 * sharing one title style, a spacer that runs in a lazy list item scope, and a loading indicator.
 * Each is stored as a property holding a lambda, so it can be passed around as a value rather than
 * called as a function. The two headers differ only in their string resource and top padding, 24dp
 * against 20dp.
 */
package app.notifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.price.titleStyle
import loading.LoadingIndicator
import app.chat.pharmacist.Typography2
import app.resources2.StringRes

object NotificationSubscriptionComposables {
    val itemIconComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(StringRes.notification_subscription_first_header),
            style = Typography2.typography.titleStyle,
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp)
        )
    }

    val subscriptionIconComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(StringRes.notification_subscription_second_header),
            style = Typography2.typography.titleStyle,
            modifier = Modifier.padding(top = 20.dp, bottom = 16.dp)
        )
    }

    /**
     * The Spacer has no size of its own, so the 16dp bottom padding alone gives it a height of
     * 16dp of blank space.
     */
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(bottom = 16.dp)
        )
    }

    /**
     * Renders LoadingIndicator with its defaults and passes no arguments.
     */
    val progressComposable: @Composable () -> Unit = {
        LoadingIndicator()
    }
}
