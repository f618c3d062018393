/*
 * Wraps a DynamicModule with a reference count that starts at 1 and can be changed only inside
 * this class.
 */
package ru.sylalio.lanmenix.di

class ModuleHandle(val module: DynamicModule) {
    var refCount: Int = 1
        private set
}
