package ru.sylalio.lanmenix.datastore.initializer

import android.content.Context
import androidx.startup.Initializer
import app.cbor.CborFileConfig
import app.cbor.CborStoreManager

class EDataStoreInitializer : Initializer<Unit> {

    fun initDataStore(context: Context){
        // Store files live under the app's private filesDir.
        CborStoreManager.configure(CborFileConfig(context.filesDir))
    }

    override fun create(context: Context) {

        initDataStore(context)

    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // No dependencies, so androidx.startup imposes no ordering before this initializer.
        return mutableListOf()
    }
}
