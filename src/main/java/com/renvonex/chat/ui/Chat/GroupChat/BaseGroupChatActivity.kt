package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.db.session.getSessionBySessionIDDirect
import com.renvonex.chat.util.aesDecrypt
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.GroupGetMsgsEvent
import com.renvonex.chat.bean.NewSingleGroupMessageEvent
import com.renvonex.chat.bean.ReloadGroupChatEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_contact.GroupWithMembers
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupDetailActivity
import com.renvonex.chat.ui.Chat.MessageObseverTimerManager
import com.renvonex.chat.ui.Chat.P2PChat.AtMembersActivity
import com.renvonex.chat.ui.LoginActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.view.ChatInput
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.PickPicUtils
import kotlinx.android.synthetic.main.activity_group_chat.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import com.renvonex.chat.util.hash

open class BaseGroupChatActivity: BaseActivity() {
    companion object {
        /**
         * Exposes the private layout manager to callers that only hold the activity.
         */
        @JvmStatic
        fun layoutManagerOf(activity: BaseGroupChatActivity): MyLinearLayoutManager {
            return activity.layoutManager
        }

        @JvmStatic
        fun addMessage(activity: BaseGroupChatActivity, messageWithMember: MessageWithMember) {
            // Appends to the shared list before the copy below, so the copy already holds the new
            // item.
            activity.viewModel.messages.add(messageWithMember)
            val isOwn = messageWithMember.groupMessage.msgFrom
            // Scroll for own messages, or when the first visible row is within pageSize of the
            // end. With 100 messages, a first visible row of 90 gives 10 < 15, so the list
            // scrolls; a first visible row of 80 gives 20, so it does not.
            val shouldScrollToBottom = isOwn ||
                    activity.viewModel.messages.size - activity.layoutManager.findFirstVisibleItemPosition() < activity.pageSize
            // The adapter gets its own copy, so later changes to viewModel.messages reach it only
            // through an explicit reassignment plus notify.
            activity.viewModel.chatMessageAdapter.messages = ArrayList(activity.viewModel.messages)
            // The new message is always the last row, so exactly one item is inserted at index
            // size - 1.
            activity.viewModel.chatMessageAdapter.notifyItemRangeInserted(activity.viewModel.chatMessageAdapter.messages.size - 1, 1)
            if (shouldScrollToBottom) {
                activity.layoutManager.scrollToPosition(activity.viewModel.chatMessageAdapter.messages.size - 1)
            }
        }


    }

    private var groupContactId: Int = 0
    private var startFrom: Int = 0
    private var isPendingSync = false

    val viewModel by lazy {
        ViewModelProvider(this).get(GroupChatViewModel::class.java)
    }
    private val layoutManager by lazy {
        MyLinearLayoutManager(this)
    }
    private val touchPoint = Point()
    private val pageSize = 15
    /**
     * -1 means no unread position; the unread shortcut and scrollToUnreadMessage key off this
     * value.
     */
    private var unreadMessageId: Long = -1
    private var atMessageId: Long = -1
    private var jumpIdsRead = false

    /**
     * From the session: the first unread message (the last unreadCount ones are unread) when more
     * than a page is unread, and the message that mentions me; each shows its banner.
     */
    private fun readJumpIds(group: ContactEntity) {
        launch(Dispatchers.IO) {
            val session = InjectorUtils.provideSessionRepository().getSessionBySessionIDDirect(group.sessionID) ?: return@launch
            val last = InjectorUtils.provideGroupMessageRepository().getLastMessageBySessionIDDirect(group.sessionID)
            withContext(Dispatchers.Main) {
                if (last != null && session.unreadCount > pageSize) {
                    unreadMessageId = last.serverMsgID - session.unreadCount + 1
                    clUnreadLocation.visibility = View.VISIBLE
                }
                if (session.atMeMessageID != -1L) {
                    atMessageId = session.atMeMessageID
                    clAtLocation.visibility = View.VISIBLE
                }
            }
        }
    }
    private val chatMessageAdapterImpl = object : GroupChatMessageAdapterImpl {
        override fun setContact(member: ContactInChatImpl) {
            chatInput.addAtMembers(
                listOf(
                    ChatInput.AtMember(
                        content = StringBuilder()
                            .append("@")
                            .append(member.alias)
                            .toString(), publicKey = member.publicKey
                    )
                ),
                false
            )
        }

        override fun updateMessage(messageEntity: GroupMessageEntity) {
            viewModel.updateMessage(messageEntity)
        }

        override fun getLifecycleOwner(): LifecycleOwner {
            return this@BaseGroupChatActivity
        }

        override fun hideLoading() {
            clUnreadLocation.visibility =  View.GONE
        }

        override fun getCurrentMember(): GroupMemberEntity? {
            return viewModel.getSelfMember()
        }

        override fun getSessionId(): Long {
            return unreadMessageId
        }

        override fun getAvatarBytes(): ByteArray? {
            val group = viewModel.getGroupContact()
            val privKey: ByteArray? = group?.let {
                // the group key is encrypted with the account key once and then cached on the contact
                if (it.encryptedGroupPrivateKey == null) {
                    val account = MyApplication.instance.accountLiveData.value!!
                    group.encryptedGroupPrivateKey = aesDecrypt(account.privateKey, Numeric.hexToBytes(group.groupPrivateKey))
                }
                // This return leaves getAvatarBytes itself, not just the let block, so the line
                // after the block is reached only when there is no group contact, and then returns
                // null.
                return group.encryptedGroupPrivateKey
            }
            return privKey
        }

        override fun clearMessages() {
            chatInput.hideKeyboard()
        }

        override fun getScreenSize(): Point {
            return touchPoint
        }

        // The entity is reset to a fresh pending state (status 0, created now) and saved before
        // resending, so the row shows the new state before the network call.
        override fun addMessage(messageEntity: GroupMessageEntity) {
            messageEntity.serverReceiveStatus = 0
            messageEntity.createTime = Calendar.getInstance()
            viewModel.updateMessage(messageEntity)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.resendMessage(messageEntity)
            }
        }

        override fun showMessage(messageWithMember: MessageWithMember) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.deleteMessage(messageWithMember) {
                    // The index is looked up after the delete finishes. -1 means the row is
                    // already gone, and nothing is notified.
                    val originalIndex = viewModel.messages.indexOf(messageWithMember)
                    if (originalIndex != -1) {
                        viewModel.messages.removeAt(originalIndex)
                        // Same copy-then-notify pattern as addMessage, so the adapter list and the
                        // removal notice stay in step.
                        viewModel.chatMessageAdapter.messages = ArrayList(viewModel.messages)
                        viewModel.chatMessageAdapter.notifyItemRangeRemoved(originalIndex, 1)
                    }
                }
            }
        }

        override fun onItemClick() {
        }

        override fun scrollToBottom() {
            if (viewModel.chatMessageAdapter.itemCount > 0) {
                rvMessage.scrollToPosition(viewModel.chatMessageAdapter.itemCount - 1)
            }
        }
    }


    /**
     * Every touch-down records raw screen coordinates, which getScreenSize hands to the adapter,
     * and closes any open floating menu.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN)  {
            touchPoint.x = event.rawX.toInt()
            touchPoint.y = event.rawY.toInt()
            viewModel.chatMessageAdapter.hideFloatMenu()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Pending messages are marked read before leaving. When start_from was 1 or 3, MainActivity is
     * started first.
     */
    override fun finish() {
        viewModel.getGroupContact()?.let {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.readMessage(it)
            }
        }
        if (viewModel.getGroupContact() != null
            && (startFrom == 3 || startFrom == 1)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.finish()
    }

    /**
     * Only RESULT_OK results are handled. Request codes 1 and 4 come from the at-members picker
     * and the group detail screen started in initView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val extras = data?.extras
                if (extras != null) {
                    viewModel.groupWithMembers.value?.let { groupWithMembers ->
                        groupWithMembers.members?.let { groupMemberList ->
                            if (extras.getBoolean("AT_ALL_MEMBERS", false)) {
                                chatInput.atAll = true
                            } else {
                                val atMembers = arrayListOf<ChatInput.AtMember>()
                                // Ids with no match in the current member list are skipped. An
                                // empty result leaves the input unchanged.
                                extras.getIntArray("AT_MEMBERS")?.forEach {
                                    // it = groupMember id
                                    groupMemberList.firstOrNull { member ->
                                        it == member.selfID
                                    }?.let { member ->
                                        atMembers += ChatInput.AtMember(
                                            content = StringBuilder().append("@").append(member.alias).toString(),
                                            publicKey = member.publicKey
                                        )
                                    }
                                }
                                if (atMembers.isNotEmpty()) {
                                    chatInput.addAtMembers(atMembers)
                                }
                            }
                            // The keyboard is reopened 500 ms after returning from the picker.
                            rvMessage.postDelayed({
                                chatInput.showKeyboard()
                            }, 500)
                        }
                    }
                }
            } else if (requestCode == 2) {
                chatPlusView.imageFile?.let { file ->
                    val srcPath = file.absolutePath
                    // For code 2 the image file is deleted after sending. For code 3 the picked
                    // file is left in place.
                    launch(Dispatchers.IO) {
                        sendImageMessage(this@BaseGroupChatActivity, srcPath, true)
                    }
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    val uri = data.data
                    if (uri != null) {
                        val path = PickPicUtils.getPathFromUri(activity.applicationContext, uri)
                        if (path != null) {
                            launch(Dispatchers.IO) {
                                sendImageMessage(this@BaseGroupChatActivity, path, false)
                            }
                        }
                    }
                }
            } else if (requestCode == 4) {
                val extras = data?.extras
                if (extras != null) {
                    if (extras.getBoolean("BUNDLE_CHAT_DETAIL_CLEAR_MESSAGES")) {
                        // The shared list is cleared and pushed to the adapter in one step, and
                        // the unread shortcut is hidden because its target no longer exists.
                        viewModel.messages.clear()
                        viewModel.chatMessageAdapter.messages = ArrayList(viewModel.messages)
                        viewModel.chatMessageAdapter.notifyDataSetChanged()
                        clUnreadLocation.visibility = View.GONE
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_chat
    }

    open fun findCachedView(id: Int): View? = findViewById(id)

    override fun onDestroy() {
        MessageObseverTimerManager.instance.cancelAll()
        super.onDestroy()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupGetMsgsEvent(event: GroupGetMsgsEvent) {
        val groupGetMsgRsp = GroupMsgProto.GroupGetMsgRsp.parseFrom(event.netMsg.data)
        when (groupGetMsgRsp.result) {
            0 -> {
                dismissLoading()
                topLoading.visibility = View.GONE
                // Responses are matched to their requests by this value taken from the message
                // head signature.
                val signature = hash(event.netMsg.head.signature.toByteArray())
                // First case: this response answers the unread-position request, so messages are
                // inserted around the unread message.
                if (viewModel.historyRequestId != null && viewModel.historyRequestId == signature) {
                    viewModel.getGroupContact()?.let { contact ->
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.insertToUnreadMessageLocation(
                                contact,
                                unreadMessageId,
                                layoutManager
                            )
                        }
                    }
                } else if (viewModel.historyRequests.contains(signature)) {
                    if (groupGetMsgRsp.msgsCount > 0) {
                        if (groupGetMsgRsp.msgsCount < 30) {
                            viewModel.isLoading = false
                        }
                        viewModel.getGroupContact()?.let { contact ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.insertHistoryMessagesToBottom(
                                    contact,
                                    groupGetMsgRsp
                                )
                            }
                        }
                    } else {
                        viewModel.isLoading = false
                    }
                    // Each signature is consumed once.
                    viewModel.historyRequests.remove(signature)
                } else {
                    // Any other response is inserted as history; an empty one for an empty list shows the stored rows.
                    if (groupGetMsgRsp.msgsCount > 0 || viewModel.messages.isEmpty()) {
                        viewModel.getGroupContact()?.let { contact ->
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.insertHistoryMessages(
                                    contact,
                                    groupGetMsgRsp,
                                    layoutManager
                                )
                            }
                        }
                    }
                    // When nothing remains, the oldest id is recorded and another page is
                    // requested, starting from the oldest message shown.
                    if (groupGetMsgRsp.remainCount == 0) {
                        viewModel.oldestLoadedId = groupGetMsgRsp.beginId
                        viewModel.getGroupContact()?.let {
                            if (viewModel.messages.isNotEmpty()) {
                                viewModel.loadHistoryMessage(
                                    groupContact = it,
                                    messageId = viewModel.messages[0].groupMessage.serverMsgID
                                )
                            }
                        }
                    }
                }
            }
            1006 -> {
                topLoading.visibility = View.GONE
                viewModel.getGroupContact()?.let { contact ->
                    launch {
                        updateGroupContactOnGetMsgs(contact, this@BaseGroupChatActivity)
                    }
                }
            }
            else -> {
                topLoading.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewSingleMessageEvent(event: NewSingleGroupMessageEvent) {
        // Messages for other sessions are ignored.
        viewModel.getGroupContact()?.let { contact ->
            if (event.message.sessionID.toLong() == contact.sessionID) {
                val atSelf = event.message.atMembers
                launch {
                    addNewSingleGroupMessage(contact, this@BaseGroupChatActivity, event)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadGroupChatEvent(event: ReloadGroupChatEvent) {
        viewModel.getGroupContact()?.let {
            // A reset happens only when the session id is 0. Paging state, cached messages and the
            // pending request id are all dropped, so responses to earlier requests no longer match
            // the unread-position branch.
            if (it.sessionID == 0L) {
                topLoading.visibility = View.VISIBLE
                viewModel.oldestLoadedId = -1
                viewModel.historyRequests.clear()
                viewModel.messages.clear()
                viewModel.historyRequestId = null
                viewModel.chatMessageAdapter.notifyDataSetChanged()
                viewModel.groupWithMembers.value?.let { members ->
                    launch {
                        reloadGroupChat(members, this@BaseGroupChatActivity, event)
                    }
                }
            }
        }
    }


    override fun onStart() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(groupContactId)
        viewModel.getGroupContact()?.let {
            // The current contact is set while the screen is visible and cleared again in onStop.
            MyApplication.instance.contactLiveData.value = it
        }
        super.onStart()
    }

    override fun onStop() {
        MyApplication.instance.contactLiveData.value = null
        // Audio playback and animations are stopped whenever the screen leaves view.
        viewModel.chatMessageAdapter.audioManager.stop()
        viewModel.chatMessageAdapter.stopAnimation()
        super.onStop()
    }

    override fun initView() {
        rvMessage.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // A smaller bottom means the list got shorter, for example when a panel or
                // keyboard opens. The scroll is posted so it runs after layout finishes, and only
                // when there is at least one item.
                if (bottom < oldBottom) {
                    rvMessage.post {
                        try {
                            if (viewModel.chatMessageAdapter.itemCount > 0) {
                                rvMessage.scrollToPosition((viewModel.chatMessageAdapter.itemCount - 1))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

        clBack.setOnClickListener {
            finish()
        }
        clRight.setOnClickListener {
            viewModel.getGroupContact()?.let { group ->
                val intent = Intent(activity, GroupDetailActivity::class.java)
                intent.putExtra("CONTACT_ID", group.contactID)
                startActivityForResult(intent, 4)
            }
        }
        chatInput.setChatInputImpl(object : ChatInput.ChatInputImpl {
            override fun sendMessage(
                data: ByteArray,
                messageType: ChatMessageType,
                isSendFile: Boolean,
                atList: List<ChatInput.AtMember>
            ) {
                launch(Dispatchers.IO) {
                    val isOnline = MyApplication.instance.isOnlineLiveData.value!! &&
                            MyApplication.instance.isConnectedLiveData.value!!
                    // The callback switches to Main because addMessage touches the adapter and the
                    // layout manager.
                    viewModel.sendMessage(data, messageType, isOnline, isSendFile, atList) {
                        withContext(Dispatchers.Main) {
                            addMessage(this@BaseGroupChatActivity, it)
                        }
                    }
                }
            }

            override fun cancelRecord() {
                viewModel.chatMessageAdapter.audioManager.stop()
                viewModel.chatMessageAdapter.stopAnimation()
            }

            override fun onAtRequested() {
                viewModel.getGroupContact()?.let { groupContact ->
                    groupContact.publicKey?.let { groupPubKey ->
                        val intent = Intent(activity, AtMembersActivity::class.java)
                        intent.putExtra("GROUP_ID", groupPubKey)
                        startActivityForResult(intent, 1)
                    }
                }
            }
        })

        rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstItemPosition = layoutManagerOf(this@BaseGroupChatActivity).findFirstVisibleItemPosition()
                // Reaching the top row loads the page older than messages[0], unless a top load is
                // already showing.
                if ((firstItemPosition == 0
                            && layoutManagerOf(this@BaseGroupChatActivity).findLastVisibleItemPosition() <= viewModel.chatMessageAdapter.itemCount - 1
                            && viewModel.messages.isNotEmpty()) && topLoading.visibility != View.VISIBLE) {
                    viewModel.getGroupContact()?.let { groupContact ->
                        viewModel.loadHistoryMessage(
                            groupContact = groupContact,
                            messageId = viewModel.messages[0].groupMessage.serverMsgID
                        )
                    }
                } else {
                    if (viewModel.isLoading) {
                        // Offset plus extent at or above the range means the list is at its
                        // bottom. Newer pages are then fetched while isLoading is still true.
                        if (rvMessage.computeVerticalScrollOffset() + rvMessage.computeVerticalScrollExtent()
                            >= rvMessage.computeVerticalScrollRange()) {

                            viewModel.getGroupContact()?.let { groupContact ->
                                if (viewModel.messages.size > 0) {
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        viewModel.getHistoryMessagesToBottom(groupContact)
                                    }
                                }
                            }
                        }
                    }

                }
            }
        })

        clUnreadLocation.setOnClickListener {
            showLoading()
            viewModel.scrollToUnreadMessage(
                unreadMessageId,
                layoutManager
            ){
                dismissLoading()
            }
        }

        clAtLocation.setOnClickListener {
            showLoading()
            clAtLocation.visibility = View.GONE
            viewModel.scrollToUnreadMessage(
                atMessageId,
                layoutManager
            ) {
                dismissLoading()
                // After jumping to the @ message, the unread shortcut comes back if an unread
                // position is still set (-1 means none).
                if (unreadMessageId != -1L) {
                    clUnreadLocation.visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        window.decorView.systemUiVisibility = 0
        if (intent == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // -1 marks a missing extra. The notification id and the database lookup both rely on this
        // value.
        groupContactId = intent.getIntExtra("GROUP_CONTACT_ID", -1)
        if (groupContactId == -1) {
            finish()
        }
        getLoadingDialog().setCanceledOnTouchOutside(false)
        getLoadingDialog().show()
        startFrom = intent.getIntExtra("start_from", 0)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.syncGroupInfo(groupContactId)
        }
        viewModel.emptyView = topLoading
        viewModel.chatView = clUnreadLocation
        rvMessage.layoutManager = layoutManager
        // The adapter starts from a copy of whatever the view model already holds, so a recreated
        // activity shows the cached messages.
        viewModel.chatMessageAdapter = GroupChatMessageAdapter(
            ArrayList(viewModel.messages),
            activity,
            chatMessageAdapterImpl
        )
        rvMessage.adapter = viewModel.chatMessageAdapter
        rvMessage.setItemViewCacheSize(20)
        rvMessage.scrollToPosition(viewModel.messages.size - 1)
        dismissLoading()
        chatInput.bindPanels(this, panelRoot, chatPlusView, emojiPager)

        topLoading.visibility = View.VISIBLE
        val repository = InjectorUtils.provideGroupWithMembersRepository()
        // On each emission with a group, members are published. If the database does not supply
        // the messages, they are loaded from the server, and the loading state is reset first only
        // when there is no unread position.
        repository.groupWithMembersDao.getGroupWithMembers(groupContactId).observe(this, object: Observer<GroupWithMembers> {
            override fun onChanged(groupWithMembers: GroupWithMembers?) {
                groupWithMembers?.groupContact?.let {
                    viewModel.groupWithMembers.value = groupWithMembers
                    tvTitle.text = it.alias
                    // dismiss 1: kicked, 2: dissolved; either blocks the input
                    chatInput.setGroupStatus(it.dismiss)
                    if (!jumpIdsRead) {
                        jumpIdsRead = true
                        readJumpIds(it)
                    }
                    // The group key that the loaded pages' control lines are worded with.
                    chatMessageAdapterImpl.getAvatarBytes()
                    launch(Dispatchers.IO) {
                        if (!viewModel.getAllMessagesInDb(it, unreadMessageId, layoutManager)) {
                            if (unreadMessageId == -1L) {
                                viewModel.resetLoadingState(it)
                            }
                            viewModel.loadHistoryMessage(it, null, Triple(unreadMessageId, layoutManager) { clUnreadLocation.visibility = View.GONE })
                        }
                    }
                }

            }
        })
    }

}
