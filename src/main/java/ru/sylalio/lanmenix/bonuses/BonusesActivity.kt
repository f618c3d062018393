/*
 * Hosts the bonuses screen for a signed-in user. onCreate sends unauthorized users to login and
 * closes; otherwise it sets up the toolbar, loads the screen controller with the app state and
 * starts feeding the view model's status text into the toolbar title. The module navigation shows
 * the bonuses screen in onResume and hides it in onPause, so its visibility follows the activity's
 * foreground state. Back presses and the toolbar navigation icon go back through the screen
 * controller while the fragment back stack has entries, and close the activity once it is empty.
 */
package ru.sylalio.lanmenix.bonuses

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import navigation.Navigation
import navigation.SecretScreen
import hr.R as HrR
import ir.LoginNavigator
import jp.CityState
import jp.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import rr.UserRepository
import w50.colorOf
import xt.R as XtR
import op.CommonRepo

class BonusesActivity : AppCompatActivity() {

    private val authStore: UserRepository by inject()
    private val loginNavigator: LoginNavigator by inject()
    private val viewModel: CityState by viewModel()
    private val moduleNavigation: Navigation by inject(named("bonuses_module_navigator"))
    /**
     * Created on first use, in whichever of onResume or onPause runs first, and reused afterwards
     * so show and hide act on the same object.
     */
    private val bonusesScreen by lazy {
        SecretScreen(this, R.id.bonuses_container)
    }
    /**
     * Created once per activity instance and shared by the load in onCreate and by back presses.
     */
    private val screenController by lazy {
        moduleNavigation.createScreenController()
    }
    private var menu: Menu? = null

    override fun onBackPressed() {
        // With a back stack count of 0 there is nothing to return to, so the activity closes
        // instead.
        if (supportFragmentManager.backStackEntryCount > 0) {
            screenController.back()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStatusBarColor(XtR.color.status_bar_background)
        setContentView(R.layout.activity_bonuses)

        // Login is opened before finishing so the user lands there. finish() does not return from
        // onCreate, so the explicit return skips the toolbar and screen setup for this closing instance.
        if (!authStore.currentUser().isAuthorized) {
            loginNavigator.openLogin(this, LoginReferral.BONUS_PROGRAM)
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(HrR.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(toolbar.colorOf(XtR.color.toolbar_title))
        toolbar.setNavigationOnClickListener(::onNavigationClicked)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        screenController.load(CommonRepo.app.state())
        observeStatusText()
    }

    private fun onNavigationClicked(v: View) = onBackPressed()

    private fun applyStatusBarColor(@ColorRes color: Int) {
        // The light status bar flag only exists from API 23. This assignment replaces every other
        // systemUiVisibility flag, while the color below is set on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = ContextCompat.getColor(this, color)
    }

    private fun observeStatusText() {
        val statusText = viewModel.statusText()
        // Collection runs only while the activity is resumed. It is cancelled on pause and
        // restarted on each resume. The title view is looked up on every emission, and the text is
        // skipped if the view is absent.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                statusText.collect { text ->
                    findViewById<TextView>(HrR.id.toolbar_title)?.text = text
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bonuses, menu)
        this.menu = menu
        return true
    }

    /**
     * Closes the activity directly instead of stepping back through the screen controller.
     */
    override fun onNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            finish()
        }
        // Returns true for every item, so any item other than action_close is consumed without any
        // action.
        return true
    }

    override fun onPause() {
        super.onPause()
        moduleNavigation.hide(bonusesScreen)
    }

    override fun onResume() {
        super.onResume()
        moduleNavigation.show(bonusesScreen)
    }
}
