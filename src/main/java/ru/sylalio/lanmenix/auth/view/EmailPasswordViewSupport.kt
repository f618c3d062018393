package ru.sylalio.lanmenix.auth.view

import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText

/** The field's hint in its normal state. */
internal fun LanmenixTextInputEditText.showHelperText(text: String) = setNonErrorHint(text)

/** The field's error; [force] shows it at once, else when the field loses focus. */
internal fun LanmenixTextInputEditText.showError(text: String, force: Boolean = false) = setErrorHint(text, force)
