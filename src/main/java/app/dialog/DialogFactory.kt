package app.dialog

import androidx.fragment.app.m_2
import androidx.fragment.app.v_2
import app.navigation4.ProductClickListener
import app.ui.ActivityStatus

interface DialogFactory : ProductClickListener {
    val tag: String
    fun createDialog(factory: v_2): m_2

    companion object {
        fun create(
            tag: String,
            name: String? = null,
            dialogCreator: ActivityStatus,
        ): DialogFactory {
            // When name is null, TaggedDialog falls back to the creator's class name.
            return TaggedDialog(tag = tag, dialogCreator = dialogCreator, name = name)
        }

        private class TaggedDialog(
            override val tag: String,
            private val dialogCreator: ActivityStatus,
            name: String?
        ) : DialogFactory {
            private val name = name ?: dialogCreator.javaClass.name

            /**
             * The cast throws if the creator returns something other than m_2.
             */
            override fun createDialog(factory: v_2) =
                dialogCreator.create(factory) as m_2

            /**
             * getName2 returns the explicit name or the class-name fallback.
             */
            override fun getName2() = name
        }
    }

}
