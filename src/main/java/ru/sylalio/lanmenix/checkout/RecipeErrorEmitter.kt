/*
 * Collects checkout events. When an event's content equals RecipeError, it shows an info popup
 * titled with the recipe string over the fragment's checkout root layout, tied to the fragment's
 * lifecycleScope.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.lifecycleScope

import popup.InfoPopup

import events.EventWrapper as Event

import app.resources2.StringRes

import checkoutevents.CheckoutEvent

import collector.EventCollector

internal class RecipeErrorEmitter<T>(
    private val fragment: ABTestCheckoutOrderFragment
) : EventCollector<Event<T>?> {
    override suspend fun emit(value: Event<T>?) {
        fragment.showRecipeErrorPopup(value)
    }

    private fun ABTestCheckoutOrderFragment.showRecipeErrorPopup(event: Event<T>?) {
        // A null event or null content is ignored.
        val error = event?.content() ?: return

        // The cast throws for content that is not a CheckoutEvent.
        if (error as CheckoutEvent == CheckoutEvent.RecipeError) {
            // When no context is attached, nothing is shown.
            val context = context ?: return

            val message = context.getString(StringRes.recipe_popup_title)
            InfoPopup.Builder(
                context,
                binding.frameLayoutCheckoutRoot,
                lifecycleScope
            ).title(message).build().show()
        }
    }
}
