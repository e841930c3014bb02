/*
 * Runs a one-to-one chat screen: it takes a contact from the intent, checks that the contact still
 * exists in the repository, and attaches a ChatMessageAdapter held by ChatViewModel to the message
 * list. Incoming messages reach this screen through EventBus subscribers, the ChatInput callback,
 * and picked or captured images, and each of these ends in addMessage. addMessage appends to
 * chatViewModel.messages, notifies the adapter and may scroll. A LiveData observer on the contact
 * keeps the title, mute icon, stranger warning and blacklist state current. Most handlers read
 * chatViewModel.contactEntity and chatViewModel.chatMessageAdapter, which initChat sets, so they
 * rely on initChat having run. finish marks messages read and, depending on startFrom, may reopen
 * MainActivity.
 */
package com.renvonex.chat.ui.Chat.P2PChat

import com.renvonex.chat.db.contact.getContactAndSubstriptionByContactIDDirect
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.NewMultiMessagesEvent
import com.renvonex.chat.bean.NewSingleMessageEvent
import com.renvonex.chat.bean.UserNotClaimedBean
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.ui.Chat.MessageObseverTimerManager
import com.renvonex.chat.ui.ContactDetailActivity
import com.renvonex.chat.ui.LoginActivity
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.MainActivity.Message.Stranger.StrangerDetailActivity
import com.renvonex.chat.ui.view.ChatInput
import com.renvonex.chat.ui.view.ChatPlusView
import com.renvonex.chat.ui.view.ChatWarningView
import com.renvonex.chat.ui.view.EmojiPager
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.PickPicUtils

import java.io.File
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.web3j.crypto.Hash

/**
 * Open base activity; the chat behaviour below lives here and is reached through the BaseActivity
 * hooks getLayoutId, initAction and initData.
 */
open class BaseChatActivity : BaseActivity() {

    /**
     * The LiveData and its observer are kept as a pair so that initChat can detach the previous
     * observer before it observes another contact, for example when onNewIntent switches chats.
     */
    var contactLiveData: LiveData<ContactEntity>? = null /* 联系人livedata */
    var contactObserver: Observer<ContactEntity>? = null
    /**
     * Read from the "start_from" extra in initChat. finish treats 1, 2 and 3 specially; 0, the
     * default, just closes.
     */
    var startFrom = 0   /* 跳转到Base Chat Activity时的起始界面 */
    /**
     * One reused Point holding the raw screen coordinates of the last ACTION_DOWN.
     * dispatchTouchEvent writes it, and the adapter reads it through getTouchPoint.
     */
    private val touchPoint = Point()

    /**
     * The ViewModel is scoped to this activity, so messages and the adapter reference outlive a
     * configuration change.
     */
    val chatViewModel: ChatViewModel by lazy { ViewModelProvider(this).get(ChatViewModel::class.java) }

    /**
     * Lazy, so the RecyclerView, getHistoryMessage and addMessage's visibility check all share the
     * same manager instance.
     */
    private val layoutManager: MyLinearLayoutManager by lazy { MyLinearLayoutManager(this) }

    /**
     * Callbacks that ChatMessageAdapter uses to reach back into the activity and the ViewModel.
     */
    private val chatMessageAdapterImpl = object : ChatMessageAdapter.ChatMessageAdapterImpl {

        override fun onSendSucceeded() {
            // A successful send hides the unclaimed warning that onUserNotClaimed may have shown.
            findViewById<ChatWarningView>(R.id.cwViewUnClaimed).visibility = View.GONE
        }

        override fun onHeadClick() {
            // Does nothing until a contact is set. Strangers open StrangerDetailActivity; other
            // contacts open ContactDetailActivity with FROM set to 1.
            chatViewModel.contactEntity?.let { contact ->
                if (contact.stranger) {
                    val intent = Intent(activity, StrangerDetailActivity::class.java)
                        .apply {
                            putExtra("CONTACT_ID", contact.contactID)
                        }
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, ContactDetailActivity::class.java)
                        .apply {
                            putExtra("CONTACT_ID", contact.contactID)
                            putExtra("FROM", 1)
                        }
                    startActivity(intent)
                }
            }
        }

        override fun onMessageTimedOut(messageEntity: MessageEntity) {
            launch {
                // Writes status 2 and persists it. resendMessage later resets the status to 0.
                messageEntity.serverReceiveStatus = 2
                chatViewModel.updateMessage(messageEntity)
            }
        }

        override fun getContact(): ContactEntity? = chatViewModel.contactEntity

        override fun getTouchPoint(): Point = this@BaseChatActivity.touchPoint

        // Despite its name, this callback only hides the soft keyboard.
        override fun refreshMessages() {
            findViewById<ChatInput>(R.id.chatInput).hideKeyboard()
        }

        override fun getLifecycleOwner(): LifecycleOwner = this@BaseChatActivity

        // The ViewModel deletes the entity first, then runs the callback. The callback finds the
        // entity in messages by equality, and an index of -1 means it is already gone, so nothing
        // changes.
        override fun deleteMessage(messageEntity: MessageEntity) {
            launch {
                chatViewModel.deleteMessage(messageEntity) {
                    chatViewModel.messages.indexOf(messageEntity)
                        .takeIf { it != -1 }?.let {
                            // Removes exactly one row at the found index. For example, deleting
                            // the third message removes index 2 and calls
                            // notifyItemRangeRemoved(2, 1).
                            chatViewModel.messages.removeAt(it)
                            chatViewModel.chatMessageAdapter.messageList =
                                chatViewModel.messages
                            chatViewModel.chatMessageAdapter.notifyItemRangeRemoved(
                                it,
                                1
                            )
                        }
                }
            }
        }

        override fun resendMessage(messageEntity: MessageEntity) {
            launch {
                // The status is reset to 0 and the timestamp is moved to now, and both are
                // persisted before the resend, so the row shows as freshly sent.
                messageEntity.serverReceiveStatus = 0
                messageEntity.createTime = Calendar.getInstance()
                chatViewModel.updateMessage(messageEntity)
                chatViewModel.resendMessage(messageEntity)
            }
        }
    }

    /* 注册事件总路由 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewSingleMessageEvent(event: NewSingleMessageEvent) {
        // The unclaimed warning is hidden for any incoming message, before the session check and
        // even when no contact is set.
        findViewById<ChatWarningView>(R.id.cwViewUnClaimed).visibility = View.GONE
        val contact = chatViewModel.contactEntity ?: return
        // Only messages whose sessionID matches the open contact are appended; others are ignored
        // here.
        if (event.messageEntity.sessionID == contact.sessionID)
            addMessage(event.messageEntity)
    }

    /* 注册事件总路由 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMultiMessagesEvent(event: NewMultiMessagesEvent) {
        val contact = chatViewModel.contactEntity ?: return
        event.sessions.toString()
        findViewById<ChatWarningView>(R.id.cwViewUnClaimed).visibility = View.GONE
        // When any listed session matches, the in-memory list is cleared and history is reloaded
        // with refreshAll = true, rather than appending each message.
        if (event.sessions.any { it == contact.sessionID }) {
            chatViewModel.messages.clear()
            chatViewModel.getHistoryMessage(layoutManager, refreshAll = true) { }
        }
    }

    /* 注册事件总路由 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserNotClaimed(event: UserNotClaimedBean) {
        val contact = chatViewModel.contactEntity ?: return
        // The warning is shown only when the event's public key matches the open contact's key.
        if (event.publicKey == contact.publicKey) {
            findViewById<ChatWarningView>(R.id.cwViewUnClaimed).visibility =
                View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun initAction() {
        // When the list's bottom edge moves up (bottom < oldBottom), for example because the
        // keyboard or a panel opened, this keeps the newest message in view.
        findViewById<RecyclerView>(R.id.rvMessage).addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // post defers the scroll until the layout pass finishes, so the scroll target uses
                // the new height.
                findViewById<RecyclerView>(R.id.rvMessage).post {
                    // Guards the empty list, where itemCount - 1 would be -1.
                    if (chatViewModel.chatMessageAdapter.itemCount > 0) {
                        findViewById<RecyclerView>(R.id.rvMessage).smoothScrollToPosition(
                            chatViewModel.chatMessageAdapter.itemCount - 1
                        )
                    }
                }
            }
        }


        findViewById<ConstraintLayout>(R.id.clBack).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.clRight).setOnClickListener {
            val contact = chatViewModel.contactEntity
            if (null != contact) {
                val intent = Intent(activity, ChatDetailActivity::class.java)
                intent.putExtra("CONTACT_ID", contact.contactID)
                // Request code 4 is matched in onActivityResult to react to a "clear messages"
                // result from ChatDetailActivity.
                startActivityForResult(intent, 4)
            }
        }

        findViewById<ChatInput>(R.id.chatInput).setChatInputImpl(object : ChatInput.ChatInputImpl {
            override fun onAtRequested() {

            }

            override fun cancelRecord() {
                chatViewModel.chatMessageAdapter.audioTrackManager.stop()
                chatViewModel.chatMessageAdapter.stopAnimation()
            }

            override fun sendMessage(data: ByteArray, messageType: ChatMessageType, isVoice: Boolean, atList: List<ChatInput.AtMember>) {
                launch(Dispatchers.IO) {
                    // Both application LiveData values must already be set, because !! throws on
                    // null. The message counts as online only when both are true.
                    val sessionOnline = MyApplication.instance.isConnectedLiveData.value!! &&
                            MyApplication.instance.isOnlineLiveData.value!!
                    chatViewModel.sendMessage(
                        data,
                        messageType,
                        sessionOnline
                    ) { messageEntity ->
                        withContext(Dispatchers.Main) {
                            addMessage(messageEntity)
                        }
                    }
                }
            }
        })

        findViewById<RecyclerView>(R.id.rvMessage).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false only at the top of the list. This loads older
                // history and can fire on every scroll event while the list stays at the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    chatViewModel.getHistoryMessage(null, false) { }
                }
            }
        })
    }

    override fun initData() {
        val window = window
        val decorView = window.decorView
        // SYSTEM_UI_FLAG_VISIBLE clears any fullscreen or hide-navigation flags left on the decor
        // view.
        val option = View.SYSTEM_UI_FLAG_VISIBLE
        decorView.systemUiVisibility = option

        if (intent == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        // A serialized ContactEntity under "contact" is required; without it the activity closes.
        if (intent.getSerializableExtra("contact") != null) {
            val chatInput = findViewById<ChatInput>(R.id.chatInput)
            val panelRoot = findViewById<KPSwitchPanelLinearLayout>(R.id.panelRoot)
            val chatPlusView = findViewById<ChatPlusView>(R.id.chatPlusView)
            val emojiPager = findViewById<EmojiPager>(R.id.emojiPager)
            // Binds the input to its keyboard-switch panel, plus-view and emoji pager, so they can
            // toggle against the soft keyboard.
            chatInput.bindPanels(this, panelRoot, chatPlusView, emojiPager)

            launch {
                chatViewModel.readMessage()
            }
            val contact = intent.getSerializableExtra("contact") as ContactEntity
            initChat(contact)
        } else {
            finish()
        }
    }

    private fun initChat(contact: ContactEntity) {
        // The contact is assigned immediately, before the repository check, so event handlers and
        // callbacks can match sessions while loading.
        chatViewModel.contactEntity = contact

        // The loading dialog cannot be dismissed by an outside tap; it closes only when the first
        // history load calls dismissLoading.
        getLoadingDialog().setCanceledOnTouchOutside(false)
        getLoadingDialog().show()

        // Creates the per-account chat image directory if it is missing; mkdirs is a no-op when it
        // already exists.
        val folder = File(chatImageDir)
        folder.mkdirs()
        // startFrom is re-read on every initChat. The contactID is also used as the notification
        // id, so this clears the notification for this chat.
        startFrom = intent.getIntExtra("start_from", 0)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(contact.contactID)

        launch {
            // Continues only if the contact still exists in the repository; otherwise the screen
            // finishes.
            if (InjectorUtils.provideContactRepository()
                    .getContactAndSubstriptionByContactIDDirect(contact.contactID) != null
            ) {
                chatViewModel.contactEntity = contact
                findViewById<RecyclerView>(R.id.rvMessage).layoutManager = layoutManager
                // A new adapter is created on each initChat and wraps the same
                // chatViewModel.messages list.
                chatViewModel.chatMessageAdapter =
                    ChatMessageAdapter(chatViewModel.messages, activity, chatMessageAdapterImpl)

                findViewById<RecyclerView>(R.id.rvMessage).adapter =
                    chatViewModel.chatMessageAdapter
                findViewById<RecyclerView>(R.id.rvMessage).setItemViewCacheSize(20)

                chatViewModel.getHistoryMessage(layoutManager, false) {
                    dismissLoading()
                }
            } else {
                finish()
            }

            // LiveData.observe and view updates must run on the main thread, so the observer swap
            // is done there.
            withContext(Dispatchers.Main) {
                contactLiveData?.also { live ->
                    contactObserver?.also { observer ->
                        live.removeObserver(observer)
                    }
                }

                contactLiveData =
                    InjectorUtils.provideContactRepository().observeContact(contact.contactID)
                contactObserver = Observer<ContactEntity> {
                    // A null contact means the row disappeared, for example after deletion, so the
                    // chat closes.
                    if (it == null) {
                        finish()
                    } else {
                        // Keeps only the last two characters of the alias. "Alice" becomes "ce",
                        // while a one-character alias stays whole. The adapter's aliasLiveData is
                        // updated only when the value changes.
                        val alias = if (it.alias.length > 1) it.alias.substring(it.alias.length - 2) else it.alias
                        if (alias != chatViewModel.chatMessageAdapter.aliasLiveData.value!! && alias != chatViewModel.chatMessageAdapter.aliasLiveData.value) {
                            chatViewModel.chatMessageAdapter.aliasLiveData.value = alias
                        }

                        // The title shows the full alias, unlike the shortened value passed to the
                        // adapter.
                        findViewById<TextView>(R.id.tvTitle).text = it.alias
                        chatViewModel.contactEntity = it
                        if (it.muteNotification) {
                            findViewById<ImageView>(R.id.ivMuteNotify).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ImageView>(R.id.ivMuteNotify).visibility =
                                View.GONE
                        }
                        // Strangers see a warning whose middle sentence links to
                        // StrangerDetailActivity, and the right-hand button is hidden.
                        if (it.stranger) {
                            findViewById<ChatWarningView>(R.id.cwViewStranger).visibility =
                                View.VISIBLE
                            val spannableString = SpannableStringBuilder()
                            val clickableSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    val intent =
                                        Intent(activity, StrangerDetailActivity::class.java).apply {
                                            putExtra("CONTACT_ID", it.contactID)
                                        }
                                    startActivity(intent)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color =
                                        ContextCompat.getColor(activity, R.color.PrimaryColor)
                                }
                            }
                            val stringStranger1 =
                                getString(R.string.chat_stranger_warning1) + " "
                            val stringStranger2 =
                                getString(R.string.chat_stranger_warning2)
                            val stringStranger3 =
                                getString(R.string.chat_stranger_warning3)
                            spannableString.append(stringStranger1)
                            spannableString.append(stringStranger2)
                            spannableString.append(stringStranger3)
                            // The span covers only the second string. If part one with its
                            // trailing space is 4 characters and part two is 6, the span runs from
                            // 4 to 10.
                            spannableString.setSpan(
                                clickableSpan,
                                stringStranger1.length,
                                stringStranger1.length + stringStranger2.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            findViewById<ChatWarningView>(R.id.cwViewStranger)
                                .setWarningText(
                                    spannableString
                                )
                            findViewById<ConstraintLayout>(R.id.clRight).visibility =
                                View.GONE
                        } else {
                            findViewById<ChatWarningView>(R.id.cwViewStranger).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.clRight).visibility =
                                View.VISIBLE
                        }

                        // Passes the contact's blacklist flag to the input each time the contact
                        // changes.
                        findViewById<ChatInput>(R.id.chatInput).setBlacklist(it.blacklist)
                    }
                }
                contactLiveData?.observe(activity, contactObserver!!)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // On every finger-down the raw position is saved and any open float menu is dismissed
        // before normal dispatch.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchPoint.x = event.rawX.toInt()
            touchPoint.y = event.rawY.toInt()
            chatViewModel.chatMessageAdapter.dismissFloatMenu()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onStart() {
        // Re-cancels this chat's notification each time the screen becomes visible.
        chatViewModel.contactEntity?.let {
            val notificationManager: NotificationManager =
                (getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
            notificationManager.cancel(it.contactID)
        }
        /* 记录livedata */
        MyApplication.instance.contactLiveData.value = chatViewModel.contactEntity
        super.onStart()
    }

    override fun onStop() {
        MyApplication.instance.contactLiveData.value = null
        // Stops audio playback and its animation when the screen leaves view.
        chatViewModel.chatMessageAdapter.apply {
            audioTrackManager.stop()
            stopAnimation()
        }
        super.onStop()
    }

    override fun finish() {
        // Launched in GlobalScope, so marking the messages read is not tied to the activity's
        // scope.
        GlobalScope.launch {
            chatViewModel.readMessage()
        }
        val contact = chatViewModel.contactEntity
        if (contact == null) {
            super.finish()
            return
        }

        // Values 1 and 3 always reopen MainActivity. Value 2 reopens it only for non-strangers.
        // Any other value, including 0, just finishes.
        when (startFrom) {
            1 -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
            2 -> {
                if (!contact.stranger) {
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }
            3 -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
        super.finish()
    }

    override fun onDestroy() {
        // Cancels all message-timeout timers and unregisters this activity from EventBus.
        MessageObseverTimerManager.instance.cancelAll()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.getSerializableExtra("contact") != null) {
                // Resets the history paging flag and empties both lists before loading the new
                // contact, so the old chat's rows do not remain.
                chatViewModel.historyExhausted = false
                chatViewModel.messages.clear()
                chatViewModel.chatMessageAdapter.messageList.clear()
                chatViewModel.chatMessageAdapter.notifyDataSetChanged()
                val contact = intent.getSerializableExtra("contact") as ContactEntity
                initChat(contact)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only RESULT_OK results are handled. Code 4 comes from the chat detail screen; codes 3
        // and 2 deliver images.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4 -> {
                    // A missing bundle ends handling silently.
                    val bundle = intent?.extras ?: return
                    if (bundle.getBoolean("BUNDLE_CHAT_DETAIL_CLEAR_MESSAGES")) {
                        chatViewModel.messages.clear()
                        chatViewModel.chatMessageAdapter.notifyDataSetChanged()
                    }
                }
                3 -> {
                    intent?.run {
                        // A picked image's URI is resolved to a file path; a null path means
                        // nothing is sent. It is sent with the flag false.
                        data?.let { uri ->
                            val realPath =
                                PickPicUtils.getPathFromUri(activity.applicationContext, uri)
                            if (realPath != null) {
                                launch(Dispatchers.IO) {
                                    try {
                                        chatViewModel.sendImageMessage(
                                            activity,
                                            realPath,
                                            false
                                        ) { messageEntity ->
                                            val messageHash = messageEntity.hash
                                            addMessage(messageEntity)
                                        }
                                    } catch (exception: Exception) {
                                        // Send failures are only printed; no message is added.
                                        exception.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    findViewById<ChatPlusView>(R.id.chatPlusView).run {
                        // The image file is taken from ChatPlusView, and it is sent with the flag
                        // true. A null file returns without sending.
                        val file = imageFile ?: return
                        launch(Dispatchers.IO) {
                            try {
                                chatViewModel.sendImageMessage(
                                    this@BaseChatActivity.activity,
                                    file.absolutePath,
                                    true
                                ) { messageEntity ->
                                    val messageHash = messageEntity.hash
                                    addMessage(messageEntity)
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /* Common Code Inside the Class */

    private fun addMessage(msg: MessageEntity) {
        // Appends first, so size includes the new message. The list scrolls when msgFrom is true
        // or fewer than 15 items separate the end from the first visible row. For example, with 40
        // messages and row 30 first visible, 40 - 30 = 10, so it scrolls; with row 10 first
        // visible, the difference is 30, so it does not.
        chatViewModel.messages.add(msg)
        val isScroll = msg.msgFrom ||
                (chatViewModel.messages.size -
                        layoutManager.findFirstVisibleItemPosition() < 15)
        chatViewModel.chatMessageAdapter.messageList = chatViewModel.messages
        // The new row is always the last one, so one insertion is reported at size - 1.
        chatViewModel.chatMessageAdapter.notifyItemRangeInserted(
            chatViewModel.chatMessageAdapter.messageList.size - 1,
            1
        )
        if (isScroll) {
            layoutManager.scrollToPosition(chatViewModel.chatMessageAdapter.messageList.size - 1)
        }
    }

    companion object {
        /**
         * Hex SHA-256 of the account public key bytes, computed once when the companion
         * initializes. The account LiveData must already hold a value or !! throws.
         */
        private val publicKeyHash = org.web3j.utils.Numeric.toHexString(
            Hash.sha256(
                Numeric.hexStringToByteArray(MyApplication.instance.accountLiveData.value!!.publicKey)
            )
        )

        /**
         * Per-account image folder under external storage, keyed by the public-key hash so that
         * accounts do not share files.
         */
        val chatImageDir =
            "${Environment.getExternalStorageDirectory().absolutePath}/renvonex/$publicKeyHash/chat/img"
    }
}
