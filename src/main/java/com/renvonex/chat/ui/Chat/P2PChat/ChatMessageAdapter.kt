/*
 * Binds a one-to-one chat's list of MessageEntity rows to RecyclerView items, choosing a view
 * holder from each message type's enum ordinal. Text, audio and image rows get a MessageViewImpl
 * callback object. Through it the message view reaches the adapter's shared audio player, the
 * single current animation drawable, the long-press float menu and the host's
 * ChatMessageAdapterImpl. While binding, the adapter also decides whether to show a time header
 * and draws avatar text through a shared alias LiveData. For outgoing messages it tracks send
 * status by observing the message row in the database, with a 30-second Timer fallback. Coroutines
 * launched here use the adapter's own scope, which is cancelled when the adapter is detached from
 * its RecyclerView, so later launches do not run their bodies.
 */
package com.renvonex.chat.ui.Chat.P2PChat

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactInChatImpl
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.ui.Chat.MessageObseverTimerManager
import com.renvonex.chat.ui.Chat.MessageView.AudioMessageView
import com.renvonex.chat.ui.Chat.MessageView.ChatRecyclerViewImpl
import com.renvonex.chat.ui.Chat.MessageView.GroupInviteMessageView
import com.renvonex.chat.ui.Chat.MessageView.ImageMessageView
import com.renvonex.chat.ui.Chat.MessageView.MessageViewImpl
import com.renvonex.chat.ui.Chat.MessageView.P2PNoticeView
import com.renvonex.chat.ui.Chat.MessageView.TextMessageView
import com.renvonex.chat.ui.Chat.MessageView.TipNewFriendView
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.HeadColorUtils
import com.renvonex.chat.util.HeadNameUtil
import com.renvonex.chat.util.SPUtil
import com.renvonex.chat.util.audio.AudioTrackManager
import com.renvonex.chat.util.toastResId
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

/**
 * The adapter is itself a CoroutineScope on Dispatchers.Default, so every UI change launched from
 * it names Dispatchers.Main explicitly. messageList is read directly by position in getItemCount
 * and onBindViewHolder, so the host must call the notify methods after changing it.
 */
class ChatMessageAdapter(var messageList: MutableList<MessageEntity>, private val context: Context, private val impl: ChatMessageAdapterImpl) :
    RecyclerView.Adapter<ViewHolder>(), CoroutineScope by CoroutineScope(Dispatchers.Default) {
    /**
     * One player instance is shared by every audio row through getAudioTrackManager. Its finish
     * listener, set in init, resets the playing animation.
     */
    val audioTrackManager = AudioTrackManager()
    /**
     * Holds at most one animation at a time. Message views set it through setAnimationDrawable,
     * and stopAnimation stops and clears it.
     */
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Holds the contact's abbreviated alias, created once in init. Every incoming-message avatar
     * observes it, so posting a new value redraws all of their head texts.
     */
    val aliasLiveData: MutableLiveData<String>
    /**
     * Keyed by chat head view. When a recycled view is bound again, its previous observer is
     * removed first, so observers do not pile up on aliasLiveData.
     */
    private val aliasObservers = HashMap<Any, Observer<String>>()

    /**
     * A single lazily created menu is shared by all rows. The first callback copies the message
     * text to the clipboard and the second asks the host to delete the message; both close the
     * menu afterwards.
     */
    private val messageFloatMenu: MessageFloatMenu by lazy {
        MessageFloatMenu(
            context,
            { messageEntity ->

                val cmb = context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // The clip label is null, and only textMessage is copied.
                cmb.setPrimaryClip(ClipData.newPlainText(null, messageEntity.textMessage))
                MyApplication.toastResId(R.string.copy_success, 1)
                dismissFloatMenu()
            },
            { messageEntity ->

                impl.deleteMessage(messageEntity)

                dismissFloatMenu()
            }
        )
    }

    /**
     * Uses an empty alias when the contact or its alias is null, before abbreviating it.
     */
    init {
        val contact = impl.getContact()
        val alias = contact?.alias.orEmpty()

        aliasLiveData = MutableLiveData(HeadNameUtil.abbreviateName(alias))

        // When audio playback finishes, the current animation is stopped so the row returns to its
        // idle frame.
        audioTrackManager.playFinishListener = {
            stopAnimation()
        }
    }

    /**
     * onCreateViewHolder matches this ordinal against the same ChatMessageType ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return messageList[position].msgType.ordinal
    }

    /**
     * Touching messageFloatMenu here creates it if it was never shown.
     */
    fun dismissFloatMenu() {
        if (messageFloatMenu.isShowing) messageFloatMenu.dismiss()
    }

    /**
     * The stop is posted to Dispatchers.Main because drawable changes belong on the UI thread.
     * selectDrawable(0) rewinds to the first frame, and clearing the field lets the next playback
     * register its own drawable.
     */
    fun stopAnimation() {
        if (animationDrawable != null) {
            launch(Dispatchers.Main) {
                animationDrawable!!.stop()
                animationDrawable!!.selectDrawable(0)
                animationDrawable = null
            }
        }
    }

    /**
     * Each known type gets its own custom view. Any other ordinal falls to the unknown layout,
     * which onBindViewHolder hides.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            ChatMessageType.TEXT.ordinal -> {
                return TextViewHolder(TextMessageView(parent.context))
            }
            ChatMessageType.Audio.ordinal -> {
                return AudioViewHolder(AudioMessageView(parent.context))
            }
            ChatMessageType.IMAGE.ordinal -> {
                return ImageViewHolder(ImageMessageView(parent.context))
            }

            ChatMessageType.MESSAGE_TYPE_TIP_NEW_FRIEND.ordinal -> {
                return TipNewFriendViewHolder(TipNewFriendView(parent.context))
            }
            ChatMessageType.GROUP_INVITE.ordinal -> {
                return GroupInviteViewHolder(GroupInviteMessageView(parent.context))
            }
            ChatMessageType.ROLLBACK_MSG.ordinal -> {
                return RollbackMsgViewHolder(P2PNoticeView(parent.context))
            }


            else -> {
                // Inflates with the adapter's context rather than parent.context and does not
                // attach the view to the parent, as RecyclerView requires.
                return UnknowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unknow_message, parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * These holders carry no fields; they exist only so onBindViewHolder can branch with type
     * checks.
     */
    class TextViewHolder(view: View) : ViewHolder(view)
    class AudioViewHolder(view: View) : ViewHolder(view)
    class ImageViewHolder(view: View) : ViewHolder(view)

    class TipNewFriendViewHolder(view: View) : ViewHolder(view)
    class GroupInviteViewHolder(view: View) : ViewHolder(view)
    class RollbackMsgViewHolder(view: View) : ViewHolder(view)
    class UnknowViewHolder(view: View) : ViewHolder(view)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val messageEntity = messageList[position]

        if (holder is TipNewFriendViewHolder) {
            val view = holder.itemView as TipNewFriendView

            val tvTime = view.findViewById<TextView>(R.id.tvTime)
            // SimpleDateFormat here uses the default locale and time zone.
            tvTime.text = SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)


        } else if (holder is RollbackMsgViewHolder) {
            val time = SimpleDateFormat("HH:mm").format(messageEntity.createTime.time)
            // A rollback row always shows the same string resource, whatever the entity's content.
            val msg = context.getString(R.string.rollback_msg_success)

            val view = holder.itemView as P2PNoticeView

            val tvTime = view.findViewById<TextView>(R.id.tvTime)
            tvTime.text = time

            val tv = view.findViewById<TextView>(R.id.tv)
            tv.text = msg

        } else if (holder is UnknowViewHolder) {
            // GONE rather than INVISIBLE, so the row takes no space in the list.
            holder.itemView.visibility = View.GONE
        } else {
            // Built fresh on each bind and captures this position's messageEntity. A recycled view
            // that gets initData again therefore always sees the entity it currently shows.
            val messageViewImpl = object : MessageViewImpl {
                override fun refreshMessages() {
                    impl.refreshMessages()
                }

                override fun getMessageBytes(): ByteArray {

                    // Fails with a NullPointerException if no account has been loaded into
                    // accountLiveData.
                    val accountEntity = MyApplication.instance.accountLiveData.value!!

                    return accountEntity.privateKey
                }

                override fun getType(): Int {
                    return 0
                }

                override fun getAudioTrackManager(): AudioTrackManager {
                    return audioTrackManager
                }

                override fun getAnimationDrawable(): AnimationDrawable? {
                    return animationDrawable
                }

                override fun setAnimationDrawable(animationDrawable: AnimationDrawable?) {
                    this@ChatMessageAdapter.animationDrawable = animationDrawable
                }

                override fun getMessageEntity(): MessageEntityImpl {
                    return messageEntity
                }

                override fun getContext(): Context {
                    return this@ChatMessageAdapter.context
                }

                override fun onViewVisible() {
                }

                override fun getContact(): ContactInChatImpl? {
                    return impl.getContact()
                }

                // Runs in the adapter's scope, so the work stops when onDetachedFromRecyclerView
                // cancels it.
                override fun launchOnContext(context: CoroutineContext, method: suspend () -> Unit) {
                    launch(context) {
                        method()
                    }
                }

                // msgFrom false shows the friend-side layout and true shows the own-side layout.
                // The unused one is set to GONE so a recycled view never shows both.
                override fun selectRealView(friendView: View, meView: View): View {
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

                // Opens the shared float menu at the host's last touch point. Copy and its divider
                // are visible only for TEXT, while audio and image keep just the delete entry. If
                // show returns false, the bind callback throws.
                override fun bindMessageType(messageType: ChatMessageType, view: View) {
                    when (messageType) {
                        ChatMessageType.TEXT -> {
                            messageFloatMenu.apply {
                                dividerView.visibility = View.VISIBLE
                                copyView.visibility = View.VISIBLE

                            }.let {
                                if (!it.show(
                                        view,
                                        impl.getTouchPoint().x,
                                        impl.getTouchPoint().y,
                                        messageEntity
                                    )
                                ) {
                                    throw IllegalStateException("FloatMenu cannot be used without an anchor")
                                }
                            }

                        }
                        ChatMessageType.Audio -> {
                            messageFloatMenu.apply {

                                dividerView.visibility = View.GONE
                                copyView.visibility = View.GONE

                            }.let {
                                if (!it.show(
                                        view,
                                        impl.getTouchPoint().x,
                                        impl.getTouchPoint().y,
                                        messageEntity
                                    )
                                ) {
                                    throw IllegalStateException("FloatMenu cannot be used without an anchor")
                                }
                            }
                        }
                        ChatMessageType.IMAGE -> {
                            messageFloatMenu.apply {

                                dividerView.visibility = View.GONE
                                copyView.visibility = View.GONE

                            }.let {
                                if (!it.show(
                                        view,
                                        impl.getTouchPoint().x,
                                        impl.getTouchPoint().y,
                                        messageEntity
                                    )
                                ) {
                                    throw IllegalStateException("FloatMenu cannot be used without an anchor")
                                }
                            }
                        }
                        // These types open no menu.
                        ChatMessageType.MESSAGE_TYPE_TIP_NEW_FRIEND -> {
                        }
                        ChatMessageType.GROUP_INVITE -> {
                        }
                        ChatMessageType.ROLLBACK_MSG -> {
                        }
                        else -> {
                        }
                    }
                }
            }

           // Assumes the text, audio and image views all implement ChatRecyclerViewImpl; any other
           // view here would throw ClassCastException.
           val  chatRecyclerView = holder.itemView as ChatRecyclerViewImpl

            // initData runs before tvTime, chatHeadView and the status views are read below.
            chatRecyclerView.initData(messageViewImpl)



            var timeText = chatRecyclerView.tvTime

            //formats the message time relative to now
            @SuppressLint("SimpleDateFormat")
            fun getTimeText(date: Date): String {

                // Today gives "HH:mm". The same week number of the same year gives the abbreviated weekday plus
                // time (%ta), e.g. "Mon 09:05". Otherwise the same year gives the day and month,
                // and anything else also adds the year.
                val preDate = Date(System.currentTimeMillis())
                // Worked case: a message from 31 December seen on 1 January has a different YEAR,
                // so it falls through to the last branch and shows the full date with year.
                val curDate = date

                val calPre = Calendar.getInstance()
                calPre.time = preDate

                val calCur = Calendar.getInstance()
                calCur.time = curDate

                // The same-day test compares DAY_OF_YEAR within the same YEAR, so a message from
                // yesterday at 23:59 goes on to the week check.
                if (calCur.get(Calendar.YEAR) == calPre.get(Calendar.YEAR)
                    && calCur.get(Calendar.DAY_OF_YEAR) - calPre.get(Calendar.DAY_OF_YEAR) == 0
                ) {
                    return SimpleDateFormat("HH:mm").format(date)
                } else if (calCur.get(Calendar.YEAR) == calPre.get(Calendar.YEAR)
                    && calCur.get(Calendar.WEEK_OF_YEAR) == calPre.get(Calendar.WEEK_OF_YEAR)
                ) {

                    // On API 24 and above the weekday follows the first locale in the view's
                    // configuration; older versions use the JVM default locale.
                    val day = (if (Build.VERSION.SDK_INT >= 24) {
                        timeText.context.resources.configuration.locales.get(0)
                    } else {
                        Locale.getDefault()
                    }).let { String.format(it, "%ta", date) }

                    return "$day ${SimpleDateFormat("HH:mm").format(date)}"
                } else if (calCur.get(Calendar.YEAR) == calPre.get(Calendar.YEAR)) {

                    // The app's saved "language" preference wins. A blank value falls back to the
                    // system locale's language, and only simplified Chinese gets the 月/日 pattern.
                    val language = SPUtil<String>("language").getValue("").let {
                        if (it.isBlank()) {
                            MyApplication.instance.systemLocale.language
                        } else it
                    }

                    return if (language == Locale.SIMPLIFIED_CHINESE.language) {
                        "${SimpleDateFormat("MM月dd日").format(date)} ${SimpleDateFormat("HH:mm").format(date)}"
                    } else {
                        "${SimpleDateFormat("dd/MM").format(date)} ${SimpleDateFormat("HH:mm").format(date)}"
                    }

                } else {
                    val language = SPUtil<String>("language").getValue("").let {
                        if (it.isBlank()) {
                            MyApplication.instance.systemLocale.language
                        } else it
                    }

                    return if (language == Locale.SIMPLIFIED_CHINESE.language) {
                        "${SimpleDateFormat("yyyy年MM月dd日").format(date)} ${SimpleDateFormat("HH:mm").format(date)}"
                    } else {
                        "${SimpleDateFormat("dd/MM/yyyy").format(date)} ${SimpleDateFormat("HH:mm").format(date)}"
                    }
                }

            }

            // A header appears on the first item and whenever this message is more than 5 minutes
            // (300000 ms) after the previous one. For example, with the previous message at
            // 10:00:00, one at 10:04:59 gets "" and its header hidden, while 10:05:01 shows a
            // time.
            val time = when {
                position == 0 -> {
                    getTimeText(messageEntity.createTime.time)
                }
                else -> {
                    if (messageEntity.createTime.timeInMillis - messageList[position - 1].createTime.timeInMillis
                        > 60 * 1000 * 5
                    ) {
                        getTimeText(messageEntity.createTime.time)
                    } else {
                        ""
                    }

                }
            }

            // isNotBlank treats the empty string from the branch above as "no header".
            if (time.isNotBlank()) {
                timeText.text = time
                timeText.visibility = View.VISIBLE
            } else {
                timeText.visibility = View.GONE
            }

            val chatHead = chatRecyclerView.chatHeadView
            // Detaches the observer left by an earlier bind of this same head view before any new
            // one is added.
            aliasObservers.remove(chatHead)?.let { aliasLiveData.removeObserver(it) }

            val nullableContact = impl.getContact()
            // With no contact, the head view is left untouched.
            if (nullableContact != null) {

                //for head view image
                if (!messageEntity.msgFrom) {

                    val contact = impl.getContact()
                    // For contactType 2, an incoming message's head shows customerServerAvatar and
                    // gets neither a click listener nor alias text.
                    if (contact != null && contact.contactType == 2) {
                        val contact = impl.getContact()
                        chatHead.setUserHeadImage(contact?.customerServerAvatar)
                    }
                }

                if (!messageEntity.msgFrom) {
                    val contact = impl.getContact()
                    if (contact != null && contact.contactType == 2) {

                    } else {
                        chatHead.setOnClickListener {
                            impl.onHeadClick()
                        }


                        //show contact head
                        val aliasObserver = Observer<String> {
                            HeadColorUtils.getInstance().run {
                                chatHead.setHeadText(
                                    this.colorIndex(nullableContact.publicKey),
                                    it
                                )
                            }
                        }
                        aliasObservers[chatHead] = aliasObserver
                        // Observed through the host's lifecycle owner, so the observer is dropped
                        // automatically when that lifecycle is destroyed.
                        aliasLiveData.observe(impl.getLifecycleOwner(), aliasObserver)

                    }

                } else {
                    //my message
                    val accountEntity = MyApplication.instance.accountLiveData.value!!
                    // For own messages, the colour index comes from the account public key and the
                    // text from the abbreviated account name, or an empty name when it is null.
                    chatHead.setHeadText(
                        HeadColorUtils.getInstance().colorIndex(accountEntity.publicKey),
                        HeadNameUtil.abbreviateName(accountEntity.name ?: "")
                    )
                }

            }

            //show msg_sent img and resend btn
            val ivServiceReceived = chatRecyclerView.ivServiceReceived
            val rlResend = chatRecyclerView.rlResend

            // Send status is drawn only for own messages whose layout has ivServiceReceived, and
            // rlResend is then assumed to be non-null.
            if (messageEntity.msgFrom && ivServiceReceived != null) {
                var serverRecStatus = messageEntity.serverReceiveStatus

                // if entity has been to the server beyond 30 seconds received no responses from the server
                // should treat it as a read timeout occurred
                if (serverRecStatus == 0) {
                    // Example: a message created 45 seconds ago and still at status 0 is reported
                    // to onMessageTimedOut and drawn as failed. Only the local copy of the status
                    // becomes 2 here; the entity is not changed in this step.
                    val nowInstance = Calendar.getInstance()
                    val timeMillis = nowInstance.timeInMillis - messageEntity.createTime.timeInMillis
                    if (timeMillis > 30 * 1000) {
                        impl.onMessageTimedOut(messageEntity)
                        serverRecStatus = 2
                    }
                }

                // Statuses other than 0, 1 and 2 leave both views as they were.
                when (serverRecStatus) {
                    0 -> receiveMessageSending(ivServiceReceived, rlResend!!, messageEntity)
                    1 -> {
                        ivServiceReceived.visibility = View.VISIBLE
                        rlResend!!.visibility = View.GONE
                    }
                    2 -> receiveMessageFailed(ivServiceReceived, rlResend!!, messageEntity)

                }


            }


        }


    }

    /**
     * Shows the resend control and opens a confirm dialog on click. Confirming does nothing beyond
     * closing the dialog unless both isConnectedLiveData and isOnlineLiveData are true; both
     * values are dereferenced with !!.
     */
    private fun receiveMessageFailed(ivSent: View, rlResend: View, message: MessageEntity) {
        ivSent.visibility = View.GONE
        rlResend.visibility = View.VISIBLE
        rlResend.setOnClickListener {

            val resources = ToastDialog.ToastDialogData(
                R.string.dialog_resend_message_title,
                "", R.string.confirm, R.string.back
            )
            ToastDialog(context, resources)
                .apply { show() }
                .setConfirmListener {
                    it.dismiss()

                    MyApplication.instance.isConnectedLiveData.value!!.let {
                        if (!it) return@setConfirmListener
                    }

                    MyApplication.instance.isOnlineLiveData.value!!.let {
                        if (!it) return@setConfirmListener
                    }

                    ivSent.visibility = View.GONE
                    rlResend.visibility = View.GONE

                    // After asking the host to resend, the row goes back to the sending state,
                    // which registers a new timer and observer for this msgID.
                    impl.resendMessage(message)

                    receiveMessageSending(ivSent, rlResend, message)

                }

        }
    }

    /**
     * Hides both indicators while sending and watches the message row in the database. Status 1
     * shows the sent mark and 2 shows the resend control. If neither arrives, a 30-second timer
     * forces the failed state. The timer is stored under msgID so any path that settles the
     * message can cancel it.
     */
    fun receiveMessageSending(ivSent: View, rlResend: View, message: MessageEntity) {
        ivSent.visibility = View.GONE
        rlResend.visibility = View.GONE

        val timer = Timer()
        MessageObseverTimerManager.instance.putTimer(message.msgID, timer)
        val messageRepository = InjectorUtils.provideMessageRepository()
        val messageLiveData = messageRepository.messageDao.getMessageLiveData(message.msgID)

        // An object expression is used instead of a lambda so that removeObserver(this) can refer
        // to the observer itself.
        val observer = object : Observer<MessageEntity?> {
            override fun onChanged(it: MessageEntity?) {
                it?.let {
                    when (it.serverReceiveStatus) {
                        1 -> {
                            impl.onSendSucceeded()
                            ivSent.visibility = View.VISIBLE
                            rlResend.visibility = View.GONE
                            messageLiveData.removeObserver(this)
                            // The in-memory entity is updated too, so a later bind reads status 1
                            // and does not start tracking again.
                            message.serverReceiveStatus = 1
                            MessageObseverTimerManager.instance.cancelTimer(message.msgID)
                        }
                        2 -> {

                            receiveMessageFailed(ivSent, rlResend, message)
                            message.serverReceiveStatus = 2
                            MessageObseverTimerManager.instance.cancelTimer(message.msgID)
                        }
                    }
                }

            }

        }

        // TimerTask runs on the Timer's own background thread, so the view changes are posted to
        // Dispatchers.Main. If the scope has been cancelled, this launch does not run.
        timer.schedule(object : TimerTask() {
            override fun run() {
                launch(Dispatchers.Main) {
                    message.serverReceiveStatus = 2
                    receiveMessageFailed(ivSent, rlResend, message)
                    MessageObseverTimerManager.instance.cancelTimer(message.msgID)
                }
            }
        }, 30000)

        // Registered after the timer is scheduled. LiveData may deliver the current row
        // immediately, which can settle the status and cancel the timer at once.
        messageLiveData.observe(
            impl.getLifecycleOwner(), observer
        )


    }

    /**
     * Cancelling the scope stops pending launches from stopAnimation, launchOnContext and the send
     * timeout; any launch made afterwards never runs.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.cancel()
    }


    /**
     * Host-side hooks: the touch point for placing the menu, the lifecycle owner for LiveData
     * observers, the current contact, and the callbacks for delete, refresh, send success, head
     * click, timeout and resend.
     */
    interface ChatMessageAdapterImpl {
        /**
         * Read twice per menu display, once for x and once for y.
         */
        fun getTouchPoint(): Point
        fun getLifecycleOwner(): LifecycleOwner
        fun getContact(): ContactEntity?

        fun deleteMessage(message: MessageEntity)

        fun refreshMessages()

        fun onSendSucceeded()

        fun onHeadClick()

        fun onMessageTimedOut(message: MessageEntity)

        fun resendMessage(message: MessageEntity)
    }
}
