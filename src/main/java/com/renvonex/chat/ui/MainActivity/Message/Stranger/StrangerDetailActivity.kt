/*
 * Shows a stranger's name, initials avatar and blacklist switch, and lets the user blacklist the
 * stranger, remove the blacklist or add the stranger as a friend. initData observes the contact
 * whose id comes in the intent and stores each non-null emission in contact. The click handlers in
 * initAction read that field, so they rely on an emission having arrived first. Repository writes
 * run inside launch coroutines, while the switch is updated on the click path.
 */
package com.renvonex.chat.ui.MainActivity.Message.Stranger

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.NewSingleMessageEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.view.SettingMenu
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class StrangerDetailActivity : BaseActivity() {
    private val contactRepository by lazy { InjectorUtils.provideContactRepository() }

    /**
     * Set only from the observer in initData; reading it earlier throws because it is lateinit.
     */
    lateinit var contact: ContactEntity
    override fun getLayoutId(): Int = R.layout.activity_stranger_detail

    override fun initAction() {
        findViewById<ConstraintLayout>(R.id.clBack).setOnClickListener { finish() }
        findViewById<SettingMenu>(R.id.settingMenuBlacklist).setOnClickListener {
            // The switch's current state picks the action: on clears the blacklist at once, off
            // asks for confirmation first.
            if (findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus) {
                launch {
                    contact.blacklist = false
                    contactRepository.setBlacklisted(contact,false)
                }
                // The switch flips right away, without waiting for the launched write to finish.
                findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus = false
            } else {
                // Ask for confirmation before blacklisting the stranger
                ToastDialog(context, ToastDialog.ToastDialogData(R.string.contact_detail_add_blacklist_title,
                        String.format(getString(R.string.contact_detail_add_blacklist_content), contact.alias), R.string.confirm, R.string.back
                )).apply { show();setConfirmListener {
                    launch { contactRepository.setBlacklisted(contact,true) }
                    it.dismiss(); this@StrangerDetailActivity.findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus = true
                } }
            }
        }
        findViewById<SettingMenu>(R.id.settingMenuAddContact).setOnClickListener {
            launch {
                // finish runs after addStrangerToFriend returns; the event is posted only when
                // that result is non-null.
                contactRepository.addStrangerToFriend(contact.contactID)?.let { EventBus.getDefault().post(NewSingleMessageEvent(it, "")) }
                finish()
            }
        }
        findViewById<Button>(R.id.btnSend).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing CONTACT_ID extra falls back to -1; the observer is bound to this activity's
        // lifecycle.
        contactRepository.observeContact(intent.getIntExtra("CONTACT_ID",-1)).observe(this){
            if (it!=null){
                contact = it
                val name = it.alias
                findViewById<TextView>(R.id.tvName).text = it.alias
                findViewById<TextView>(R.id.tvHead).text = HeadNameUtil.abbreviateName(name)
                findViewById<TextView>(R.id.tvHead).background = ContextCompat.getDrawable(
                        context, HeadColorUtils.getInstance().colorIndex(it.publicKey))
                findViewById<SettingMenu>(R.id.settingMenuBlacklist).switchStatus = it.blacklist
            }
        }
    }



}
