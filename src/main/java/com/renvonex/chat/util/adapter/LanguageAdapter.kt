/*
 * Each (code, name) pair is bound to a LanguageHolder row. The check mark compares the code with
 * the stored "language" setting, which reads as "" when never set, so a fresh install shows the
 * follow-system row checked.
 */
package com.renvonex.chat.util.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.util.LanguageUtils
import com.renvonex.chat.util.SPUtil

/**
 * The language list: following the system, then each language the app has. The saved choice is
 * checked; a tap switches to the tapped one.
 */
class LanguageAdapter(private val activity: Activity) : RecyclerView.Adapter<LanguageHolder>() {
    // language code ("" follows the system) and its name
    private val languages = listOf(
        "" to R.string.language_follow_system,
        "en" to R.string.language_english,
        "zh" to R.string.language_chinese
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val (code, name) = languages[position]
        holder.name.setText(name)
        holder.checked.visibility =
            if (SPUtil<String>("language").getValue("") == code) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val followSystem = code.isEmpty()
            // The follow-system row still passes a concrete language, the system locale's (for a
            // German device "de"), and the flag tells switchLanguage it follows the system.
            val language = if (followSystem) MyApplication.instance.systemLocale.language else code
            LanguageUtils.switchLanguage(activity, language, followSystem)
        }
    }
}

class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A layout without these ids makes the !! throw when the holder is created, not later when
     * binding.
     */
    val name: TextView = view.findViewById(R.id.tvLanguage)!!
    val checked: ImageView = view.findViewById(R.id.ivChecked)!!
}
