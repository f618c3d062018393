/*
 * Keeps the app's settings and cached user values in two SharedPreferences files: one for the
 * device and one for the signed-in user, which the clear methods wipe in different depths. The
 * named getters and setters pick the file from the key: a key listed in GLOBAL_KEYS goes to the
 * global file and every other key to the user file. The generic long, string and typed-object
 * methods instead take the file from their boolean argument. Lists, maps and typed objects are
 * stored as JSON strings through the injected Json. Sets go through the native string-set API, and
 * dates are stored as epoch milliseconds in a long.
 */
package app.prefs

import android.content.SharedPreferences
import java.util.Date
import kotlin.reflect.KType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import ru.sylalio.lanmenix.core.prefs.PreferenceReadException

/**
 * The preference store over the app's SharedPreferences. Device-wide values live in the global
 * store, the user's values in the user store, which a logout clears. Keyed reads and writes take
 * the store from their flag: true is the global store, false the user store. Objects are kept as
 * JSON made by [json].
 */
class PreferencesClientImpl(
    private val globalSharedPreferences: SharedPreferences,
    private val userSharedPreferences: SharedPreferences,
    private val rawSharedPreferences: SharedPreferences,
    private val json: Json,
) : PreferencesClient() {

    /**
     * Routes by key membership. For example, "theme" is in GLOBAL_KEYS and resolves to the global
     * file, while "city" is not and resolves to the user file. Reads and writes of the same key
     * therefore always meet in the same file.
     */
    private fun store(key: String) = if (key in GLOBAL_KEYS) globalSharedPreferences else userSharedPreferences
    /**
     * Routes by flag and ignores GLOBAL_KEYS. A value written here with true can sit in the global
     * file even when its key is not in GLOBAL_KEYS, and the reverse.
     */
    private fun store(global: Boolean) = if (global) globalSharedPreferences else userSharedPreferences
    /**
     * Opens an editor on the file chosen by key, runs the block and applies it. Each put is its
     * own editor, so two puts are not applied together, and apply() updates memory at once and
     * writes to disk later.
     */
    private fun edit(key: String, block: SharedPreferences.Editor.() -> Unit) = store(key).edit().apply(block).apply()

    /**
     * Missing keys read as neutral values: false, "" for strings, 0 for numbers. A caller cannot
     * tell a stored zero or empty value from an absent one.
     */
    private fun getBoolean(key: String) = store(key).getBoolean(key, false)
    private fun getString(key: String) = store(key).getString(key, null) ?: ""
    private fun getLong(key: String) = store(key).getLong(key, 0L)
    private fun getInt(key: String) = store(key).getInt(key, 0)
    /**
     * The contains check makes an absent date read as null rather than Date(0). A stored 86400000
     * comes back as Date(86400000), one day after the epoch.
     */
    private fun getDate(key: String) = store(key).takeIf { it.contains(key) }?.getLong(key, 0L)?.let(::Date)
    /**
     * An absent set reads as an empty set, never null.
     */
    private fun getSet(key: String): Set<String> = store(key).getStringSet(key, null) ?: emptySet()
    /**
     * The list is stored as a JSON array of strings. An absent key gives an empty list, and a
     * malformed stored string makes decodeFromString throw, since nothing here catches it.
     */
    private fun getList(key: String): List<String> =
        store(key).getString(key, null)?.let { json.decodeFromString(ListSerializer(String.serializer()), it) } ?: emptyList()
    /**
     * Keys and values come back as strings, and the result is a fresh HashMap copy, so callers may
     * change it without touching the store.
     */
    private fun getMap(key: String): HashMap<String, String> =
        HashMap(store(key).getString(key, null)?.let { json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it) } ?: emptyMap())

    private fun putBoolean(key: String, value: Boolean) = edit(key) { putBoolean(key, value) }
    private fun putString(key: String, value: String?) = edit(key) { putString(key, value) }
    private fun putLong(key: String, value: Long) = edit(key) { putLong(key, value) }
    /**
     * A null Int removes the key, so a later read falls back to the getter's default.
     */
    private fun putInt(key: String, value: Int?) = edit(key) { if (value == null) remove(key) else putInt(key, value) }
    /**
     * The date is kept as its epoch milliseconds; getDate turns it back into a Date.
     */
    private fun putDate(key: String, value: Date?) = edit(key) { if (value == null) remove(key) else putLong(key, value.time) }
    /**
     * Each element is turned into its string, so a set of 1 and 2 is stored as {"1","2"}.
     * Duplicate strings merge, and a null set clears the key, as putStringSet(key, null) does.
     */
    private fun putSet(key: String, value: Set<*>?) = edit(key) { putStringSet(key, value?.map { it.toString() }?.toSet()) }
    /**
     * Elements are stringified before encoding: listOf(1, null) is stored as ["1","null"] and read
     * back by getList as those two strings.
     */
    private fun putList(key: String, value: List<*>?) =
        putString(key, value?.let { list -> json.encodeToString(ListSerializer(String.serializer()), list.map { it.toString() }) })
    /**
     * Both sides are stringified. Two keys whose strings match collapse into one entry, and
     * associate keeps the last value.
     */
    private fun putMap(key: String, value: Map<*, *>?) = putString(key, value?.let { map ->
        json.encodeToString(MapSerializer(String.serializer(), String.serializer()), map.entries.associate { it.key.toString() to it.value.toString() })
    })

    /**
     * The keyed long and string accessors use the flag, so the caller must pass the same flag on
     * read and write. A null string passed to putString removes the key.
     */
    override fun setLong(key: String, value: Long, option: Boolean) = store(option).edit().putLong(key, value).apply()
    override fun getLong(key: String, option: Boolean, defaultValue: Long): Long = store(option).getLong(key, defaultValue)
    override fun setString(key: String, value: String?, option: Boolean) = store(option).edit().putString(key, value).apply()
    override fun setBooleanFlag(key: String, value: Boolean) = putBoolean(key, value)

    /**
     * Expects a JSON string made by writeValue under the same key and flag. The serializer is
     * looked up in the Json's module from the KType, so the stored shape must match that type.
     */
    override fun getValue(key: String, type: KType, option: Boolean): Any? {
        // A missing value reads as null only where the type allows it; otherwise the read fails.
        val text = store(option).getString(key, null)
            ?: if (type.isMarkedNullable) return null else throw PreferenceReadException("No value under $key", null)
        // Any decode failure, including a type with no serializer, is rethrown as
        // PreferenceReadException with the original as its cause, so callers catch one exception
        // type.
        return try {
            json.decodeFromString(json.serializersModule.serializer(type), text)
        } catch (e: Exception) {
            throw PreferenceReadException(e.message, e)
        }
    }

    /**
     * The lenient read: a missing non-null value and an unreadable value both become null. This is
     * what getObject relies on.
     */
    override fun readValue(key: String, type: KType, option: Boolean): Any? =
        try { getValue(key, type, option) } catch (e: PreferenceReadException) { null }

    /**
     * A null value removes the key rather than storing a JSON null. A later getValue then returns
     * null for a nullable type and throws for a non-null one.
     */
    override fun writeValue(value: Any?, key: String, type: KType, option: Boolean) {
        if (value == null) store(option).edit().remove(key).apply()
        else store(option).edit().putString(key, json.encodeToString(json.serializersModule.serializer(type), value)).apply()
    }

    /**
     * Removes from both files, since the file holding a key depends on GLOBAL_KEYS or on the flag
     * it was written with.
     */
    override fun remove(key: String) {
        globalSharedPreferences.edit().remove(key).apply()
        userSharedPreferences.edit().remove(key).apply()
    }

    override fun setAddress(line1: String?, line2: String?, line3: String?, line4: String?) {
        // Null lines become "", so the stored JSON list always has four entries and keeps each
        // line's position. For example, (street, null, city, null) is stored as
        // [street,"",city,""].
        putList("address", listOf(line1, line2, line3, line4).map { it ?: "" })
    }

    /**
     * Returns null when the key is absent instead of 0. Only the user file is checked, which
     * matches putInt, because "optional_count" is not in GLOBAL_KEYS.
     */
    override fun getOptionalCount(): Int? = userSharedPreferences.takeIf { it.contains("optional_count") }?.getInt("optional_count", 0)
    /**
     * A null count removes the key, so getOptionalCount turns back to null.
     */
    override fun setNullableCount(value: Int?) = putInt("optional_count", value)

    // Drops the cached user data; the signed-in user, the session and the start's settings stay (clearUser() wipes them).
    override fun clear() = userSharedPreferences.edit().apply {
        // Takes a snapshot of the user file's keys, queues a removal for each one outside
        // KEPT_ON_CLEAR on a single editor, and applies it once. The global file is untouched.
        userSharedPreferences.all.keys.filterNot { it in KEPT_ON_CLEAR }.forEach { remove(it) }
    }.apply()
    /**
     * Wipes every user key, including those clear() keeps; the global file stays.
     */
    override fun clearUser() = userSharedPreferences.edit().clear().apply()
    override fun clearData() = clear()
    /**
     * reset() and sync() write the same "synced" flag read by isSynced: false and true
     * respectively.
     */
    override fun reset() = putBoolean("synced", false)
    /**
     * The deepest wipe: the user file first, then the global file.
     */
    override fun clearAll() {
        clearUser()
        globalSharedPreferences.edit().clear().apply()
    }
    /**
     * Drops the session tokens from the user file only. All four removals go through one editor,
     * so they are applied together.
     */
    override fun clearSession() = userSharedPreferences.edit()
        .remove("session_id").remove("auth_token").remove("refresh_token").remove("token").apply()
    /**
     * Both timestamps that getCacheTime and getLastLoadTime read are removed, so those getters go
     * back to 0.
     */
    override fun clearCache() = userSharedPreferences.edit().remove("cache_time").remove("last_load_time").apply()
    override fun clearHistory() = userSharedPreferences.edit().remove("history").apply()
    override fun commit() {
        globalSharedPreferences.edit().commit()
        userSharedPreferences.edit().commit()
    }
    override fun apply() = Unit

    /**
     * Like the other named accessors from here on, the file comes from GLOBAL_KEYS: "column_count"
     * is global, so it survives clearUser().
     */
    override fun getColumnCount(): Int = getInt("column_count")
    override fun getFontSize(): Int = getInt("font_size")
    override fun setApiKey(value: String?) = putString("api_key", value)
    override fun setAnalyticsEnabled(value: Boolean) = putBoolean("analytics_enabled", value)
    override fun getCacheTime(): Long = getLong("cache_time")
    override fun isAdsEnabled(): Boolean = getBoolean("ads_enabled")
    override fun setErrorCode(value: Int) = putInt("error_code", value)
    override fun setFontSize(value: Int) = putInt("font_size", value)
    override fun getApiKey(): String = getString("api_key")
    override fun isEnabled(): Boolean = getBoolean("enabled")
    override fun setEnabled(value: Boolean) = putBoolean("enabled", value)
    override fun setInitialized(value: Boolean) = putBoolean("initialized", value)
    override fun getAuthToken(): String = getString("auth_token")
    override fun getCreatedAt(): Long = getLong("created_at")
    override fun setLoggedIn(value: Boolean) = putBoolean("logged_in", value)
    override fun setFrozen(value: Boolean) = putBoolean("frozen", value)
    override fun getBrand(): String = getString("brand")
    override fun getCity(): String = getString("city")
    override fun setPushEnabled(value: Boolean) = putBoolean("push_enabled", value)
    override fun setHeight(value: Int) = putInt("height", value)
    override fun isInitialized(): Boolean = getBoolean("initialized")
    override fun isInterstitialEnabled(): Boolean = getBoolean("interstitial_enabled")
    override fun setAuthToken(value: String?) = putString("auth_token", value)
    override fun setRated(value: Boolean) = putBoolean("rated", value)
    override fun isLoggedIn(): Boolean = getBoolean("logged_in")
    override fun getCountry(): String = getString("country")
    override fun setDeadline(value: Long) = putLong("deadline", value)
    override fun setUseCache(value: Boolean) = putBoolean("use_cache", value)
    override fun isMapEnabled(): Boolean = getBoolean("map_enabled")
    override fun isAnalyticsEnabled(): Boolean = getBoolean("analytics_enabled")
    override fun setHistory(value: List<*>?) = putList("history", value)
    override fun setSmartLoading(value: Boolean) = putBoolean("smart_loading", value)
    override fun getFavoriteIds(): Set<*> = getSet("favorite_ids")
    override fun getCurrency(): String = getString("currency")
    override fun setShowTips(value: Boolean) = putBoolean("show_tips", value)
    override fun setFirstLaunchTime(value: Long) = putLong("first_launch_time", value)
    override fun getHiddenIds(): Set<*> = getSet("hidden_ids")
    override fun setTermsAccepted(value: Boolean) = putBoolean("terms_accepted", value)
    override fun setCountry(value: String?) = putString("country", value)
    override fun getDeviceName(): String = getString("device_name")
    override fun isConsentGiven(): Boolean = getBoolean("consent_given")
    override fun setHidden(value: Boolean) = putBoolean("hidden", value)
    override fun setHapticEnabled(value: Boolean) = putBoolean("haptic_enabled", value)
    override fun getDeadline(): Long = getLong("deadline")
    override fun isFirstLaunch(): Boolean = getBoolean("first_launch")
    override fun setRemindersEnabled(value: Boolean) = putBoolean("reminders_enabled", value)
    override fun getHistory(): List<*> = getList("history")
    override fun isFrozen(): Boolean = getBoolean("frozen")
    override fun setDeviceId(value: String?) = putString("device_id", value)
    override fun getDeviceId(): String = getString("device_id")
    override fun getAppVersion(): String = getString("app_version")
    /**
     * Null when the key has never been written, instead of the 0 the other int getters give.
     */
    override fun getLastVersionCode(): Int? = store("last_version_code").takeIf { it.contains("last_version_code") }?.getInt("last_version_code", 0)
    override fun isPushEnabled(): Boolean = getBoolean("push_enabled")
    override fun isRated(): Boolean = getBoolean("rated")
    override fun setReleaseNotesShown(value: Boolean) = putBoolean("release_notes_shown", value)
    override fun setDeviceName(value: String?) = putString("device_name", value)
    override fun getDescription(): String = getString("description")
    override fun isUseCache(): Boolean = getBoolean("use_cache")
    override fun setReady(value: Boolean) = putBoolean("ready", value)
    /**
     * "fcm_token" is global and is shared with getAppToken and setAppToken, so all three see one
     * value.
     */
    override fun setFcmToken(value: String?) = putString("fcm_token", value)
    override fun isSmartLoading(): Boolean = getBoolean("smart_loading")
    override fun isSecurityAlerts(): Boolean = getBoolean("security_alerts")
    override fun setBiometricEnabled(value: Boolean) = putBoolean("biometric_enabled", value)
    override fun isTermsAccepted(): Boolean = getBoolean("terms_accepted")
    override fun isShowTips(): Boolean = getBoolean("show_tips")
    override fun setGroupKey(value: String?) = putString("group_key", value)
    override fun getFirstLaunchTime(): Long = getLong("first_launch_time")
    override fun isSynced(): Boolean = getBoolean("synced")
    override fun setFrequency(value: Long) = putLong("frequency", value)
    override fun getDisplayName(): String = getString("display_name")
    override fun isSoundMuted(): Boolean = getBoolean("sound_muted")
    override fun setHash(value: String?) = putString("hash", value)
    override fun getFrequency(): Long = getLong("frequency")
    override fun isPremium(): Boolean = getBoolean("premium")
    override fun setIdentifier(value: String?) = putString("identifier", value)
    override fun getEmail(): String = getString("email")
    override fun isPinned(): Boolean = getBoolean("pinned")
    override fun setLastLoadTime(value: Long) = putLong("last_load_time", value)
    override fun getHash(): String = getString("hash")
    override fun isPinSet(): Boolean = getBoolean("pin_set")
    /**
     * The language is stored under "locale", so getLocale returns what this sets.
     */
    override fun setLanguage(value: String?) = putString("locale", value)
    override fun getLastLoadTime(): Long = getLong("last_load_time")
    override fun isHidden(): Boolean = getBoolean("hidden")
    override fun setDateOfBirth(value: Date?) = putDate("birth_date", value)
    override fun getIdentifier(): String = getString("identifier")
    override fun isHapticEnabled(): Boolean = getBoolean("haptic_enabled")
    override fun setPhone(value: String?) = putString("phone", value)
    override fun getBirthDate(): Date? = getDate("birth_date")
    override fun isGuest(): Boolean = getBoolean("guest")
    override fun setLastSyncTime(value: Long) = putLong("last_sync_time", value)
    override fun getLocale(): String = getString("locale")
    override fun setItems(value: List<*>?) = putList("items", value)
    override fun getLastSyncTime(): Long = getLong("last_sync_time")
    override fun setLaunchCount(value: Int) = putInt("launch_count", value)
    override fun setPinCode(value: String?) = putString("pin_code", value)
    override fun setDarkTheme(value: Boolean) = putBoolean("dark_theme", value)
    override fun setLimit(value: Int) = putInt("limit", value)
    override fun setExpiryDate(value: Date?) = putDate("expiry_date", value)
    override fun getLastUpdateDate(): Date? = getDate("last_update_date")
    override fun setLocationEnabled(value: Boolean) = putBoolean("location_enabled", value)
    override fun setStartDate(value: Date?) = putDate("start_date", value)
    override fun getStartDate(): Date? = getDate("start_date")
    override fun setPromoCode(value: String?) = putString("promo_code", value)
    override fun setRefreshToken(value: String?) = putString("refresh_token", value)
    override fun getPhone(): String = getString("phone")
    override fun setSessionId(value: String?) = putString("session_id", value)
    override fun getTaldaVelStage(): String = getString("taldavel_stage")
    override fun setTaldaVelStage(value: String?) = putString("taldavel_stage", value)
    /**
     * Unlike the other int getters, an absent region reads as -1, which lets callers tell "none
     * chosen" from region 0.
     */
    override fun getLastRegionId(): Int = store("region_id").getInt("region_id", -1)
    override fun setMigrated(value: Boolean) = putBoolean("migrated", value)
    override fun getProfileId(): String = getString("profile_id")
    override fun getErrorCode(): Int = getInt("error_code")
    override fun setTheme(value: String?) = putString("theme", value)
    override fun setOnboardingShown(value: Boolean) = putBoolean("onboarding_shown", value)
    override fun getHeight(): Int = getInt("height")
    override fun getExpiryDate(): Date? = getDate("expiry_date")
    override fun setSoundEnabled(value: Boolean) = putBoolean("sound_enabled", value)
    override fun setRank(value: Int) = putInt("rank", value)
    override fun isRegistered(): Boolean = getBoolean("registered")
    override fun getSelectedIds(): Set<*> = getSet("selected_ids")
    override fun setTitle(value: String?) = putString("title", value)
    override fun setLastUpdateDate(value: Date?) = putDate("last_update_date", value)
    override fun getRegion(): String = getString("region")
    override fun getLaunchCount(): Int = getInt("launch_count")
    override fun setSubscribed(value: Boolean) = putBoolean("subscribed", value)
    override fun getSessionId(): String = getString("session_id")
    override fun getStatus(): String = getString("status")
    /**
     * Both referral timestamps are written here under their own keys in the user file, which
     * clear() removes.
     */
    override fun setBranoNexReferralInfoLastLoadTimestamp(timestamp: Long) = putLong("brano_nex_referral_info_last_load_timestamp", timestamp)
    override fun setRetryCount(value: Int) = putInt("retry_count", value)
    override fun getPinCode(): String = getString("pin_code")
    override fun getPriority(): Int = getInt("priority")
    override fun setUrl(value: String?) = putString("url", value)
    override fun isRemindersEnabled(): Boolean = getBoolean("reminders_enabled")
    override fun getExtras(): HashMap<*, *> = getMap("extras")
    override fun setBranoNexReferralQuestionsLastLoadTimestamp(timestamp: Long) = putLong("brano_nex_referral_questions_last_load_timestamp", timestamp)
    override fun setVerified(value: Boolean) = putBoolean("verified", value)
    override fun getTheme(): String = getString("theme")
    override fun getProgress(): Int = getInt("progress")
    override fun setScale(value: Int) = putInt("scale", value)
    override fun isReleaseNotesShown(): Boolean = getBoolean("release_notes_shown")
    override fun getTag(): String = getString("tag")
    override fun setSequence(value: Long) = putLong("sequence", value)
    override fun setExtras(value: HashMap<*, *>?) = putMap("extras", value)
    override fun getLatency(): Long = getLong("latency")
    override fun getTitle(): String = getString("title")
    override fun setDebugMode(value: Boolean) = putBoolean("debug_mode", value)
    override fun setLabels(value: List<*>?) = putList("labels", value)
    override fun getSequence(): Long = getLong("sequence")
    override fun getEndDate(): Date? = getDate("end_date")
    override fun setEmail(value: String?) = putString("email", value)
    override fun setDescription(value: String?) = putString("description", value)
    override fun getToken(): String = getString("token")
    override fun getPendingItems(): List<*> = getList("pending_items")
    override fun setToken(value: String?) = putString("token", value)
    override fun setNextReminderDate(value: Date?) = putDate("next_reminder_date", value)
    override fun getUrl(): String = getString("url")
    override fun getRecentItems(): List<*> = getList("recent_items")
    override fun setStep(value: Int) = putInt("step", value)
    /**
     * Writes "pending_items", the key getPendingItems reads.
     */
    override fun setPendingList(value: List<*>?) = putList("pending_items", value)
    override fun getRank(): Int = getInt("rank")
    override fun setCity(value: String?) = putString("city", value)
    override fun setRecentItems(value: List<*>?) = putList("recent_items", value)
    override fun getUsername(): String = getString("username")
    override fun setWidth(value: Int) = putInt("width", value)
    override fun getRetryCount(): Int = getInt("retry_count")
    override fun getOffset(): Long = getLong("offset")
    override fun setPageSize(value: Int) = putInt("page_size", value)
    override fun getSize(): Int = getInt("size")
    override fun getUpdated(): Long = getLong("updated")
    override fun setRegion(value: String?) = putString("region", value)
    /**
     * "region_id" is a user key, so clear() resets it and getLastRegionId then returns -1.
     */
    override fun setRegionId(id: Int) = putInt("region_id", id)
    override fun setUpdateTime(value: Long) = putLong("update_time", value)
    override fun getScale(): Int = getInt("scale")
    override fun getUpdateTime(): Long = getLong("update_time")
    /**
     * Writes "first_launch", the key isFirstLaunch reads. It is a global key, so a logout does not
     * reset it.
     */
    override fun setFirstRun(value: Boolean) = putBoolean("first_launch", value)
    override fun getGroupKey(): String = getString("group_key")
    override fun getStep(): Int = getInt("step")
    override fun setTabIndex(value: Int) = putInt("tab_index", value)
    override fun isReady(): Boolean = getBoolean("ready")
    override fun setOrderId(value: String?) = putString("order_id", value)
    override fun getPageSize(): Int = getInt("page_size")
    override fun getTimeout(): Long = getLong("timeout")
    override fun isVisible(): Boolean = getBoolean("visible")
    override fun setVisible(value: Boolean) = putBoolean("visible", value)
    /**
     * The session counts as active only while both "session_reset" and "session_cleared" are false
     * or absent. Setting either one to true makes it inactive.
     */
    override fun isSessionActive(): Boolean = !getBoolean("session_reset") && !getBoolean("session_cleared")
    override fun setCatalogueVersion(value: Int) = putInt("catalogue_version", value)
    /**
     * The strings are stored as a JSON array under "cached_items", in the user file.
     */
    override fun setCachedItems(value: List<String>?) = putList("cached_items", value)
    override fun setSessionReset(value: Boolean) = putBoolean("session_reset", value)
    override fun setMarket(value: String?) = putString("market", value)
    override fun saveRequest(value: String?) = putString("request", value)
    override fun setLastUpdate(value: Long) = putLong("last_update", value)
    override fun setLoading(value: Boolean) = putBoolean("loading", value)
    override fun setSessionCleared(value: Boolean) = putBoolean("session_cleared", value)
    /**
     * Marks the cached data as synced; reset() reverses it.
     */
    override fun sync() = putBoolean("synced", true)
    override fun isFetchForced(): Boolean = getBoolean("fetch_forced")
    override fun setFetchForced(value: Boolean) = putBoolean("fetch_forced", value)
    override fun getAppToken(): String = getString("fcm_token")
    override fun setAppToken(value: String?) = putString("fcm_token", value)
    /**
     * "push_uuid" is a global key, so it outlives clearUser() and clearSession().
     */
    override fun getUuid(): String = getString("push_uuid")
    override fun setUuid(value: String?) = putString("push_uuid", value)
    /**
     * "sid" is in KEPT_ON_CLEAR, so clear() keeps it while clearUser() removes it.
     */
    override fun getSid(): String = getString("sid")
    override fun setSid(value: String?) = putString("sid", value)

    /**
     * The two key sets do different jobs. GLOBAL_KEYS picks the file for each named accessor, and
     * KEPT_ON_CLEAR only filters clear() on the user file. A key in GLOBAL_KEYS never reaches that
     * filter, and a new key that must outlive a logout has to go into one of them.
     */
    private companion object {
        /** What clear() keeps: the signed-in user, the session's tokens and the city count the start reads. */
        val KEPT_ON_CLEAR = setOf("user", "auth_tokens", "session_id", "auth_token", "refresh_token", "token", "sid", "optional_count")

        /** Values of the device rather than of the user: a logout keeps them. */
        val GLOBAL_KEYS = setOf(
            "device_id", "device_name", "first_launch", "first_launch_time", "launch_count", "release_notes_shown",
            "onboarding_shown", "theme", "dark_theme", "font_size", "locale", "country", "terms_accepted", "initialized",
            "migrated", "debug_mode", "analytics_enabled", "push_enabled", "sound_enabled", "sound_muted",
            "haptic_enabled", "location_enabled", "fcm_token", "push_uuid", "api_key", "scale", "column_count", "brand",
        )
    }
}
