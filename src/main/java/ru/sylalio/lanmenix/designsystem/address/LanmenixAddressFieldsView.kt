/*
 * A form view that keeps address text fields and a switch in sync with MutableStateFlow values
 * from AddressFieldsSources. Nothing is bound until setSources is called. Each binding starts a
 * coroutine in the owner's lifecycleScope that pushes flow values into the view while it is
 * RESUMED. It also adds a listener that writes user edits back into the same flow. An error flow
 * only picks which hint style a field shows, and any edit to that field clears it.
 */
package ru.sylalio.lanmenix.designsystem.address

import feature.address.AddressFieldsSources
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding3.FormBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.resources2.StringRes
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher
import ui.applyStyle
import app.ui.getAppString

class LanmenixAddressFieldsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the form's views become children of this
     * ConstraintLayout.
     */
    private val binding = FormBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.commentInput.applyStyle()
    }

    /**
     * A non-empty string in the receiver flow means the field is in error; its text is never
     * shown, only the given hint is restyled.
     */
    private fun MutableStateFlow<String>.bindHintedTextField(
        lifecycle: LifecycleOwner,
        textFiledView: LanmenixTextInputEditText,
        hint: String,
    ) {
        lifecycle.lifecycleScope.launch {
            // Collection is cancelled whenever the owner drops below RESUMED and restarts on
            // resume, when the StateFlow replays its current value.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                this@bindHintedTextField.collect { error ->
                    if (error.isNotEmpty()) {
                        textFiledView.setErrorHint(hint)
                    } else {
                        textFiledView.setNonErrorHint(hint)
                    }
                }
            }
        }
        textFiledView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears a shown error. The read first avoids an update when the flag is
                // already empty.
                if (this@bindHintedTextField.value.isNotEmpty()) {
                    this@bindHintedTextField.update { "" }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun MutableStateFlow<String>.bindTextField(
        lifecycle: LifecycleOwner,
        textFiledView: LanmenixTextInputEditText,
    ) {
        lifecycle.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Flow to view: each emitted string reaches the field through setIfChanged.
                this@bindTextField.collect { text ->
                    setIfChanged(text, textFiledView)
                }
            }
        }
        textFiledView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // View to flow: a null Editable is stored as an empty string.
                this@bindTextField.update { s?.toString().orEmpty() }
            }
        })
    }

    private fun MutableStateFlow<Boolean>.bindSwitcher(
        lifecycle: LifecycleOwner,
        switcher: LanmenixSwitcher,
    ) {
        lifecycle.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Flow to views: this collector drives both the switch state and the visibility of
                // the four layouts.
                this@bindSwitcher.collect { isChecked ->
                    switcher.isChecked = isChecked
                    // для частного дома поля квартиры, этажа, подъезда и домофона скрываются
                    binding.nameLayout.isGone = isChecked
                    binding.phoneLayout.isGone = isChecked
                    binding.emailLayout.isGone = isChecked
                    binding.codeLayout.isGone = isChecked
                }
            }
        }
        // When the collector sets isChecked, this listener may write back the same value;
        // StateFlow does not emit a value equal to its current one, so this does not loop.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            this@bindSwitcher.update { isChecked }
        }
    }

    /**
     * Skipping setText is what stops the two-way binding from looping. For example, typing "5"
     * puts "5" in the flow, the collector sees the field already holds "5", and nothing is set. A
     * null newText against an empty field still compares unequal and sets "".
     */
    private fun setIfChanged(newText: String?, editText: LanmenixTextInputEditText) {
        if (editText.text?.toString() != newText) editText.setText(newText ?: "")
    }

    fun setSources(sources: AddressFieldsSources) {
        binding.apply {
            // nameInput gets two bindings: its text follows apartment, and its hint follows
            // apartmentError.
            sources.apartment.bindTextField(sources.lifecycleOwner, nameInput)
            sources.apartmentError.bindHintedTextField(
                sources.lifecycleOwner,
                nameInput,
                getAppString(StringRes.ROOM_OFFICE_HINT),
            )
            sources.floor.bindTextField(sources.lifecycleOwner, phoneInput)
            sources.entrance.bindTextField(sources.lifecycleOwner, emailInput)
            sources.entranceCode.bindTextField(sources.lifecycleOwner, codeInput)

            // comment is optional: when null, its layout is hidden and commentInput is left
            // unbound.
            commentLayout.isVisible = sources.comment != null
            sources.comment?.bindTextField(sources.lifecycleOwner, commentInput)
            sources.privateHome.bindSwitcher(sources.lifecycleOwner, switcher)
        }
    }
}
