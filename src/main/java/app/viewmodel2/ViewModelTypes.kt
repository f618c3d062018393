package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.keys.ClassQualifier

/**
 * Qualifier built from the ViewModel base class itself.
 */
val viewModelType = ClassQualifier(ViewModel::class)
