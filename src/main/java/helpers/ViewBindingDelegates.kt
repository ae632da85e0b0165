package helpers

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.brirodex.app.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Fragment property delegates that bind the fragment's view on first use and drop the binding when the view is destroyed. */
object ViewBindingDelegates {

    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
        FragmentViewBinding(fragment, bind)
}

/** `private val binding by viewBinding(FooBinding::bind)` in a Fragment. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    ViewBindingDelegates.viewBinding(this, bind)

/** Binds [fragment]'s view once per view. */
private class FragmentViewBinding<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val newBinding = bind(contentView(fragment.requireView()))
        // Kept only while the view lives (not when read in onDestroyView, after ON_DESTROY), so a
        // new view is bound afresh.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            binding = newBinding
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
        }
        return newBinding
    }
}

/** Views of fragment_base (BaseFragment) and fragment_bottom_sheet_base (BottomSheetBase) around the content. */
private val FRAME_IDS = setOf(
    R.id.backgroundViewBound, R.id.view_stub, R.id.actionbar, R.id.searchView, R.id.loadingView, R.id.loadingView1
)

/**
 * The view to bind: BaseFragment and BottomSheetBase put the content layout in place of their
 * frame's view_stub, so in a frame (known by its loading overlay) it is the child that is not part
 * of the frame; any other fragment's view is bound as it is.
 */
private fun contentView(root: View): View {
    val frame = root as? ViewGroup ?: return root
    val children = (0 until frame.childCount).map { frame.getChildAt(it) }
    if (children.none { it.id == R.id.loadingView || it.id == R.id.loadingView1 }) return root
    return children.firstOrNull { it.id !in FRAME_IDS } ?: root
}
