/*
 * Koin type qualifier keyed on the ViewModel class, for naming definitions by that type.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.TypeQualifier

val viewModelType = TypeQualifier(ViewModel::class)
