/*
 * Shows and toggles two in-chat notification preferences, vibration and sound, both off by
 * default. initData reads the stored values into the switches. Each click inverts the switch's
 * current state, saves it through SPUtil, copies it into Constants and then updates the switch, so
 * the switch, the stored preference and Constants stay in step.
 */
package com.renvonex.chat.ui.Notification

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.util.SPUtil
import kotlinx.android.synthetic.main.activity_in_chat_notification.*

class InChatNotificationActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_in_chat_notification
    }

    override fun initData() {
        val inChatNotificationVibrator: Boolean =
            SPUtil<Boolean>("in_chat_notification_vibrator").getValue(
                false
            ) as Boolean
        val inChatNotificationSound: Boolean =
            SPUtil<Boolean>("in_chat_notification_sound").getValue(
                false
            ) as Boolean

        settingMenuVibrator.switchStatus = inChatNotificationVibrator
        settingMenuSound.switchStatus = inChatNotificationSound
    }

    override fun initView() {
        settingMenuVibrator.setOnClickListener {
            // The new value comes from the switch, not from storage, so initData must have loaded
            // the switch first for the toggle to flip the stored value.
            val inChatNotificationVibrator = !settingMenuVibrator.switchStatus
            SPUtil<Boolean>("in_chat_notification_vibrator").putValue(
                inChatNotificationVibrator
            )
            Constants.inChatNotificationVibrator = inChatNotificationVibrator
            settingMenuVibrator.switchStatus = inChatNotificationVibrator
        }

        settingMenuSound.setOnClickListener {
            val inChatNotificationSound = !settingMenuSound.switchStatus
            SPUtil<Boolean>("in_chat_notification_sound").putValue(
                inChatNotificationSound
            )
            Constants.inChatNotificationSound = inChatNotificationSound
            settingMenuSound.switchStatus = inChatNotificationSound
        }

    }
}
