/*
 * Collects ViewModel initializers in call order and builds a ViewModelProvider.Factory from them.
 * Registering the same class twice keeps both entries.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (extras: ViewModelExtras) -> T
    ) {
        initializers += ViewModelInitializer(
            viewModelClass = clazz.java,
            initializer = initializer
        )
    }

    fun build(): ViewModelProvider.Factory  {
        // The list is copied into an array, so initializers added after build() never reach a
        // factory already built.
        return InitializerFactory(*initializers.toTypedArray())
    }
}
