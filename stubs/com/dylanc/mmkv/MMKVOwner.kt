// Stand-in for MMKVOwner of the MMKV Kotlin delegates (com.dylanc.mmkv), which no registry here serves;
// the MMKV store under it ships native code for Android devices only. Each mmapID is a properties file
// in ~/.mmkv, written through on every change, so a later process reads back what an earlier one wrote.
package com.dylanc.mmkv

import java.io.File
import java.util.Properties
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class MMKVOwner(mmapID: String) {
    private val file = File(File(System.getProperty("user.home"), ".mmkv"), mmapID)
    /**
     * Loaded once, so this owner misses later writes by another owner of the same mmapID; MMKV
     * shares one store per ID.
     */
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    fun mmkvLong(default: Long) = object : ReadWriteProperty<MMKVOwner, Long> {
        override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): Long =
            values.getProperty(property.name)?.toLong() ?: default

        override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: Long) {
            values.setProperty(property.name, value.toString())
            file.parentFile.mkdirs()
            file.outputStream().use { values.store(it, null) }
        }
    }
}
