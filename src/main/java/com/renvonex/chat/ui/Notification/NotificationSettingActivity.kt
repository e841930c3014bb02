/*
 * Offers two entries: the system notification settings and the in-app in-chat notification
 * options. initData sets each entry's title and subtitle, and initView wires up the clicks.
 */
package com.renvonex.chat.ui.Notification

import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import kotlinx.android.synthetic.main.activity_notification_setting.*

class NotificationSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_setting
    }

    override fun initData() {
        settingSystemNotification.setTitles(
            getString(R.string.system_notification),
            getString(R.string.system_notification_second)
        )
        settingInChatNotification.setTitles(
            getString(R.string.in_chat_notification),
            getString(R.string.in_chat_notification_second)
        )
    }


    override fun initView() {
        settingSystemNotification.setOnClickListener {
            // On API 26 and above, the platform's per-app notification settings screen opens for
            // this package. Older versions fall back to SystemNotificationActivity, which keeps
            // vibration and sound preferences inside the app.
            if (Build.VERSION.SDK_INT >= 26) {
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, this.applicationInfo.uid)
                startActivity(intent)
            } else
                startActivity(Intent(this, SystemNotificationActivity::class.java))
        }
        settingInChatNotification.setOnClickListener {
            startActivity(Intent(context, InChatNotificationActivity::class.java))
        }
    }
}
