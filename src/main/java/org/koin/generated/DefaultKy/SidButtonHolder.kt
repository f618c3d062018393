package org.koin.generated.DefaultKy

import java.lang.ref.WeakReference

/**
 * Хранитель слабой ссылки на кнопку SID.
 */
internal class SidButtonHolder(val sidButton: WeakReference<Any>)
