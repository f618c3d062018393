/*
 * Hosts the invite-friend screen: it inflates the layout, colours the status bar, sets up a
 * toolbar with an up arrow and puts a new InviteFriendFragment in the container. The view model
 * decides when the screen ends, and the activity reacts through three event streams. A login event
 * starts login, a navigate event calls the navigator, and both then finish the activity, as a
 * close event does alone.
 */
package ru.sylalio.lanmenix.invitefriendscreen

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import hv.InviteFriendViewModel
import hv.LayoutRes
import ir.InviteFriendInteractor
import ir.Navigator
import kv.InviteFriendFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import w50.collectEvents
import xt.ColorRes
import app.resources2.StringRes

class InviteFriendActivity : AppCompatActivity() {

    private val interactor: InviteFriendInteractor by inject()
    private val navigator: Navigator by inject()

    private val viewModel: InviteFriendViewModel by viewModel()

    /**
     * Each stream gets its own coroutine, so one suspended collection never blocks the others;
     * launchWhenCreated pauses them below CREATED.
     */
    private fun setViewModelListeners() {
        lifecycleScope.launchWhenCreated {
            viewModel.loginEvents.collectEvents {
                interactor.startLogin(this@InviteFriendActivity, LoginReferral.BONUS_REFERRAL)
                finish()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.navigateEvents.collectEvents {
                navigator.navigate(this@InviteFriendActivity)
                finish()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.closeEvents.collectEvents {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_invite_friend)

        setStatusBarColor()

        setSupportActionBar(findViewById(xv.IdRes.toolbar))

        // The safe call skips the title if the layout lacks this view; the built-in title is
        // hidden next, so only this text shows.
        findViewById<TextView>(hr.IdRes.toolbar_title)?.text = getString(StringRes.invite_friend_title)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        setViewModelListeners()

        supportFragmentManager.beginTransaction().replace(hv.IdRes.fragment_container, InviteFriendFragment()).commit()
    }

    private fun setStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this@InviteFriendActivity, ColorRes.status_bar)
        // The light status bar flag exists only from API 23. The assignment replaces every other
        // visibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Up closes this activity rather than opening a parent screen; true marks the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()

        return true
    }
}
