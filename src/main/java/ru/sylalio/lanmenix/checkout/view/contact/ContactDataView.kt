/*
 * Shows a contact summary in a checkout brief view. bindState sends the idle state to a
 * text-colour reset and every contact-data state to showState, which sets the title, subtitle and
 * content description. The four missing-data states share the contacts title and differ only in
 * their subtitle string. FullData instead builds its subtitle from the masked phone and the email.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import contactform.ContactFields
import kotlin.NoWhenBranchMatchedException
import app.resources2.ColorRes
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.common.CheckoutBriefView
import ru.sylalio.lanmenix.checkout.view.contact.ContactState.ContactDataState
import app.validation.PhoneMasker

class ContactDataView : CheckoutBriefView<ContactState, ContactFields> {

    constructor(
            context: Context,
            attributeSet: AttributeSet,
            defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
    }

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    /**
     * The colour is resolved through ContextCompat against this view's context before setTextColor
     * receives the int. Only the idle state reaches this method.
     */
    private fun applyDefaultTextColor() {
        val value = ContextCompat.getColor(context, ColorRes.defaultText)
        setTextColor(value)
    }

    private fun showState(state: ContactDataState) {
        // Every branch passes true to setTextAppearance except FullData, which passes false. In
        // the non-FullData branches the content description repeats the title, not the subtitle.
        if (state == ContactDataState.NoContactsState) {
            val titleRes = StringRes.contactsTitle
            setTextAppearance(true)
            title = StringBuilder(context.getString(titleRes))
            subtitle = StringBuilder(context.getString(StringRes.noContactsSubtitle))
            contentDescription = context.getString(titleRes)
        } else if (state is ContactDataState.FullData) {
            setTextAppearance(false)
            val data = StringBuilder()
            val phone = PhoneMasker.formatPhone(state.phone)
            val email = state.email
            val title = StringBuilder(context.getString(StringRes.contactDataTitle))
            data.append(phone)
            // The phone is tested after masking, and the newline goes in only when both parts are
            // non-blank. A masked phone "X" with an empty email gives subtitle "X", and a blank
            // phone with email "e" gives "e".
            if (phone.isNotBlank() && email.isNotBlank()) {
                data.append("\n")
            }
            // append returns the same builder, so subtitle and data are one object holding phone,
            // optional newline, then email.
            val subtitle = data.append(email)
            this.title = title
            this.subtitle = subtitle
            // The masked phone and the raw email are both passed as format arguments, even when
            // either one is blank.
            contentDescription = context.getString(StringRes.contactDetailsDescription, phone, email)
        } else if (state == ContactDataState.MissingEmailState) {
            val titleRes = StringRes.contactsTitle
            setTextAppearance(true)
            title = StringBuilder(context.getString(titleRes))
            subtitle = StringBuilder(context.getString(StringRes.missingEmailSubtitle))
            contentDescription = context.getString(titleRes)
        } else if (state == ContactDataState.MissingNameState) {
            val titleRes = StringRes.contactsTitle
            setTextAppearance(true)
            title = StringBuilder(context.getString(titleRes))
            subtitle = StringBuilder(context.getString(StringRes.emptyNameError))
            contentDescription = context.getString(titleRes)
        } else if (state == ContactDataState.MissingPhoneState) {
            val titleRes = StringRes.contactsTitle
            setTextAppearance(true)
            title = StringBuilder(context.getString(titleRes))
            subtitle = StringBuilder(context.getString(StringRes.missingPhoneSubtitle))
            contentDescription = context.getString(titleRes)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The idle state only resets the text colour and leaves the previous title and subtitle in
     * place.
     */
    override fun bindState(state: ContactState) {
        if (state is ContactDataState) {
            showState(state)
        } else if (state !is ContactState.ContactIdleState) {
            throw NoWhenBranchMatchedException()
        } else {
            applyDefaultTextColor()
        }
    }
}
