package app.di.koin

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.koin.core.qualifier.TypeQualifier as ClassQualifier
import org.koin.androidx.scope.RetainedScopeActivity

val activityType = ClassQualifier(AppCompatActivity::class)
val retainedScopeActivityType = ClassQualifier(RetainedScopeActivity::class)
/**
 * Private, so only code in this file can use this qualifier.
 */
private val fragmentType = ClassQualifier(Fragment::class)
