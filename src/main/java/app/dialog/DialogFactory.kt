/*
 * Defines a Cicerone screen that builds a DialogFragment under a tag. The companion's create wraps
 * a Creator in a private TaggedDialog, whose screen key is an explicit name or else the creator's
 * class name.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.Creator

interface DialogFactory : Screen {
    val tag: String
    fun createDialog(factory: FragmentFactory): DialogFragment

    companion object {
        fun create(
            tag: String,
            name: String? = null,
            dialogCreator: Creator<FragmentFactory, *>,
        ): DialogFactory {
            return TaggedDialog(tag = tag, dialogCreator = dialogCreator, name = name)
        }

        private class TaggedDialog(
            override val tag: String,
            private val dialogCreator: Creator<FragmentFactory, *>,
            name: String?
        ) : DialogFactory {
            /**
             * With name = null, the key becomes the creator's JVM class name, so different creator
             * classes give different keys.
             */
            private val name = name ?: dialogCreator.javaClass.name

            /**
             * The cast throws if the creator returns something other than a DialogFragment.
             */
            override fun createDialog(factory: FragmentFactory) =
                dialogCreator.create(factory) as DialogFragment

            /**
             * screenKey is the explicit name or the class-name fallback.
             */
            override val screenKey: String get() = name
        }
    }

}
