/*
 * Shows a vertical, non-reversed list of languages. initData attaches a LinearLayoutManager and a
 * LanguageAdapter built with this activity, and that adapter supplies the list's rows.
 */
package com.renvonex.chat.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.util.adapter.LanguageAdapter

import kotlinx.android.synthetic.main.activity_language.*

class LanguageActivity : BaseActivity() {
    override fun initData() {
        rvLanguage.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvLanguage.adapter = LanguageAdapter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_language
}
