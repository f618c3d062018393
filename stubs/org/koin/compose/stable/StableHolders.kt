// Stand-in for Koin Compose's stable parameter holder, which voyager-koin 1.1.0-beta02 (koinScreenModel) calls and Koin 4.0.4 no longer ships.
@file:JvmName("StableHoldersKt")

package org.koin.compose.stable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import org.koin.core.parameter.ParametersDefinition

@Stable
class StableParametersDefinition(val parametersDefinition: ParametersDefinition?)

@Composable
fun rememberStableParametersDefinition(parametersDefinition: ParametersDefinition?): StableParametersDefinition =
    remember { StableParametersDefinition(parametersDefinition) }
