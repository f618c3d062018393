package ru.sylalio.lanmenix.core.db

import io.realm.annotations.RealmModule

/**
 * Модуль Realm
 */
@Suppress("unused")
@RealmModule(allClasses = true, library = true)
class DbRealmModule
