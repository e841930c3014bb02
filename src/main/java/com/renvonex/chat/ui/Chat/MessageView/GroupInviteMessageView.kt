/*
 * A chat row for a group invitation. initData decodes the invitation off the main thread, stores
 * it on the message entity and fills the texts. A click on the row then reads that stored
 * invitation and opens JoinGroupDetailActivity with the group's keys, name and inviter. initData
 * must run, with a contact present, before chatHeadView is read, because that getter uses
 * messageViewImpl.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupInviteMessageView @JvmOverloads constructor(
        context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0
) : ConstraintLayout(context,attrs, defStyleAttr), ChatRecyclerViewImpl
{
    // This is assigned in initData only after a contact is found, so reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var messageViewImpl : MessageViewImpl

    private val tvTimeView: TextView

    private val rlResendView: View?

    init {
        LayoutInflater.from(context).inflate(R.layout.item_message_invite_group,this,true)
        // The time and resend views are looked up once, because this layout never changes.
        tvTimeView = findViewById(R.id.tvTime)
        rlResendView = findViewById(R.id.rlResend)
    }

    override val tvTime: TextView get()  = tvTimeView

    override val rlResend: View? get() = rlResendView

    // This is resolved on every read: when msgFrom is true it returns the own-side avatar,
    // otherwise the friend's.
    override val chatHeadView: ChatHeadView get() = if(messageViewImpl.getMessageEntity().msgFrom) findViewById(R.id.chatHeadViewMe) else findViewById(R.id.chatHeadViewFriend)

    // This layout has none of these three parts, so each getter returns null.
    override val ivServiceReceived: ImageView? get() = null

    override val llAlias: LinearLayout? get() = null

    override val viewBelowAreNewMessages: View? get() = null

    override fun initData(messageViewImpl: MessageViewImpl) {

        // With no contact the row stays unbound, no click listener is set and messageViewImpl is
        // not assigned.
        val contact = messageViewImpl.getContact()?: return
        val messageEntity = messageViewImpl.getMessageEntity()
        this.messageViewImpl = messageViewImpl
        val publicKey = Numeric.hexToBytes(contact.publicKey)
        val messageBytes = messageViewImpl.getMessageBytes()
        // Without stored bytes nothing is decoded, so the text views keep whatever they held
        // before. A click then works only if the entity already carries an invitation.
        if (messageBytes != null) {
            // The decode is handed to the message's launchOnContext on Dispatchers.IO so that it
            // stays off the main thread.
            messageViewImpl.launchOnContext(Dispatchers.IO) {
                val inviteGroupMessage =
                        MessageHandleUtils.handleInviteGroup(
                            messageEntity,
                            Numeric.hexToBytes(contact.publicKey),
                            messageBytes
                        )
                // Views may only be touched on the main thread, so the result is applied there.
                withContext(Dispatchers.Main) {
                    if (inviteGroupMessage != null) {
                        // The click listener reads this stored value. A decode that returns null
                        // leaves it unset, and clicks then do nothing.
                        messageEntity.inviteGroupMessage = inviteGroupMessage
                        // The sender is named as the own account when msgFrom is true, otherwise
                        // as the contact's alias. The !! throws if the account live data holds no
                        // value.
                        findViewById<TextView>(R.id.tvInviteContent).text =
                                String.format(context.getString(R.string.chat_message_invite_group_content),
                                    if (messageEntity.msgFrom) MyApplication.instance.accountLiveData.value!!.name else contact.alias,
                                    inviteGroupMessage.groupName)
                        // The group's text avatar shows an abbreviation of the group name.
                        val tvGroupHead = findViewById<TextView>(R.id.tvGroupHead)
                        tvGroupHead.text =
                                HeadNameUtil.abbreviateName(inviteGroupMessage.groupName)
                    }
                }
            }
        }
        // The entity is read at click time, so a decode that finishes after binding still makes
        // the click work.
        findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            val inviteGroupMessage = messageViewImpl.getMessageEntity().inviteGroupMessage
            if (inviteGroupMessage != null) {
                val intent = Intent(context, JoinGroupDetailActivity::class.java)
                // The private key is sent as the hex of its raw bytes.
                intent.putExtra(
                    "GROUP_PRIVATEKEY",
                    Numeric.toHexString(inviteGroupMessage.groupPrivateKey.toByteArray())
                )
                // Derive the group public key from the private key when absent, expand it when compressed
                val groupPublicKey =
                    if (inviteGroupMessage.getGroupPubKey().isEmpty()) Numeric.toHexString(
                        ECKeyPair.fromPrivateKey(inviteGroupMessage.groupPrivateKey.toByteArray()).publicKey
                    ) else if (inviteGroupMessage.getGroupPubKey().toByteArray().size == 65) Numeric.toHexString(
                        inviteGroupMessage.getGroupPubKey().toByteArray()
                    ) else Numeric.toHexString(
                        ECKeyPair.decompressPublicKey(
                            inviteGroupMessage.getGroupPubKey().toByteArray()
                        )
                    )
                // The chosen key always goes out as hex. A 65-byte key is sent unchanged, while a
                // key of another length, such as 33 bytes, is first decompressed.
                intent.putExtra("GROUP_PUBLICKEY", groupPublicKey)
                intent.putExtra(
                    "GROUP_NAME",
                    inviteGroupMessage.groupName.toString()
                )
                // The inviter is the contact's public key hex, sent as stored without re-encoding.
                intent.putExtra("INVITER", contact.publicKey)
                context.startActivity(intent)
            }
        }
    }

    // onViewVisible is called only when the new-messages marker is visible and the window becomes
    // visible.
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (viewBelowAreNewMessages != null
            && viewBelowAreNewMessages!!.visibility == View.VISIBLE &&
                visibility == View.VISIBLE
        ) {
            messageViewImpl.onViewVisible()
        }
    }
}
