/*
 * Builds ViewModels by finding the initializer registered for the requested class and calling it
 * with the given extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory{
    private val initializers = initializers

    fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins
        initializers.forEach {initializer ->
            if(initializer.viewModelClass == modelClass) {
                viewModel = initializer.let {
                    it.initializer(extras) as? ViewModel
                }
            }
        }
        // Matching uses exact Class equality, so asking for a subclass or a superclass of a
        // registered class throws here.
        val result = viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        return result as T
    }
}
