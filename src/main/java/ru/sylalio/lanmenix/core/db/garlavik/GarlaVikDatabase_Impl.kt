/*
 * Implements the database declared above. It lazily creates one DAO per instance and supplies an
 * object whose overrides create, drop and verify the bonus-state table. It also registers that
 * table for invalidation tracking, clearing and type converters. The table schema is written three
 * times: in the CREATE statement, in the expected column map and in the entity class. All three
 * must agree, or the comparison in the override j reports a mismatch.
 */
package ru.sylalio.lanmenix.core.db.garlavik

import androidx.room.InvalidationTracker
import bonus.OfferDao
import app.sync.e0_2
import kotlin.reflect.KClass
import l6.q_2
import data.sqlite.b_2

@Suppress("unused")
class GarlaVikDatabase_Impl : GarlaVikDatabase() {
  /**
   * Built on the first call to getBonusStateDao and reused afterwards; the default lazy mode
   * synchronizes that first creation across threads.
   */
  private val daoLazy: Lazy<OfferDao> = lazy { createDao(this) }

  public override fun getBonusStateDao(): OfferDao = daoLazy.value

  protected override fun o(): e0_2 {
    // The leading 1 equals DB_VERSION, and the first hash string is the same one inserted into the
    // master table below, so those literals must change together.
    val _openDelegate: e0_2 = object : e0_2(1, "29049fda2da2b06b1d00425bf050b866", "31c3e5af2cf240037bd1d0245c5111af") {
      public override fun a(connection: b_2) {
        // The column defaults here mirror the entity's defaultValue annotations and the default
        // entries checked in the override j.
        s6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `sber_spasibo_bonus_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bonusCount` INTEGER NOT NULL DEFAULT 0, `state` TEXT NOT NULL DEFAULT '', `requestTime` INTEGER NOT NULL DEFAULT 0, `showNotify` INTEGER NOT NULL DEFAULT 0)")
        s6.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, however often this runs.
        s6.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29049fda2da2b06b1d00425bf050b866')")
      }

      public override fun b(connection: b_2) {
        // Drops only the bonus-state table and leaves the master table in place.
        s6.a_2.a(connection, "DROP TABLE IF EXISTS `sber_spasibo_bonus_state`")
      }

      public override fun f(connection: b_2) {
      }

      public override fun g(connection: b_2) {
        L(connection)
      }

      public override fun h(connection: b_2) {
      }

      public override fun i(connection: b_2) {
        l6.b_2.b(connection)
      }

      public override fun j(connection: b_2): e0_2.a_2 {
        val _columnsGarlaVikBonusState: MutableMap<String, q_2.a_2> = LinkedHashMap<String, q_2.a_2>()
        _columnsGarlaVikBonusState.put("id", q_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsGarlaVikBonusState.put("bonusCount", q_2.a_2("bonusCount", "INTEGER", true, 0, "0", 1))
        _columnsGarlaVikBonusState.put("state", q_2.a_2("state", "TEXT", true, 0, "''", 1))
        _columnsGarlaVikBonusState.put("requestTime", q_2.a_2("requestTime", "INTEGER", true, 0, "0", 1))
        _columnsGarlaVikBonusState.put("showNotify", q_2.a_2("showNotify", "INTEGER", true, 0, "0", 1))
        val _infoGarlaVikBonusState: q_2 = q_2("sber_spasibo_bonus_state", _columnsGarlaVikBonusState, mutableSetOf(), mutableSetOf())
        val _existingGarlaVikBonusState: q_2 = q_2.e.a(connection, "sber_spasibo_bonus_state")
        // Any difference between the expected and found table info returns false, with both
        // descriptions embedded in the message; only a full match reaches the success result.
        if (!(_infoGarlaVikBonusState == _existingGarlaVikBonusState)) {
          return e0_2.a_2(false, """
              |sber_spasibo_bonus_state(ru.sylalio.lanmenix.core.db.garlavik.models.GarlaVikBonusStateDbModel).
              | Expected:
              |$_infoGarlaVikBonusState
              | Found:
              |$_existingGarlaVikBonusState
              """.trimMargin())
        }
        return e0_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun n(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    // Tracks just the one table, with no shadow tables or views.
    return InvalidationTracker(
        this,
        _shadowTablesMap,
        _viewTables,
        "sber_spasibo_bonus_state",
    )
  }

  public override fun clearAllTables() {
    super.performClear(false, "sber_spasibo_bonus_state")
  }

  /**
   * The spec map is ignored and an empty list is returned, matching the empty spec set from x.
   */
  public override fun k(autoMigrationSpecs: MutableMap<KClass<out Any>, Any?>): MutableList<Any> {
    val autoMigrations: MutableList<Any> = mutableListOf<Any>()
    return autoMigrations
  }

  public override fun x(): MutableSet<KClass<out Any>> {
    val _autoMigrationSpecs: MutableSet<KClass<out Any>> = mutableSetOf<KClass<out Any>>()
    return _autoMigrationSpecs
  }

  protected override fun z(): MutableMap<KClass<*>, MutableList<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, MutableList<KClass<*>>> = mutableMapOf<KClass<*>, MutableList<KClass<*>>>()
    _typeConvertersMap.put(OfferDao::class, GarlaVikBonusStateDaoImpl.getConverters())
    return _typeConvertersMap
  }

  private companion object {
    /**
     * Called only from daoLazy, so each database instance gets at most one DAO.
     */
    public fun createDao(_db: GarlaVikDatabase_Impl): GarlaVikBonusStateDaoImpl = GarlaVikBonusStateDaoImpl(_db)
  }
}
