package androidx.databinding

import android.view.View
import com.galrefen.random.video.chat.R
import com.galrefen.random.video.chat.databinding.ActivityMainBinding
import com.galrefen.random.video.chat.databinding.ActivityNameBinding
import com.galrefen.random.video.chat.databinding.ActivitySearchBinding
import com.galrefen.random.video.chat.databinding.ActivitySelectChatBinding
import com.galrefen.random.video.chat.databinding.ActivitySplashBinding
import com.galrefen.random.video.chat.databinding.ActivityUsersBinding

/** What the data binding generator would make: the component interface, here with no adapters. */
interface DataBindingComponent

/**
 * What the data binding generator would make: DataBindingUtil creates this class by name and asks
 * it for the binding of each inflated layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Each listed layout gets a fresh binding that looks up its views by id under the given root;
     * any other layout id gets null, so no binding exists for it.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_splash -> ActivitySplashBinding(bindingComponent, view)
            R.layout.activity_main -> ActivityMainBinding(bindingComponent, view)
            R.layout.activity_select_chat -> ActivitySelectChatBinding(bindingComponent, view)
            R.layout.activity_name -> ActivityNameBinding(bindingComponent, view)
            R.layout.activity_users -> ActivityUsersBinding(bindingComponent, view)
            R.layout.activity_search -> ActivitySearchBinding(bindingComponent, view)
            else -> null
        }

    /**
     * Bindings spanning several root views are never made; this overload always returns null.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<View>, layoutId: Int): ViewDataBinding? = null

    /**
     * 0 means no layout is known for any tag.
     */
    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
