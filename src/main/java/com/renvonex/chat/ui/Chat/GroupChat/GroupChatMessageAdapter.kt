/*
 * Feeds a RecyclerView with group chat rows, where each MessageWithMember pairs a
 * GroupMessageEntity with the member who sent it. getItemViewType picks a view type per message,
 * onCreateViewHolder builds the matching custom view, and onBindViewHolder either fills control
 * and notice rows directly or gives the view a MessageViewImpl callback object before setting the
 * time label, avatar, alias and delivery status. The adapter is itself a CoroutineScope on
 * Dispatchers.IO and cancels that scope in onDetachedFromRecyclerView. Rows share one
 * AudioTrackManager, one AnimationDrawable slot and one lazily built float menu. Delivery status 0
 * is settled to 1 or 2 by a LiveData observer racing a 30-second timer.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupMemberActivity
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.GroupMemberFriendActivity
import com.renvonex.chat.ui.Chat.MessageObseverTimerManager
import com.renvonex.chat.ui.Chat.MessageView.AudioMessageView
import com.renvonex.chat.ui.Chat.MessageView.ChatRecyclerViewImpl
import com.renvonex.chat.ui.Chat.MessageView.GroupControlMessageView
import com.renvonex.chat.ui.Chat.MessageView.GroupNoticeView
import com.renvonex.chat.ui.Chat.MessageView.ImageMessageView
import com.renvonex.chat.ui.Chat.MessageView.MessageViewImpl
import com.renvonex.chat.ui.Chat.MessageView.TextMessageView
import com.renvonex.chat.ui.Chat.P2PChat.ChatMessageAdapter
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.audio.AudioTrackManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.renvonex.chat.util.toastResId

/**
 * The adapter reads messages by index in every callback and never calls a notify method itself, so
 * a caller that assigns a new list must notify it.
 */
class GroupChatMessageAdapter(
    var messages: List<MessageWithMember>,
    private val context: Context,
    private val impl: GroupChatMessageAdapterImpl
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Enum ordinals are never negative, so -1 cannot clash with a message type's view type.
     */
    private val noticeViewType = -1

    /**
     * A single player serves every audio row, so starting one voice message shares this instance
     * with all the others.
     */
    val audioManager = AudioTrackManager()
    init {
        // When playback ends, the animation that the playing row stored in the animation field is
        // reset.
        audioManager.playFinishListener = {
            stopAnimation()
        }
    }

    /**
     * Control messages are parsed from their hex payload on every call. The ones named
     * "renvonex.GroupUpdateNotice" get their own notice view type. All other messages use the
     * ordinal of their type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].groupMessage.msgType == ChatMessageType.GROUP_CONTROL) {
            val messageEntity = messages[position].groupMessage
            // Only the name of the parsed NetMsg is read here, so the parsing exists solely to
            // separate notice rows from other control rows.
            val msg = NetMessageProto.NetMsg.parseFrom(Numeric.hexStringToByteArray(messageEntity.msgData))
            if (msg.name == "renvonex.GroupUpdateNotice") {
                noticeViewType
            } else {
                // A control message whose name does not match keeps the GROUP_CONTROL ordinal and
                // is rendered by GroupControlMessageView.
                messageEntity.msgType.ordinal
            }
        } else {
            messages[position].groupMessage.msgType.ordinal
        }
    }

    /**
     * The popup is built on first use and then reused for every row. The first callback copies the
     * text and the second passes the message to impl.showMessage, and each of them closes the menu
     * afterwards.
     */
    private val messageFloatMenuLazy = lazy {
        GroupMessageFloatMenu(context, { message ->
            val cm = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            // Only textMessage is copied, and the clip has no label.
            val clipData = ClipData.newPlainText(null, message.groupMessage.textMessage)
            cm.setPrimaryClip(clipData)
            MyApplication.toastResId(R.string.copy_success, 1)
            hideFloatMenu()
        }, {
            impl.showMessage(it)
            hideFloatMenu()
        })
    }

    private fun getMessageFloatMenu(): GroupMessageFloatMenu {
        return messageFloatMenuLazy.value
    }

    /**
     * Reading the lazy value here builds the menu even if it was never shown before.
     */
    fun hideFloatMenu() {
        if (getMessageFloatMenu().isShowing)
            getMessageFloatMenu().dismiss()
    }

    /**
     * These holders add nothing to ViewHolder. onBindViewHolder tells the rows apart by holder
     * class, not by view type.
     */
    class TextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class AudioViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class ImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class GroupControlViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class GroupNoticeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)


    /**
     * Holds the animation of the one voice row that is currently playing. Rows read and replace it
     * through getAnimationDrawable and setAnimationDrawable, so a newer row overwrites an older
     * one.
     */
    var animation: AnimationDrawable? = null

    /**
     * Work on AnimationDrawable is launched on Dispatchers.Main because it is view state. Frame 0
     * is selected so the icon returns to its idle frame, and the field is then cleared so the next
     * row starts fresh.
     */
    fun stopAnimation() {
        if (animation != null) {
            launch(Dispatchers.Main) {
                animation!!.stop()
                animation!!.selectDrawable(0)
                animation = null
            }
        }
    }

    /**
     * The view types are the four listed message ordinals plus noticeViewType. Any other ordinal
     * becomes an UnknowViewHolder inflated without attaching to the parent, and onBindViewHolder
     * hides it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ChatMessageType.TEXT.ordinal -> TextViewHolder(TextMessageView(parent.context))
            ChatMessageType.Audio.ordinal -> AudioViewHolder(AudioMessageView(parent.context))
            ChatMessageType.IMAGE.ordinal -> ImageViewHolder(ImageMessageView(parent.context))
            ChatMessageType.GROUP_CONTROL.ordinal -> GroupControlViewHolder(GroupControlMessageView(parent.context))
            noticeViewType -> GroupNoticeViewHolder(GroupNoticeView(parent.context))
            else -> ChatMessageAdapter.UnknowViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_unknow_message, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageWithMember = messages[position]
        // All three values come from the same list entry and are captured by the callbacks below,
        // so each binding keeps the message that was current when it ran.
        val messageEntity = messages[position].groupMessage
        val member = messages[position].groupMember

        when (holder) {
            is GroupControlViewHolder -> {
                // A control row has three outcomes. With text, it shows the time and text and sets
                // the divider to match the session id. Without text, it shows only the divider
                // when the ids match. Otherwise the whole root is hidden.
                val view = holder.itemView as GroupControlMessageView
                // The "new messages below" divider is shown above the row whose serverMsgID equals
                // this session id; -1 means there is no marker.
                val serverMsgID = impl.getSessionId()
                // Because views are recycled, this branch sets root, tvTime and tv back to VISIBLE
                // in case an earlier binding had hidden them.
                if (messageEntity.groupControl != null) {
                    view.findViewById<LinearLayout>(R.id.root).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvTime).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvTime).text =
                        SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)
                    view.findViewById<TextView>(R.id.tv).text = messageEntity.groupControl
                    if (serverMsgID != -1L && serverMsgID == messageEntity.serverMsgID) {
                        view.findViewById<ConstraintLayout>(R.id.viewBelowAreNewMessages).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ConstraintLayout>(R.id.viewBelowAreNewMessages).visibility = View.GONE
                    }
                } else {
                    // Example: with groupControl null and getSessionId() equal to this row's
                    // serverMsgID, only the divider shows, because the time and text are set to
                    // GONE.
                    if (serverMsgID != -1L && serverMsgID == messageEntity.serverMsgID) {
                        view.findViewById<LinearLayout>(R.id.root).visibility = View.VISIBLE
                        view.findViewById<ConstraintLayout>(R.id.viewBelowAreNewMessages).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvTime).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv).visibility = View.GONE
                    } else {
                        // Only root is hidden here. The first branch restores it when the view is
                        // reused.
                        view.findViewById<LinearLayout>(R.id.root).visibility = View.GONE
                    }
                }
            }

            is ChatMessageAdapter.UnknowViewHolder -> holder.itemView.visibility = View.GONE
            else -> {
                // A new callback object is made on every bind. It captures this row's entity, its
                // member and the adapter, and the message view pulls its data and reports its
                // events through it.
                val messageViewImpl = object: MessageViewImpl {
                    override fun launchOnContext(context: CoroutineContext, method: suspend () -> Unit) {
                        // Work goes through the adapter's own scope, so it stops once
                        // onDetachedFromRecyclerView cancels that scope.
                        launch(context) {
                            method.invoke()
                        }
                    }

                    override fun onViewVisible() {
                        impl.hideLoading()
                    }

                    override fun getType(): Int {
                        return 1
                    }

                    override fun getContext(): Context {
                        return this@GroupChatMessageAdapter.context
                    }

                    override fun getMessageBytes(): ByteArray {
                        // Every row receives the same bytes from impl.getAvatarBytes(), whatever
                        // the message.
                        return impl.getAvatarBytes()!!
                    }

                    override fun getMessageEntity(): MessageEntityImpl {
                        return messageEntity
                    }

                    override fun getContact(): ContactInChatImpl {
                        return member
                    }

                    override fun getAudioTrackManager(): AudioTrackManager {
                        return audioManager
                    }

                    override fun selectRealView(friendView: View, meView: View): View {
                        // msgFrom true selects meView, the same flag that later turns on delivery
                        // status, and the other view is hidden so a recycled row shows only one
                        // side.
                        return if (!messageEntity.msgFrom) {
                            friendView.visibility = View.VISIBLE
                            meView.visibility = View.GONE
                            friendView
                        } else {
                            meView.visibility = View.VISIBLE
                            friendView.visibility = View.GONE
                            meView
                        }
                    }

                    override fun getAnimationDrawable(): AnimationDrawable? {
                        return animation
                    }

                    override fun setAnimationDrawable(animationDrawable: AnimationDrawable?) {
                        // This writes the field the whole adapter shares, so a later stopAnimation
                        // or audio finish stops whatever row set it last.
                        animation = animationDrawable
                    }

                    override fun onItemClicked() {
                        impl.clearMessages()
                    }

                    // Text messages show the menu with the copy item and divider. Audio and image
                    // messages hide both, and other types show no menu. check throws
                    // IllegalStateException with the given message when showMenu returns false.
                    override fun bindMessageType(messageType: ChatMessageType, view: View) {
                        when (messageType) {
                            ChatMessageType.TEXT -> {
                                val popView = getMessageFloatMenu()
                                popView.divider.visibility = View.VISIBLE
                                popView.copyItem.visibility = View.VISIBLE
                                // The screen size is passed so the menu can be placed relative to
                                // the anchor view within the visible area.
                                check(popView.showMenu(view, impl.getScreenSize().x, impl.getScreenSize().y, messageWithMember)) {
                                    "FloatMenu cannot be used without an anchor"
                                }
                            }
                            ChatMessageType.Audio -> {
                                val popView = getMessageFloatMenu()
                                popView.divider.visibility = View.GONE
                                popView.copyItem.visibility = View.GONE
                                check(popView.showMenu(view, impl.getScreenSize().x, impl.getScreenSize().y, messageWithMember)) {
                                    "FloatMenu cannot be used without an anchor"
                                }
                            }
                            ChatMessageType.IMAGE -> {
                                val popView = getMessageFloatMenu()
                                popView.divider.visibility = View.GONE
                                popView.copyItem.visibility = View.GONE
                                check(popView.showMenu(view, impl.getScreenSize().x, impl.getScreenSize().y, messageWithMember)) {
                                    "FloatMenu cannot be used without an anchor"
                                }
                            }
                            else -> {}
                        }
                    }

                }
                // The when has only an else branch, so it serves just to cast the item view and
                // bind it.
                when (val view = holder.itemView as ChatRecyclerViewImpl) {
                    else -> {
                        // initData gets the callback object before the adapter sets the divider,
                        // time, head, alias and status widgets below.
                        view.initData(messageViewImpl)

                        val serverMsgID = impl.getSessionId()

                        // The divider rule matches the one for control rows: -1 means no marker,
                        // and otherwise only the row with that serverMsgID shows it.
                        if (serverMsgID != -1L && serverMsgID == messageEntity.serverMsgID) {
                            (serverMsgID).toString()
                            view.viewBelowAreNewMessages?.visibility = View.VISIBLE
                        } else {
                            view.viewBelowAreNewMessages?.visibility = View.GONE
                        }

                        // Example: if the previous message is at 10:00:00 and this one at
                        // 10:04:59, the gap is 299000 ms, which is at most 300000, so the label is
                        // empty and hidden. At 10:05:01 the label is shown. Position 0 always gets
                        // a label.
                        view.tvTime.let { tvTime ->
                            // The time is only shown when more than five minutes passed since the previous message
                            @SuppressLint("SimpleDateFormat")
                            val time = if (position != 0 && (messageEntity.createTime.timeInMillis - messages[position-1].groupMessage.createTime.timeInMillis <= 300000L)) {
                                ""
                            } else {
                                // Same year and same day of the year gives hours and minutes only,
                                // such as "14:30".
                                val current = Calendar.getInstance()
                                current.time = Date(System.currentTimeMillis())
                                val writeTime = Calendar.getInstance()
                                writeTime.time = messageEntity.createTime.time
                                if (writeTime.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
                                        (writeTime.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == 0)) {
                                    SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)
                                } else {
                                    // Earlier in the same week-of-year gives the abbreviated
                                    // weekday from %ta plus the time. From API 24 the weekday uses
                                    // the first locale in the view's configuration, and before
                                    // that the default locale.
                                    val currentWeek = Calendar.getInstance()
                                    currentWeek.time = Date(System.currentTimeMillis())
                                    val writeTimeWeek = Calendar.getInstance()
                                    writeTimeWeek.time = messageEntity.createTime.time
                                    if (writeTimeWeek.get(Calendar.YEAR) == currentWeek.get(Calendar.YEAR) &&
                                            writeTimeWeek.get(Calendar.WEEK_OF_YEAR) == currentWeek.get(Calendar.WEEK_OF_YEAR)) {
                                        "${String.format(
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                tvTime.context.resources.configuration.locales.get(0)
                                            } else {
                                                Locale.getDefault()
                                            },
                                            "%ta", messageEntity.createTime.time)} " +
                                                SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)
                                    } else {
                                        // Earlier in the same year gives day and month plus the
                                        // time. For example, "dd/MM" turns 3 July at 14:30 into
                                        // "03/07 14:30".
                                        val currentYear = Calendar.getInstance()
                                        currentYear.time = Date(System.currentTimeMillis())
                                        val writeTimeYear = Calendar.getInstance()
                                        writeTimeYear.time = messageEntity.createTime.time
                                        if (writeTimeYear.get(Calendar.YEAR) == currentYear.get(Calendar.YEAR)) {
                                            // A blank saved "language" preference falls back to
                                            // the system locale's language. Only a language equal
                                            // to Locale.SIMPLIFIED_CHINESE.language selects the
                                            // simplified Chinese pattern.
                                            val savedLanguage = SPUtil<String>("language").get("")
                                            val timeFormat =
                                                if (savedLanguage.isBlank()) MyApplication.instance.systemLocale.language else savedLanguage
                                            "${if (timeFormat == Locale.SIMPLIFIED_CHINESE.language) SimpleDateFormat("MM\u6708dd\u65e5").format(messageEntity.createTime.time) else SimpleDateFormat(
                                                "dd/MM"
                                            ).format(messageEntity.createTime.time)} " +
                                                    SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)
                                        } else {
                                            // Messages from another year add the year to the same
                                            // choice of patterns, such as "03/07/2022 14:30".
                                            val savedLanguage = SPUtil<String>("language").get("")
                                            val timeFormat =
                                                if (savedLanguage.isBlank()) MyApplication.instance.systemLocale.language else savedLanguage
                                            "${if (timeFormat == Locale.SIMPLIFIED_CHINESE.language) SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(messageEntity.createTime.time) else SimpleDateFormat(
                                                "dd/MM/yyyy"
                                            ).format(messageEntity.createTime.time)} " +
                                                    SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)
                                        }
                                    }
                                }
                            }
                            // The empty string from the five-minute rule ends up as GONE, so that
                            // rule also decides whether the view is visible.
                            if (time.isNotBlank()) {
                                tvTime.text = time
                                tvTime.visibility = View.VISIBLE
                            } else {
                                tvTime.visibility = View.GONE
                            }
                        }
                        view.chatHeadView.let { chatHeadView ->
                            chatHeadView.setHeadText(HeadColorUtils.getInstance().colorIndex(member.publicKey), HeadNameUtil.abbreviateName(member.alias))

                            // The current account's own head gets no listeners. Every other
                            // member's head opens a profile on click and passes the member to impl
                            // on long click.
                            if (member.publicKey != MyApplication.instance.accountLiveData.value!!.publicKey) {
                                chatHeadView.setOnClickListener {
                                    // The contact lookup runs on the adapter's IO scope. An
                                    // unknown contact or a stranger opens GroupMemberActivity, and
                                    // a known contact opens GroupMemberFriendActivity with the
                                    // contact added.
                                    launch {
                                        val repo = InjectorUtils.provideContactRepository()
                                        val contact = repo.getContactByPublicKeyDirect(member.publicKey)
                                        if (contact == null || contact.stranger) {
                                            val intent = Intent(
                                                chatHeadView.context,
                                                GroupMemberActivity::class.java
                                            )
                                            intent.putExtra("GROUP_MEMBER", member)
                                            // IS_MANAGER is true when the current member's type is
                                            // 0, the same value that shows tvHolder in the alias
                                            // block.
                                            intent.putExtra(
                                                "IS_MANAGER",
                                                impl.getCurrentMember()!!.type == 0
                                            )
                                            chatHeadView.context.startActivity(intent)
                                        } else {
                                            val intent = Intent(
                                                chatHeadView.context,
                                                GroupMemberFriendActivity::class.java
                                            )
                                            intent.putExtra("GROUP_MEMBER", member)
                                            intent.putExtra("contact", contact)
                                            intent.putExtra(
                                                "IS_MANAGER",
                                                impl.getCurrentMember()!!.type == 0
                                            )
                                            chatHeadView.context.startActivity(intent)
                                        }
                                    }
                                }
                                chatHeadView.setOnLongClickListener {
                                    impl.setContact(member)
                                    // Returning true consumes the long press, so no click follows
                                    // it.
                                    true
                                }
                            } else {
                                // The listeners are cleared because a recycled head view may still
                                // hold listeners bound to another member.
                                chatHeadView.setOnClickListener(null)
                                chatHeadView.setOnLongClickListener(null)
                            }
                        }

                        if (view.llAlias != null) {
                            (view.llAlias as LinearLayout).let { llAlias ->
                                val tvHolder = llAlias.findViewById<TextView>(R.id.tvHolder)
                                val tvAlias = llAlias.findViewById<TextView>(R.id.tvAlias)
                                // The alias text always comes from the row's member. tvHolder
                                // depends on the sender's type for received messages and on
                                // impl.getCurrentMember()'s type for own messages.
                                llAlias.visibility = View.VISIBLE

                                if (!messageEntity.msgFrom) {
                                    if (member.type == 0) {
                                        tvHolder.visibility = View.VISIBLE
                                    } else {
                                        tvHolder.visibility = View.GONE
                                    }
                                    tvAlias.text = member.alias
                                } else {
                                    val currentMember = impl.getCurrentMember()
                                    if (currentMember != null) {
                                        currentMember.alias
                                        currentMember.type.toString()
                                        if (currentMember.type == 0) {
                                            tvHolder.visibility = View.VISIBLE
                                        } else {
                                            tvHolder.visibility = View.GONE
                                        }
                                        tvAlias.text = member.alias
                                    }
                                }
                            }
                        }

                        // Only own messages whose layout has a status icon take part in delivery
                        // tracking.
                        if (messageEntity.msgFrom && view.ivServiceReceived != null) {
                            if (messageEntity.serverReceiveStatus == 0) {
                                val now = Calendar.getInstance()
                                // A message still unconfirmed after 30 seconds counts as failed
                                if (now.timeInMillis - messageEntity.createTime.timeInMillis > 30000L) {
                                    // The failure is written back through impl.updateMessage, so
                                    // the when below takes branch 2 right away. Example: created
                                    // at 12:00:00 and bound at 12:00:31 gives 31000 ms, which is
                                    // more than 30000, so the message fails.
                                    messageEntity.serverReceiveStatus = 2
                                    impl.updateMessage(messageEntity)
                                }
                            }
                            when(messageEntity.serverReceiveStatus) {
                                // Status 0 starts watching via receiveMessageSending, status 1
                                // shows the received icon, and status 2 shows the resend control.
                                0 -> receiveMessageSending(view.ivServiceReceived!!, view.rlResend!!, messageEntity)
                                1 -> {
                                    view.ivServiceReceived?.visibility = View.VISIBLE
                                    view.rlResend?.visibility = View.GONE
                                }
                                2 -> receiveMessageFailed(
                                    this,
                                    view.ivServiceReceived!!,
                                    view.rlResend!!,
                                    messageEntity
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both icons stay hidden while a message is pending. Status is then settled either by the
     * repository LiveData reporting 1 or 2, or by the timer after 30 seconds. Each path writes the
     * status onto the captured entity so a rebind sees it, and cancels the timer kept in
     * MessageObseverTimerManager under the message's msgID.
     */
    private fun receiveMessageSending(sendingView: View, resendView: View, entity: GroupMessageEntity) {
        sendingView.visibility = View.GONE
        resendView.visibility = View.GONE
        val timer = Timer()
        MessageObseverTimerManager.instance.putTimer(entity.msgID, timer)
        val repo = InjectorUtils.provideGroupMessageRepository()
        val liveData = repo.getMessageById(entity.msgID)
        val observer = object : Observer<GroupMessageEntity> {
            // A null value, or a status that is still 0, changes nothing, and the observer keeps
            // waiting.
            override fun onChanged(it: GroupMessageEntity?) {
                if (it != null) {
                    when(it.serverReceiveStatus) {
                        1 -> {
                            // On confirmation the list scrolls to the bottom, the received icon
                            // appears, and this observer removes itself so later changes do not
                            // touch these views.
                            impl.scrollToBottom()
                            sendingView.visibility = View.VISIBLE
                            resendView.visibility = View.GONE
                            liveData.removeObserver(this)
                            entity.serverReceiveStatus = 1
                            MessageObseverTimerManager.instance.cancelTimer(entity.msgID)
                        }
                        2 -> {
                            entity.serverReceiveStatus = 2
                            receiveMessageFailed(this@GroupChatMessageAdapter, sendingView, resendView, entity)
                            MessageObseverTimerManager.instance.cancelTimer(entity.msgID)
                        }
                    }
                }
            }
        }
        // Without a confirmation within 30 seconds the message is marked as failed
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's own thread, so the view changes are moved
                // to Dispatchers.Main. After the scope is cancelled this launch no longer runs.
                launch(Dispatchers.Main) {
                    entity.serverReceiveStatus = 2
                    receiveMessageFailed(this@GroupChatMessageAdapter, sendingView, resendView, entity)
                    MessageObseverTimerManager.instance.cancelTimer(entity.msgID)
                }
            }
        }, 30000L)
        // The observer is registered after the timer starts. Because LiveData hands an active
        // observer its latest value, a message already confirmed settles right away, and the
        // observer goes away with impl's lifecycle owner.
        liveData.observe(impl.getLifecycleOwner(), observer)
    }

    companion object {
        /**
         * This is in the companion, so it receives the adapter explicitly to reach its context and
         * impl. It shows the resend control, and clicking that opens a confirmation dialog.
         */
        private fun receiveMessageFailed(adapter: GroupChatMessageAdapter, sendingView: View,
                                         resendView: View, entity: GroupMessageEntity) {
            sendingView.visibility = View.GONE
            resendView.visibility = View.VISIBLE

            resendView.setOnClickListener {
                val confirmDialog = ToastDialog(
                    adapter.context, ToastDialog.ToastDialogData(
                        R.string.dialog_resend_message_title,
                        "",
                        R.string.confirm,
                        R.string.back
                    )
                )
                confirmDialog.show()
                confirmDialog.setConfirmListener { dialog ->
                    dialog.dismiss()
                    // Resending happens only when both the connection and online flags are true.
                    // Otherwise the dialog simply closes and the resend control stays visible.
                    if (MyApplication.instance.isConnectedLiveData.value!! &&
                        MyApplication.instance.isOnlineLiveData.value!!) {
                        sendingView.visibility = View.GONE
                        resendView.visibility = View.GONE
                        // The entity is passed to impl.addMessage and then watched again by
                        // receiveMessageSending, which starts a fresh 30-second timer for it.
                        adapter.impl.addMessage(entity)
                        adapter.receiveMessageSending(sendingView, resendView, entity)
                    }
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancelling the scope stops pending coroutines. Later launch calls on this adapter no
        // longer run, even if it is attached again.
        this.cancel()
    }
}
