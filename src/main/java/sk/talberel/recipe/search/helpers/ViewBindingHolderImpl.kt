package sk.talberel.recipe.search.helpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding

/**
 * Keeps a fragment's view binding while its view lives; [binding] is null before onCreateView and
 * after the view is destroyed.
 */
class ViewBindingHolderImpl<T : ViewBinding> {
    @JvmField
    var binding: T? = null

    /** Stores [binding] until [fragment]'s view is destroyed and returns its root for onCreateView. */
    fun attach(binding: T, fragment: Fragment): View {
        this.binding = binding
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) this.binding = null
        })
        return binding.root
    }
}
