/*
 * Gives each screen typed handles on its views. DataBinderMapperImpl picks the subclass by layout
 * id and passes the inflated root, and each subclass looks its views up once, when it is built.
 * ScreenBinding passes 0 as the local field count because no layout observes a field, and it
 * answers every binding callback with a no-op or false.
 */
package com.galrefen.random.video.chat.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.galrefen.random.video.chat.R

/**
 * The screens' bindings, as the data binding generator would make them (nothing generates them in
 * this Maven build): one field per view with an id. No layout declares variables, so the common
 * members do nothing.
 */
abstract class ScreenBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Returning false reports that no observed field changed, so no rebinding is scheduled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * false tells callers that this layout does not know the variable id.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}

/**
 * Each field below is filled by findViewById at construction. If the layout lacks the id, Kotlin's
 * null check on the platform value throws here, not at first use.
 */
class ActivitySplashBinding(component: DataBindingComponent?, root: View) : ScreenBinding(component, root) {
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
}

class ActivityMainBinding(component: DataBindingComponent?, root: View) : ScreenBinding(component, root) {
    val imageMale: ImageView = root.findViewById(R.id.image_male)
    val imageFemale: ImageView = root.findViewById(R.id.image_female)
}

class ActivitySelectChatBinding(component: DataBindingComponent?, root: View) : ScreenBinding(component, root) {
    val textChat: Button = root.findViewById(R.id.text_chat)
    val videoChat: Button = root.findViewById(R.id.video_chat)
}

class ActivityNameBinding(component: DataBindingComponent?, root: View) : ScreenBinding(component, root) {
    val inputUsername: EditText = root.findViewById(R.id.input_username)
    val inputAge: EditText = root.findViewById(R.id.input_age)
    val buttonNext: Button = root.findViewById(R.id.button_next)
}

class ActivityUsersBinding(component: DataBindingComponent?, root: View) : ScreenBinding(component, root) {
    val listUsers: ListView = root.findViewById(R.id.list_users)
}

class ActivitySearchBinding(component: DataBindingComponent?, root: View) : ScreenBinding(component, root) {
    val videoView: VideoView = root.findViewById(R.id.video_view)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
}
