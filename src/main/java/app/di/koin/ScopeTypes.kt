/*
 * Koin type qualifiers keyed on the activity and fragment classes, for naming definitions or
 * scopes by host type. fragmentType is visible only in this file.
 */
package app.di.koin

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.koin.core.qualifier.TypeQualifier
import org.koin.androidx.scope.RetainedScopeActivity

val activityType = TypeQualifier(AppCompatActivity::class)
val retainedScopeActivityType = TypeQualifier(RetainedScopeActivity::class)
private val fragmentType = TypeQualifier(Fragment::class)
