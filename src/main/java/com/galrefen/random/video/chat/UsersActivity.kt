/*
 * Shows the users read from a raw JSON resource as a list. onCreate sets the bound layout,
 * loadUsers parses the whole file into Users objects in one pass, and the inner adapter turns each
 * one into a row. The binding must be set before the adapter is assigned. The adapter uses the
 * activity's inflater, resources and package name, which is why it is an inner class.
 */
package com.galrefen.random.video.chat

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.galrefen.random.video.chat.databinding.ActivityUsersBinding
import com.galrefen.random.video.chat.model.Users
import org.json.JSONArray

/**
 * Text chat: lists the users shipped with the app in res/raw/users.json, each with the picture
 * that Users.image names among the drawables.
 */
class UsersActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUsersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_users)
        binding.listUsers.adapter = UsersAdapter(loadUsers())
    }

    private fun loadUsers(): List<Users> {
        val users = JSONArray(resources.openRawResource(R.raw.users).bufferedReader().use { it.readText() })
        // Keeps the file's order. An empty array gives an empty list, and a missing key makes
        // getString throw JSONException.
        return (0 until users.length()).map {
            val user = users.getJSONObject(it)
            Users(user.getString("age"), user.getString("country"), user.getString("gender"),
                user.getString("status"), user.getString("name"), user.getString("image"))
        }
    }

    private inner class UsersAdapter(users: List<Users>) : ArrayAdapter<Users>(this, 0, users) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when the ListView offers one. attachToRoot is false because
            // the ListView adds the row itself.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_user, parent, false)
            val user = getItem(position)!!
            view.findViewById<ImageView>(R.id.image_user)
                .setImageResource(resources.getIdentifier(user.image, "drawable", packageName))
            // For Emma, 24, Canada, Online this gives "Emma, 24\nCanada - Online".
            view.findViewById<TextView>(R.id.text_user).text =
                "${user.name}, ${user.age}\n${user.country} - ${user.status}"
            return view
        }
    }
}
