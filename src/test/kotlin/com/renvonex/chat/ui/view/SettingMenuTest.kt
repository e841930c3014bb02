/*
 * Inflates the chat detail layout with the app theme and checks that settingMenuTop shows its
 * title and switch while settingMenuClearAll shows its title with the switch GONE.
 */
package com.renvonex.chat.ui.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvonex.chat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingMenuTest {

    /** SettingMenu reads its attributes by index: title 2, right type 1. */
    @Test
    fun chatDetailMenusShowTheirTitleAndSwitch() {
        // The layout is inflated outside any activity, so the wrapper supplies AppTheme for its
        // attributes to resolve against.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val detail = LayoutInflater.from(context).inflate(R.layout.activity_chat_detail, null)

        val top = detail.findViewById<SettingMenu>(R.id.settingMenuTop)!!
        assertEquals(context.getString(R.string.chat_detail_top), top.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.ivRightSwitch)!!.visibility)

        val clear = detail.findViewById<SettingMenu>(R.id.settingMenuClearAll)!!
        assertEquals(context.getString(R.string.chat_clear_history), clear.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // A menu without a switch hides it with GONE, not INVISIBLE.
        assertEquals(View.GONE, clear.findViewById<View>(R.id.ivRightSwitch)!!.visibility)
    }
}
