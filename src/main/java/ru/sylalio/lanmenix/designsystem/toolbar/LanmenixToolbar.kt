/*
 * Hosts an inflated toolbar layout with a back button (logo), a title, an action menu and a
 * divider view used as background, and exposes each through properties that also toggle
 * visibility. Init reads the attributes in a fixed order: back button, menu resource then the
 * menuEnabled override, title, background then the alpha override. It also installs a default back
 * handler. Menus are filled from a resource or a MenuProvider, and both write into the action
 * menu's Menu.
 */
package ru.sylalio.lanmenix.designsystem.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import app.binding3.ToolbarBinding
import app.resources2.DimenIds
import app.resources2.ResourceIds

class LanmenixToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with this as parent, so the layout's views are attached to the toolbar itself.
     */
    private val binding = ToolbarBinding.inflate(LayoutInflater.from(context), this)

    /***
     *    true - включена кнопка "назад"
     *    false - скрыта кнопка "назад"
     */
    var backButtonEnabled = false
        set(value) {
            field = value
            // The logo's visibility changes only here, and init calls this setter so the view
            // matches the attribute.
            binding.logo.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * Creates a new MenuInflater on each access.
     */
    private val menuInflater: MenuInflater
        get() = MenuInflater(context)

    val menu: Menu
        get() = binding.actionMenu.menu

    /***
     *    true - если нужно добавить пункты меню
     */
    var menuEnabled: Boolean = false
        set(value) {
            field = value
            binding.actionMenu.visibility = if (value) View.VISIBLE else View.GONE
        }

    /***
     *    Контрол управляет прозрачностью, возвращаемое значение = binding.divider.alpha
     */
    var backgroundAlpha: Float
        get() = binding.divider.alpha
        set(value) {
            // Any value at or below 0 hides the divider with GONE instead of leaving it
            // transparent.
            if (value > 0f)
                binding.divider.visibility = View.VISIBLE
            else
                binding.divider.visibility = View.GONE
            binding.divider.alpha = value
        }

    var title: CharSequence
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    init {
        minHeight = resources.getDimensionPixelSize(DimenIds.toolbarHeight)
        context.obtainStyledAttributes(attrs, ResourceIds.lanmenixToolbar)
            .apply {
                try {
                    backButtonEnabled = getBoolean(ResourceIds.lanmenixToolbarBackButtonEnabled, false)
                    // A menu resource makes the menu visible, but the menuEnabled attribute read
                    // next wins when present. So a menu with menuEnabled=false inflates the items
                    // and still hides them.
                    val menuResId = getResourceId(ResourceIds.lanmenixToolbarMenu, -1)
                    if (menuResId != -1) {
                        inflateMenu(menuResId)
                        menuEnabled = true
                    }
                    menuEnabled = getBoolean(ResourceIds.lanmenixToolbarMenuEnabled, menuEnabled)
                    title = getString(ResourceIds.lanmenixToolbarTitle) ?: ""

                    val backgroundResId = getResourceId(ResourceIds.lanmenixToolbarBackground, -1)
                    // A background makes the divider fully opaque. Without one, the alpha
                    // attribute defaults to the divider's current alpha. With a background and no
                    // alpha attribute, alpha is 1 and the divider shows.
                    if (backgroundResId > 0) {
                        setToolBarBackgroundResource(backgroundResId)
                        backgroundAlpha = 1f
                    }

                    backgroundAlpha =
                        getFloat(
                            ResourceIds.lanmenixToolbarBackgroundAlpha,
                            backgroundAlpha
                        )

                    // слушатель кнопки "назад" по умолчанию передаёт нажатие в onBackPressedDispatcher активити
                    setOnBackClickListener {
                        (context as? AppCompatActivity)?.onBackPressedDispatcher?.onBackPressed()
                    }
                } finally {
                    // The finally block recycles the TypedArray even if a setter or menu inflation
                    // throws. The back handler set just above does nothing when context is not an
                    // AppCompatActivity.
                    recycle()
                }
            }
    }

    fun inflateMenu(resId: Int) {
        // Appends items to the current menu without changing its visibility. Outside init,
        // menuEnabled must also be set for the items to show.
        menuInflater.inflate(resId, menu)
    }

    fun findActionView(menuItemId: Int): View? {
        // Returns null when the id is not in the menu or the item has no action view.
        return binding.actionMenu.menu.findItem(menuItemId)?.actionView
    }

    fun setMenuProvider(provider: MenuProvider) {
        // Gives the provider the menu and a fresh inflater, then replaces any earlier click
        // listener so that clicks reach onMenuItemSelected.
        provider.onCreateMenu(menu, menuInflater)
        setMenuClickListener { item ->
            provider.onMenuItemSelected(item)
        }
    }

    fun setMenuClickListener(listener: ActionMenuView.OnMenuItemClickListener?) {
        binding.actionMenu.setOnMenuItemClickListener(listener)
    }

    fun setToolBarBackgroundResource(@DrawableRes resId: Int) {
        // Sets the divider's background, not the toolbar's own.
        binding.divider.setBackgroundResource(resId)
    }

    /***
     *   Устанавливает слушатель для нажатий на стрелку "назад".
     */
    fun setOnBackClickListener(listener: View.OnClickListener?) {
        binding.logo.setOnClickListener(listener)
    }
}
