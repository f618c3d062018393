/*
 * Hosts the bonus account screen. It sets the layout and sends unauthorized users to login before
 * closing itself. It also configures the module's navigation controller and attaches the screen
 * only while the activity is resumed.
 */
package ru.sylalio.lanmenix.solredor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import solredor.R
import solredor.ScreenSettings
import solredor.Screens
import diandroid.inject
import org.koin.core.qualifier.named
import login.LoginNavigator
import navigation.Navigation
import navigation.SecretScreen
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import user.UserRepository

class SolreDorActivity : AppCompatActivity() {

	private val authRepository: UserRepository by inject()
	private val navigator: LoginNavigator by inject()
	/**
	 * The named qualifier picks one specific Navigation binding among several.
	 */
	private val moduleNavigation: Navigation by inject(
		qualifier = named("bonus_account_module_navigator"),
	)
	private val screen by lazy {
		SecretScreen(this, Screens.BONUS_ACCOUNT)
	}
	/**
	 * Lazy, so the controller is first fetched during onCreate's setup call.
	 */
	private val controller by lazy {
		moduleNavigation.controller()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_bonus_account)
		if (!authRepository.user().isAuthorized) {
			navigator.navigate(this, LoginReferral.BONUS_PROGRAM)
			// finish() does not return from onCreate, so controller.setup below still runs for
			// unauthorized users.
			finish()
		}
		controller.setup(ScreenSettings.Default.config())
	}

	override fun onPause() {
		super.onPause()
		// Paired with attach in onResume, so the screen is attached only while the activity is in
		// the foreground.
		moduleNavigation.detach(screen)
	}

	override fun onResume() {
		super.onResume()
		moduleNavigation.attach(screen)
	}
}
