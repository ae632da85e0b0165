package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * ViewModel factory that creates the view models from the injected providers.
 * A class without its own provider is created by the first provider whose
 * key is a subclass of it.
 */
class ViewModelFactory(private val creators :
    Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins.
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                // Otherwise, the first key that is a subclass of modelClass is used. Map iteration
                // order decides when several match.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Unchecked cast; the provider found yields modelClass or a subclass of it.
        return creator.get() as T
    }
}
