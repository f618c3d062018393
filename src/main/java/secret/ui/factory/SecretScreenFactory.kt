/*
 * Builds the screens of the secret menu, including pin, environments, feature toggles, local
 * notifications, push history, system info and web test. The object holds no state. Each function
 * just calls the screen's constructor with its own arguments, so every call returns a new instance
 * and no screen is reused.
 */
package secret.ui.factory

import java.time.LocalDate
import java.time.LocalTime

import app.environments.list.EnvironmentType

import ru.sylalio.lanmenix.secret.ui.SecretPinScreen
import ru.sylalio.lanmenix.secret.ui.environments.details.EnvironmentDetailsDialogScreen
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentEditorScreen
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState
import ru.sylalio.lanmenix.secret.ui.environments.taldavel.TaldaVelEditorScreen
import ru.sylalio.lanmenix.secret.ui.featuretoggles.FeatureTogglesScreen
import ru.sylalio.lanmenix.secret.ui.main.SecretMainScreen
import ru.sylalio.lanmenix.secret.ui.notifications.LocalDateTimePickerBottomSheetScreen
import ru.sylalio.lanmenix.secret.ui.notifications.LocalNotificationsScreen
import ru.sylalio.lanmenix.secret.ui.notifications.history.LocalPushHistoryScreen
import ru.sylalio.lanmenix.secret.ui.options.SecretOptionsScreen
import ru.sylalio.lanmenix.secret.ui.systeminfo.SystemInfoScreen
import ru.sylalio.lanmenix.secret.ui.webtest.WebTestScreen

object SecretScreenFactory {

    fun createTaldaVelEditorScreen(
    ): TaldaVelEditorScreen {
        return TaldaVelEditorScreen()
    }

    /**
     * A null item is passed through unchanged as the dialog's server.
     */
    fun createEnvironmentDetailsDialogScreen(
        item: EnvironmentViewState?,
    ): EnvironmentDetailsDialogScreen {
        return EnvironmentDetailsDialogScreen(
            server = item,
        )
    }

    /**
     * The EnvironmentType is handed on as the editor's mode without any check.
     */
    fun createEnvironmentEditorScreen(
        mode: EnvironmentType,
    ): EnvironmentEditorScreen {
        return EnvironmentEditorScreen(
            mode = mode,

        )
    }

    fun createFeatureTogglesScreen(): FeatureTogglesScreen {
        return FeatureTogglesScreen()
    }


    /**
     * initialDate and initialTime default to null when the caller omits them. requestKey and
     * showTime are passed through unchanged.
     */
    fun createLocalDateTimePickerBottomSheetScreen(
        requestKey: String,
        showTime: Boolean,
        initialDate: LocalDate? = null,
        initialTime: LocalTime? = null,
    ): LocalDateTimePickerBottomSheetScreen {
        return LocalDateTimePickerBottomSheetScreen(
            requestKey = requestKey,
            showTime = showTime,
            initialDate = initialDate,
            initialTime = initialTime,
        )
    }

    fun createLocalNotificationsScreen(): LocalNotificationsScreen {
        return LocalNotificationsScreen()
    }

    fun createLocalPushHistoryScreen(): LocalPushHistoryScreen {
        return LocalPushHistoryScreen()
    }

    fun createSecretMainScreen(): SecretMainScreen {
        return SecretMainScreen(
        )
    }

    fun createSecretOptionsScreen(): SecretOptionsScreen {
        return SecretOptionsScreen(
        )
    }

    /**
     * The action may be null and is passed to the pin screen unchanged.
     */
    fun createSecretPinScreen(
        action: String?,
    ): SecretPinScreen {
        return SecretPinScreen(
            action = action,
        )
    }

    fun createSystemInfoScreen(): SystemInfoScreen {
        return SystemInfoScreen(
        )
    }

    fun createWebTestScreen(): WebTestScreen {
        return WebTestScreen(
        )
    }
}
