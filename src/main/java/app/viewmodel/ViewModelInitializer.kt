/*
 * Pairs a ViewModel class with its builder function, and InitializerFactory matches requests on
 * viewModelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: (extras: ViewModelExtras)-> T
)
