/*
 * Lets the user write a reason for joining a group, then sends an encrypted GroupJoin request
 * through IMSClientBootstrap and waits for a matching GroupJoinEvent. initData must run before the
 * button is pressed, because the click handler reads the group key, source and inviter that it
 * fills in. The id returned by sendMessage is kept so the event handler can pick out the reply to
 * this request.
 */
package com.renvonex.chat.ui.NewGroupChat

import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupJoinEvent
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.activity_join_group_reason.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.renvonex.chat.util.toastResId

class JoinGroupReasonActivity : BaseActivity() {
    lateinit var groupPublicKey: String
    var source: Int = 0 //Invite = 0
    lateinit var inviter: String
    var joinRequestId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_join_group_reason
    }

    override fun initData() {
        groupPublicKey = intent.getStringExtra("GROUP_PUBLICKEY")
        // A missing GROUP_SOURCE extra defaults to Invite, which then needs the INVITER extra for
        // the inviter key.
        source = intent.getIntExtra("GROUP_SOURCE", GroupSource.Invite.ordinal)
        inviter = intent.getStringExtra("INVITER")
    }

    override fun initView() {
        btnConfirm.setOnClickListener {
            showLoading2()
            val des = etReason.text.toString()

            val groupJoin = GroupMsgProto.GroupJoin.newBuilder()
            groupJoin.nickName =
                MyApplication.instance.accountLiveData.value!!.name
            groupJoin.source = source
            // Only Invite requests carry the inviter's public key, decoded from hex.
            if (source == GroupSource.Invite.ordinal) {
                groupJoin.inviterPubKey = ByteString.copyFrom(Numeric.hexToBytes(inviter))
            }
            // The reason text is encrypted with the group public key and the account private key,
            // then stored hex-encoded in description.
            val encrypt = ChatMessageUtils.encrypt(
                Numeric.hexToBytes(groupPublicKey),
                MyApplication.instance.accountLiveData.value!!.privateKey,
                des.toByteArray()
            )
            groupJoin.description = Numeric.toHexString(encrypt)

            joinRequestId = IMSClientBootstrap.instance.sendMessage(
                Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                Numeric.hexToBytes(groupPublicKey),
                "renvonex.GroupJoin",
                groupJoin.build().toByteString()
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun groupJoinEvent(event: GroupJoinEvent) {
        // Replies to other join requests are ignored. Results 0 and 1008 both close the screen.
        // Any other result keeps it open with a failure toast, so the user can press confirm
        // again.
        if (joinRequestId == event.hash) {
            when (event.message.result) {
                0 -> {
                    dismissLoading()
                    this.finish()
                }
                1008 -> {
                    dismissLoading()
                    this.finish()
                }
                else -> {
                    dismissLoading()
                    MyApplication.toastResId(R.string.join_group_failed, 1)
                }
            }
        }
    }
}
