/*
 * Draws the contacts form in Compose from the model's fullFlow and sends each edit straight to
 * updateField. The save button validates every field type and then submits. Closing is driven
 * separately: onViewCreated collects the model's events and dismisses the sheet on the plain-mode
 * one.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.navigation8.findRootFragment
import app.resources2.StringRes
import contactform.ComposableType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.R
import ui.bottomsheet.BaseBottomSheetDialog

/**
 * The order form's contacts sheet: the recipient's name, phone and email, each checked as it is left; "save" keeps
 * them in the profile and the checkout ([ContactViewModel.submit]), and the sheet closes when the contacts model is
 * back in its plain mode. It shares the model with the contacts block (taken from the checkout's root fragment).
 */
class ContactFormFragment : BaseBottomSheetDialog() {

    /**
     * Because the root fragment is the view-model owner, the model outlives this sheet and keeps
     * its state after the sheet is dismissed.
     */
    private val viewModel: ContactViewModel by viewModel(ownerProducer = { findRootFragment() })

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View = ComposeView(inflater.context).apply {
        // The composition is disposed when the sheet's view tree lifecycle is destroyed, not when
        // the ComposeView is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val form by viewModel.fullFlow.collectAsStateWithLifecycle()
            Column(Modifier.padding(16.dp)) {
                // The rows appear in this fixed order. The resource id paired with each type
                // supplies only the label.
                for ((type, label) in listOf(
                    ComposableType.NAME to R.string.contact_form_name,
                    ComposableType.PHONE to R.string.contact_form_phone,
                    ComposableType.EMAIL to R.string.contact_form_email,
                )) {
                    // A type missing from the form shows an empty value, no error and an enabled
                    // field.
                    val field = form.fields[type]
                    OutlinedTextField(
                        value = field?.value.orEmpty(),
                        onValueChange = { viewModel.updateField(type, it) },
                        label = { Text(stringResource(label)) },
                        isError = field?.validationError != null,
                        enabled = field?.isEnabled ?: true,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    )
                }
                Button(
                    onClick = {
                        ComposableType.entries.forEach { viewModel.validateField(it, form[it]) }
                        viewModel.submit()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(StringRes.save)) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set after super.onViewCreated, so the base sheet's view already exists.
        setTitleVisible(true)
        setTitleResId(StringRes.contactsTitle)
        viewLifecycleOwner.lifecycleScope.launch {
            // peekContent reads the event without consuming it. Only a PlainMode event is marked
            // handled before dismissing, so other events stay available to other observers.
            viewModel.events.collect { event ->
                if (event.peekContent() is ContactMode.PlainMode) {
                    event.getContentIfNotHandled()
                    dismiss()
                }
            }
        }
    }

    companion object {
        fun create(): ContactFormFragment = ContactFormFragment()
    }
}
