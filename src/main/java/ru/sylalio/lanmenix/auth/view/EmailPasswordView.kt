/*
 * Compound form view that inflates an email field, a password field and a show-password checkbox,
 * and validates each field as the user types. Text watchers attached at construction switch each
 * field between helper text and an error message. The password watcher also hides the checkbox
 * while the password is blank. Callers read and write the fields through the getters and setters.
 * They can attach extra watchers per field via InputField and reset the error state with
 * clearErrors.
 */
package ru.sylalio.lanmenix.auth.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import authform.R

import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputLayout

import validation.EmailValidator
import validation.PasswordValidator

class EmailPasswordView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private lateinit var emailLayout: LanmenixTextInputLayout
    private lateinit var emailET: LanmenixTextInputEditText
    private lateinit var passwordLayout: LanmenixTextInputLayout
    private lateinit var passwordET: LanmenixTextInputEditText
    private lateinit var passwordVisibleCheckBox: CheckBox

    enum class InputField { EMAIL, PASSWORD }

    init {
        // If no inflater is returned, nothing is inflated and the lateinit fields stay unset, so
        // any later method touching them throws UninitializedPropertyAccessException.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        layoutInflater?.let {
            val view = it.inflate(R.layout.layout_email_password, this, true)
            emailLayout = view.findViewById(R.id.emailLayout)
            emailET = view.findViewById(R.id.emailEditText)
            passwordLayout = view.findViewById(R.id.passwordLayout)
            passwordET = view.findViewById(R.id.passwordEditText)
            passwordVisibleCheckBox = view.findViewById(R.id.passwordVisibleCheckBox)

            // Listeners are attached only after all five views are found, because they reference
            // each other; for example, the password watcher toggles the checkbox.
            setupListeners()
        }
    }

    private fun setupListeners() {
        emailET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Calling toString on a null Editable gives the text "null", so the validator
                // always receives a non-null String.
                s.toString().let { text ->
                    if (EmailValidator.isValid(text)) {
                        emailET.showHelperText(context.getString(localization.R.string.auth_email_hint))
                    } else {
                        emailET.showError(context.getString(localization.R.string.auth_email_error))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        passwordET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val passwordText = s.toString()
                val passwordValidationResult = PasswordValidator.validate(passwordText)
                // A blank validation result is treated as passing; any non-blank result shows the
                // single generic password error rather than the result text itself.
                if (passwordValidationResult.isBlank()) {
                    passwordET.showHelperText(context.getString(localization.R.string.auth_password_hint))
                } else {
                    passwordET.showError(context.getString(localization.R.string.auth_password_error))
                }

                // Whitespace-only input such as "  " counts as blank and also hides the checkbox.
                passwordVisibleCheckBox.visibility = if (passwordText.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        passwordVisibleCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val selectionStart = passwordET.selectionStart
            val selectionEnd = passwordET.selectionEnd
            passwordET.transformationMethod = if (isChecked) {
                // Null shows plain text while checked; unchecking restores dot masking.
                null
            } else {
                PasswordTransformationMethod.getInstance()
            }
            passwordET.setSelection(selectionStart, selectionEnd)
        }
    }

    fun getEmail(): String {
        return emailET.text?.toString() ?: ""
    }

    fun getPassword(): String {
        return passwordET.text?.toString() ?: ""
    }

    fun setEmail(email: String?) {
        // Identical text is skipped so the validation watcher and any added watchers are not
        // re-triggered. A null argument leaves the field unchanged.
        if (email != emailET.text?.toString()) {
            email?.let { emailET.setText(it) }
        }
    }

    fun setPassword(password: String?) {
        if (password != passwordET.text?.toString()) {
            password?.let { passwordET.setText(it) }
        }
    }

    /**
     * Added watchers run alongside the built-in validation watcher, not instead of it.
     */
    fun addTextWatcher(textWatcher: TextWatcher, child: InputField) = when (child) {
        InputField.EMAIL -> emailET.addTextChangedListener(textWatcher)
        InputField.PASSWORD -> passwordET.addTextChangedListener(textWatcher)
    }

    fun clearErrors() {
        // Both fields get the same auth_credentials_error string with the extra true argument to
        // showError, and then both lose focus.
        val emptyString = context.getString(localization.R.string.auth_credentials_error)
        emailET.showError(emptyString, true)
        passwordET.showError(emptyString, true)
        emailET.clearFocus()
        passwordET.clearFocus()
    }
}
