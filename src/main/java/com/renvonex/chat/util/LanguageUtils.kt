package com.renvonex.chat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renvonex.chat.ui.MainActivity.MainActivity
import java.util.Locale

object LanguageUtils {
    //更新语言
    fun setAppLanguage(context: Context, newLanguage: String) {
        val resources = context.resources
        val configuration = resources.configuration
        // The Locale is built from the language code alone, so no region is set.
        configuration.setLocale(Locale(newLanguage))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun switchLanguage(activity: Activity, language: String, isFollowSystem: Boolean) {
        //设置应用语言类型
        //Set app language type
        // The application's resources: an activity's are shared with later screens made in the
        // language it had, so changing them would keep that language from coming back.
        setAppLanguage(activity.applicationContext, language)
        // An empty saved string marks "follow system" rather than a fixed language.
        if (isFollowSystem) {
            //保存设置语言的类型
            SPUtil<String>("language").save("")
        } else {
            //保存设置语言的类型
            //Save type of set language
            SPUtil<String>("language").save(language)
        }
        // Clearing the task and restarting MainActivity makes every screen reload resources in the
        // new locale.
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
