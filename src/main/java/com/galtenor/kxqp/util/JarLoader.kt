/*
 * load first tries to add the jar to the given parent loader by reflection through appendTo, and
 * falls back to a new DexClassLoader. The loader it returns is the one to search for the engine
 * classes.
 */
package com.galtenor.kxqp.util

import dalvik.system.DexClassLoader
import java.io.File

/**
 * Loads the engine jar that VmLoader released, so that its classes are found by name
 * (ApplicationBridge looks the engine up with Class.forName).
 */
object JarLoader {

    /**
     * With [addToParent], the jar joins [parent]'s own path (a dex class loader takes it as a dex
     * path, a JVM URL class loader as a URL), so classes loaded by [parent] see it; otherwise, or
     * when [parent] takes no path, it gets a loader of its own under [parent], or under none when
     * [isolated].
     */
    @JvmStatic
    fun load(jarPath: String, optimizedDir: String, libDir: String, parent: ClassLoader?,
             isolated: Boolean, addToParent: Boolean): ClassLoader {
        if (addToParent && parent != null && appendTo(parent, jarPath)) {
            return parent
        }
        return DexClassLoader(jarPath, optimizedDir, libDir, if (isolated) null else parent)
    }

    private fun appendTo(loader: ClassLoader, jarPath: String): Boolean {
        var type: Class<*>? = loader.javaClass
        while (type != null) {
            for (method in type.declaredMethods) {
                // Only a one-argument addDexPath taking a String, or a one-argument addURL taking
                // a URL, qualifies; every other method continues the scan.
                val arg = method.parameterTypes.singleOrNull() ?: continue
                val value: Any = when {
                    method.name == "addDexPath" && arg == String::class.java -> jarPath
                    method.name == "addURL" && arg == java.net.URL::class.java -> File(jarPath).toURI().toURL()
                    else -> continue
                }
                // The first matching method decides: if invoking it throws, the search ends with
                // false and the jar gets a loader of its own.
                return try {
                    method.isAccessible = true
                    method.invoke(loader, value)
                    true
                } catch (e: Exception) {
                    // a loader that keeps its path closed
                    false
                }
            }
            // Declared methods cover one class only, so the walk climbs the superclasses until a
            // method matches or none are left.
            type = type.superclass
        }
        return false
    }
}
