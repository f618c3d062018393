package ru.sylalio.lanmenix.datastore.initializer

import android.content.Context
import androidx.startup.Initializer
import app.cbor.CborFileConfig
import app.cbor.CborStoreManager
import app.obmedor.JsonConfig

class EDataStoreInitializer : Initializer<Unit> {

    fun initDataStore(context: Context){
        // Store files live under the app's private filesDir; the cached models' dates are @Contextual, so the
        // stores take the app's serializers module.
        CborStoreManager.configure(CborFileConfig(context.filesDir, serializersModule = JsonConfig.createSerializersModule()))
    }

    override fun create(context: Context) {

        initDataStore(context)

    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // No dependencies, so androidx.startup imposes no ordering before this initializer.
        return mutableListOf()
    }
}
