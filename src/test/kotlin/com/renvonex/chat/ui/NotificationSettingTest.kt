/*
 * Checks that clicking a switch on the system and in-chat notification screens changes the
 * matching Constants value. It then checks that freshly built screens show the stored values.
 */
package com.renvonex.chat.ui

import com.renvonex.chat.R
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.ui.Notification.InChatNotificationActivity
import com.renvonex.chat.ui.Notification.SystemNotificationActivity
import com.renvonex.chat.ui.view.SettingMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSettingTest {

    @Test
    fun aSwitchedSettingIsAppliedAndKept() {
        val system = Robolectric.buildActivity(SystemNotificationActivity::class.java).setup().get()
        system.requireViewById<SettingMenu>(R.id.settingMenuVibrator).performClick()
        // One click flips the switch, so this expects the vibrator setting to end up off.
        assertEquals(false, Constants.notificationVibrator)

        val inChat = Robolectric.buildActivity(InChatNotificationActivity::class.java).setup().get()
        inChat.requireViewById<SettingMenu>(R.id.settingMenuSound).performClick()
        assertEquals(true, Constants.inChatNotificationSound)

        // New activities are built so that switch states come from what was stored, not from the
        // views that were clicked.
        val again = Robolectric.buildActivity(SystemNotificationActivity::class.java).setup().get()
        assertEquals(false, again.requireViewById<SettingMenu>(R.id.settingMenuVibrator).switchStatus)
        assertEquals(true, again.requireViewById<SettingMenu>(R.id.settingMenuSound).switchStatus)
        val inChatAgain = Robolectric.buildActivity(InChatNotificationActivity::class.java).setup().get()
        assertEquals(true, inChatAgain.requireViewById<SettingMenu>(R.id.settingMenuSound).switchStatus)
    }
}
