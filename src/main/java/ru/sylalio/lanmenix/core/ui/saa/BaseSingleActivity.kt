/*
 * Base activity that caps the font scale at 1.3 before the base context is attached. In
 * setupDependencies it installs the splash screen and registers a SingleActivityDynamicModule with
 * ModuleManager, and onDestroy releases that module when the activity is finishing. Registering
 * and releasing both use hashCode().toString() as the id, so they pair up per instance.
 */
package ru.sylalio.lanmenix.core.ui.saa

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import ru.sylalio.lanmenix.core.ui.saa.module.SingleActivityDynamicModule
import ru.sylalio.lanmenix.di.ModuleManager

/**
 * Базовый класс активити
 */
abstract class BaseSingleActivity : AppCompatActivity() {

	companion object {}

	lateinit var router: SplashScreen

	override fun attachBaseContext(newBase: Context) {
		// Works on a copy so the configuration of newBase stays unchanged; for example, a system
		// scale of 1.5 becomes 1.3 here.
		val origin = Configuration(newBase.resources.configuration)

		// Масштаб шрифта ограничивается значением 1.3
		if (origin.fontScale > 1.3f) {

			origin.fontScale = 1.3f
			val context = newBase.createConfigurationContext(origin)
			super.attachBaseContext(context)

		} else super.attachBaseContext(newBase)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setupDependencies()
	}

	override fun onDestroy() {

		if (isFinishing) {
			ModuleManager.release(hashCode().toString())
		}

		super.onDestroy()
	}

	/**
	 * Настройка зависимостей
	 */
	protected fun setupDependencies() {
		router = installSplashScreen()

		ModuleManager.register(
			dynamicModule = SingleActivityDynamicModule(this),
			id = hashCode().toString()
		)
	}
}
