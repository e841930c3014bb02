/*
 * Shows and toggles the system notification vibration and sound preferences, both on when nothing
 * is stored. Each click inverts the switch's state, writes it to SPUtil under its key, copies it
 * into Constants and then updates the switch, keeping all three consistent.
 */
package com.renvonex.chat.ui.Notification

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.util.SPUtil
import kotlinx.android.synthetic.main.activity_system_notification.*

class SystemNotificationActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_system_notification
    }

    override fun initData() {
        // Keys and defaults differ from InChatNotificationActivity: these use
        // notification_vibrator and notification_sound and start as true.
        val notificationVibrator: Boolean =
            SPUtil<Boolean>("notification_vibrator").getValue(true) as Boolean
        val notificationSound: Boolean =
            SPUtil<Boolean>("notification_sound").getValue(true) as Boolean

        settingMenuVibrator.switchStatus = notificationVibrator
        settingMenuSound.switchStatus = notificationSound
    }

    override fun initView() {
        settingMenuVibrator.setOnClickListener {
            val notificationVibrator = !settingMenuVibrator.switchStatus
            SPUtil<Boolean>("notification_vibrator").putValue(notificationVibrator)
            Constants.notificationVibrator = notificationVibrator
            settingMenuVibrator.switchStatus = notificationVibrator
        }

        settingMenuSound.setOnClickListener {
            val notificationSound = !settingMenuSound.switchStatus
            SPUtil<Boolean>("notification_sound").putValue(notificationSound)
            Constants.notificationSound = notificationSound
            settingMenuSound.switchStatus = notificationSound
        }

    }
}
