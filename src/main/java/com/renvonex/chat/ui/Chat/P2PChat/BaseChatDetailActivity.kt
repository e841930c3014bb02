/*
 * Shows and edits the chat settings for one contact, whose id arrives in the intent extra
 * "CONTACT_ID". initData observes that contact's row and fills the header and the blacklist, top
 * and mute switches from it. initAction wires each control to a coroutine that writes through the
 * contact or session repository. Clearing all messages tells the server to drop its cached
 * messages for the session, deletes the local messages, then returns a result to the caller and
 * finishes. Every handler reads contact, so it relies on the observer having already delivered a
 * row.
 */
package com.renvonex.chat.ui.Chat.P2PChat

import com.renvonex.chat.db.contact.muteNotification
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.ContactDetailActivity
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerDetailActivity
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.activity_chat_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseChatDetailActivity : BaseActivity() {
    /**
     * Created on first use, so the repository is looked up only when a handler or initData first
     * touches it.
     */
    private val contactRepository by lazy {
        InjectorUtils.provideContactRepository()
    }

    private val sessionRepository by lazy {
        InjectorUtils.provideSessionRepository()
    }

    /**
     * Assigned only in the observer in initData, whenever the observed row is non-null.
     */
    lateinit var contact: ContactEntity

    override fun initAction() {
        settingMenuBlacklist.setOnClickListener {
            // A switch that is on means the contact is blacklisted. Removing it takes effect at
            // once, while adding it asks for confirmation first.
            if (settingMenuBlacklist.switchStatus) {
                launch {
                    contact.blacklist = false
                    contactRepository.setBlacklisted(contact, false)
                }
                // The switch is turned off here straight away rather than waiting for the
                // observer.
                settingMenuBlacklist.switchStatus = false
            } else {
                val content =
                    getString(R.string.contact_detail_add_blacklist_content).format(contact.alias)
                ToastDialog(
                    context, ToastDialog.ToastDialogData(
                        R.string.contact_detail_add_blacklist_title, content,
                        R.string.confirm, R.string.back
                    )
                ).apply {
                    show()
                    setConfirmListener {
                        launch {
                            // Only the repository is written on this path, so the switch changes
                            // only if the observed row is emitted again with blacklist set.
                            contactRepository.setBlacklisted(contact, true)
                        }
                        it.dismiss()
                    }
                }
            }
        }

        settingMenuTop.setOnClickListener {
            // The new value is the opposite of what the switch shows. The switch itself is not
            // flipped here but follows the observed contact.
            val top = !settingMenuTop.switchStatus
            launch {
                contact.top = top
                sessionRepository.setTopSession(contact.sessionID, top)
            }
        }

        settingMenuClearAll.setOnClickListener {
            val content =
                getString(R.string.dialog_delete_message_content)
            ToastDialog(
                context, ToastDialog.ToastDialogData(R.string.dialog_delete_message_title, content,
                    R.string.confirm, R.string.cancel)
            ).apply {
                show()
                setConfirmListener {
                    showLoading2()
                    launch {
                        // Ask the server to drop its cached messages of this session
                        val deleteCacheMsg = NetMessageProto.DeleteCacheMsg.newBuilder().apply {
                            action = NetMessageProto.DeleteAction.DELETE_ACTION_SESSION
                            relatedPubKey = ByteString.copyFrom(Numeric.hexStringToByteArray(contact.publicKey))
                        }
                        // The sender is our own account's public key from the account LiveData,
                        // whose value must be non-null when this runs. The receiver is an empty
                        // byte array.
                        IMSClientBootstrap.instance.sendMessage(
                            Numeric.hexStringToByteArray(MyApplication.instance.accountLiveData.value!!.publicKey),
                            byteArrayOf(),
                            "renvonex.DeleteCacheMsg",
                            deleteCacheMsg.build().toByteString()
                        )
                        val messageRepository = InjectorUtils.provideMessageRepository()
                        // Messages are removed, but the session itself stays visible in the
                        // session list.
                        messageRepository.deleteAllMessagesBySessionIDAndDontHideSession(
                            contact.sessionID
                        )
                        // UI work such as dismissing dialogs, setting the result and finishing
                        // must run on the main thread, so it is done only after both the request
                        // and the local delete.
                        withContext(Dispatchers.Main) {
                            it.dismiss()
                            dismissLoading()
                            val intent = Intent().apply {
                                // Tells the caller that the messages were cleared, so it can react
                                // when it receives RESULT_OK.
                                putExtra("BUNDLE_CHAT_DETAIL_CLEAR_MESSAGES", true)
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
        }

        settingMenuMuteNotification.setOnClickListener {
            launch {
                // The switch is read inside the coroutine, and the stored mute value is the
                // inverse of what it shows.
                val mute = !settingMenuMuteNotification.switchStatus
                val contactRepository = InjectorUtils.provideContactRepository()
                contactRepository.muteNotification(contact.contactID, mute)
            }
        }

        tvHead.setOnClickListener {
            // Strangers and saved contacts open different detail screens, and both receive the
            // same contact id.
            if (contact.stranger) {
                val launchIntent = Intent(context, StrangerDetailActivity::class.java)
                launchIntent.putExtra("CONTACT_ID", contact.contactID)
                startActivity(launchIntent)
            } else {
                val launchIntent = Intent(context, ContactDetailActivity::class.java)
                launchIntent.putExtra("CONTACT_ID", contact.contactID)
                startActivity(launchIntent)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_chat_detail

    override fun initData() {
        // A missing extra gives -1. If no row matches, the null check below leaves the screen
        // untouched.
        val contactID = intent.getIntExtra("CONTACT_ID", -1)
        contactRepository.contactDao.getContactByIdLive(contactID).observe(this) {
            if (it != null) {
                contact = it
                tvName.text = contact.alias
                val headName = contact.alias
                // Type 0 shows the alias initials on a background colour chosen from the public
                // key. Type 2 hides the text head and loads the customer server avatar,
                // circle-cropped. Any other type leaves the head as it is.
                when (it.contactType) {
                    0 -> {
                        tvHead.text = HeadNameUtil.abbreviateName(headName)
                        tvHead.background = ContextCompat.getDrawable(
                            context, HeadColorUtils.getInstance().colorIndex(
                                contact.publicKey
                            )
                        )
                    }
                    2 -> {
                        ivHead.visibility = View.VISIBLE
                        tvHead.visibility = View.INVISIBLE
                        Glide.with(context).load(contact.customerServerAvatar)
                            .apply(
                                RequestOptions.bitmapTransform(
                                    CircleCrop()
                                )
                            )
                            .into(ivHead)
                    }
                }
                // The switches are refreshed on every emission, which is how the repository writes
                // above come back to the screen.
                settingMenuBlacklist.switchStatus = contact.blacklist
                settingMenuTop.switchStatus = contact.top
                settingMenuMuteNotification.switchStatus = contact.muteNotification
            }
        }
    }
}
