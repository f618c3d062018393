package storage

import android.content.SharedPreferences
import kotlinx.serialization.json.Json

/** Keeps the experiments in the preferences TelleraStartupModule hands in, serialized with its Json. */
class ExperimentsStoreImpl(
    private val preferences: SharedPreferences,
    private val json: Json,
) : ExperimentsStore
