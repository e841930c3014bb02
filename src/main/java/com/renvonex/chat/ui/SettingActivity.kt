/*
 * Acts as the settings menu. initView wires each of the four rows (language, notification, IPAL,
 * general) to open its own settings activity through an explicit intent, and initData does no
 * work.
 */
package com.renvonex.chat.ui

import android.content.Intent

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.ui.IPAL.IPALSettingActivity
import com.renvonex.chat.ui.Notification.NotificationSettingActivity

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(){
    override fun initView() {
        settingMenuLanguage.setOnClickListener {
            startActivity(Intent(this,LanguageActivity::class.java))
        }

        settingMenuNotification.setOnClickListener {
            startActivity(Intent(this@SettingActivity, NotificationSettingActivity::class.java))
        }

        settingMenuIPAL.setOnClickListener {
            startActivity(Intent(this@SettingActivity, IPALSettingActivity::class.java))
        }

        settingGeneral.setOnClickListener {
            startActivity(Intent(this@SettingActivity, GeneralSettingActivity::class.java))
        }
    }

    // Left empty because the menu only needs the click wiring from initView.
    override fun initData() {

    }

    override fun getLayoutId() = R.layout.activity_setting
}
