/*
 * Shows the general settings screen, where tapping the chat history menu entry opens
 * ChatHistoryActivity. No other entries get handlers here.
 */
package com.renvonex.chat.ui

import android.content.Intent

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity

import kotlinx.android.synthetic.main.activity_general_setting.*

class GeneralSettingActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_general_setting

    override fun initView() {
        settingMenuChatHistory.setOnClickListener { startActivity(Intent(this, ChatHistoryActivity::class.java)) }
    }
}
