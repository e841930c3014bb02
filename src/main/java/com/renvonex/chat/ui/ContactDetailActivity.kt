/*
 * Shows one contact's details and actions. initData observes the contact whose id comes in the
 * CONTACT_ID extra, and on each non-null emission it caches that contact in the contact field and
 * fills the views. The click handlers set up in initView read the cached field to open the QR
 * code, alias and chat screens, to toggle blacklisting or to delete the contact. They therefore
 * rely on the observer having delivered a contact first.
 */
package com.renvonex.chat.ui

import android.app.NotificationManager
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.ui.dialog.ToastDialog.ToastDialogData
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil

import kotlinx.android.synthetic.main.activity_contact_detail.*
import kotlinx.coroutines.launch

class ContactDetailActivity : BaseActivity() {

    private val contactRepository: ContactRepository by lazy {
        InjectorUtils.provideContactRepository()
    }

    /**
     * Holds the latest contact delivered by the observer in initData. It is null until the first
     * non-null emission and is replaced on each later one.
     */
    private var contact: ContactEntity? = null

    override fun getLayoutId() = R.layout.activity_contact_detail

    override fun initView() {
        titleBar.setBackIconClick {
            finish()
        }
        ivQrCode.setOnClickListener {
            val intent = Intent(context, QrCodeActivity::class.java)
            intent.putExtra("USER_NAME", contact?.alias)
            intent.putExtra("USER_PUBLICKEY", contact?.publicKey)
            startActivity(intent)
        }
        settingMenuChangeAlias.setOnClickListener {
            val intent = Intent(context, ChangeFriendAliasActivity::class.java)
            intent.putExtra("CONTACT", contact)
            startActivity(intent)
        }

        settingMenuDeleteContact.setOnClickListener {
            showDeleteContactDialog()
        }

        settingMenuBlacklist.setOnClickListener {
            // The switch reflects the current state. Turning blacklisting off happens at once,
            // while turning it on first asks for confirmation in a dialog.
            if (settingMenuBlacklist.switchStatus) {
                launch {
                    contact?.blacklist = false
                    contactRepository.setBlacklisted(contact!!, false)
                }
                // The switch flips right away rather than after the repository write finishes. The
                // observer in initData also sets the switch from contact.blacklist whenever it
                // delivers a contact.
                settingMenuBlacklist.switchStatus = false
            } else {
                val content = String.format(getString(R.string.contact_detail_add_blacklist_content), contact?.alias)
                ToastDialog(context, ToastDialogData(R.string.contact_detail_add_blacklist_title, content, R.string.confirm, R.string.back)).apply {
                    show()
                    setConfirmListener {
                        launch { contactRepository.setBlacklisted(contact!!, true) }
                        it.dismiss()
                        // The switch turns on only after the user confirms. Backing out of the
                        // dialog leaves it off.
                        this@ContactDetailActivity.settingMenuBlacklist.switchStatus = true
                    }
                }
            }
        }

        btnSend.setOnClickListener {
            // A FROM extra of 1 skips opening ChatActivity, and the screen only finishes. A
            // missing extra reads as -1, so ChatActivity is started with this contact before
            // finishing.
            if (intent.getIntExtra("FROM", -1) != 1) {
                val intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("contact", contact)
                startActivity(intent)
            }
            finish()
        }
    }

    private fun showDeleteContactDialog() {
        val content = String.format(getString(R.string.dialog_content_delete_contact), contact!!.alias)
        ToastDialog(context, ToastDialogData(R.string.dialog_title_delete_contact, content, R.string.dialog_ok_delete_contact, R.string.dialog_cancel_delete_contact)).apply {
            show()
            setConfirmListener {
                it.dismiss()
                // Cancels the notification whose id equals the contact's contactID. It then
                // deletes the contact in a coroutine and returns to MainActivity without waiting
                // for the delete to finish.
                val notificationManager = this@ContactDetailActivity.context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(contact!!.contactID)
                launch { contactRepository.deleteContact(contact!!) }
                startActivity(Intent(this@ContactDetailActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    override fun initData() {
        // A missing CONTACT_ID extra falls back to -1. Null emissions are ignored, which leaves
        // the views and the cached contact as they were.
        contactRepository.observeContact(intent.getIntExtra("CONTACT_ID", -1)).observe(this, Observer { contact ->
            if (contact != null) {
                this.contact = contact

                tvName.text = contact.alias
                val address = contact.alias
                // Type 0 gets a text avatar: initials of the alias on a background resource chosen
                // from the public key. Type 2 swaps in an image avatar loaded by Glide with a
                // circle crop and hides the text head. Any other type keeps the layout's default
                // head views.
                when (contact.contactType) {
                    0 -> {
                        tvHead.text = HeadNameUtil.abbreviateName(address)
                        tvHead.background = ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(contact.publicKey))
                    }
                    2 -> {
                        ivHead.visibility = View.VISIBLE
                        tvHead.visibility = View.INVISIBLE
                        Glide.with(context).load(contact.customerServerAvatar).apply(RequestOptions.bitmapTransform(CircleCrop())).into(ivHead)
                    }
                    else -> {}
                }
                tvAddress.text = contact.publicKey
                settingMenuBlacklist.switchStatus = contact.blacklist
            }
        })
    }
}
