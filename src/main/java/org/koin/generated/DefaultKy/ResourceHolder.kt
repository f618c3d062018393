package org.koin.generated.DefaultKy

import android.content.res.Resources

/** The app's resources as the container holds them ([ResourceHolderProvider] builds it). */
class ResourceHolder(val resources: Resources)
