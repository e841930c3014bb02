/*
 * Runs as a foreground Android service that turns incoming chat events into system notifications
 * and polls the chain RPC for the outcome of pending claim transactions. onCreate posts the
 * persistent notification, registers with EventBus and observes two database LiveData streams.
 * Each emitted pending history row or claiming group launches a coroutine that fetches its
 * transaction, writes success or failure through a repository, and then either posts a
 * GroupClaimEvent or shows a notification. Message events are resolved to a contact or group on
 * the IO dispatcher and end in notifyChatMessage. Coroutines launched from the service scope are
 * cancelled in onDestroy, which also closes and resets the shared IMSClientBootstrap client.
 */
package com.renvonex.chat.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.bean.GroupClaimEvent
import com.renvonex.chat.bean.NewSingleGroupMessageEvent
import com.renvonex.chat.bean.NewSingleMessageEvent
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.restful.chain_rpc.ChainApiStore
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatActivity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.IPAL.CIPAL.cipal_history.CIPALHistoryDetailActivity
import com.renvonex.chat.util.BackgroundThread
import com.renvonex.chat.util.ConnectNodeInitUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.ipal.ChatIPALConnectManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Vector
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Retrofit
import com.renvonex.chat.restful.serverUrl
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implements CoroutineScope by delegating to coroutineScope, so every bare launch in this class
 * becomes a child of that scope and is cancelled with it in onDestroy.
 */
class IMService : LifecycleService(), CoroutineScope {
    /**
     * Supplies the parent Job; individual launches pick their own dispatcher (IO or the
     * BackgroundThread dispatcher) and ignore Default.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Default)

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Order matters here: the service becomes foreground first, then subscribes to EventBus, and
     * only then starts the database observers that launch polling coroutines.
     */
    @ObsoleteCoroutinesApi
    override fun onCreate() {
        super.onCreate()

        // NotificationCompat ignores the channel id below Android O, so an empty string is passed
        // there.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            "foreground"
        } else {
            ""
        }
        val builder = NotificationCompat.Builder(this, channelId)

        // The launch intent opens the app's entry activity when the persistent notification is
        // tapped.
        val resultIntent = packageManager.getLaunchIntentForPackage(packageName)
        // FLAG_UPDATE_CURRENT makes a second onCreate replace the extras of any existing
        // PendingIntent with request code 101 instead of keeping the old ones.
        val resultPendingIntent = PendingIntent.getActivity(
            this, 101, resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setPriority(NotificationCompat.PRIORITY_MIN)
        builder.setSmallIcon(R.drawable.ic_launcher)
        val ticker = getString(R.string.foreground_ticker)
        builder.setTicker(ticker)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(getString(R.string.foreground_content_text))
        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.setContentIntent(resultPendingIntent)
        // The same number 101 is used as the notification id, and setOngoing keeps the
        // notification from being swiped away while the service runs.
        startForeground(101, builder.build())
        // Needed for the two @Subscribe handlers to receive events; it is undone in onDestroy, and
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)

        // The observer is bound to this service's lifecycle, and every emission re-dispatches the
        // whole pending list, so each change to the table starts a polling coroutine again for
        // every row that is still pending.
        InjectorUtils.provideCipalHistoryRepository().dao.observePendingHistory().observe(this, Observer {
            it.toString()

            it.forEach { queryTransactionHashList(it) }
        })

        // Same pattern for groups whose claim is still in progress; each group goes to
        // queryGroupClaiming.
        InjectorUtils.provideGroupWithMembersRepository().dao.observeClaimingGroups().observe(this, Observer {
            it.toString()
            it.forEach { queryGroupClaiming(it) }
        })
    }

    /**
     * Cancels the scope first so no polling coroutine touches the client after it is closed;
     * resetting client and started lets a later bootstrap init begin from scratch.
     */
    override fun onDestroy() {
        coroutineScope.cancel()
        EventBus.getDefault().unregister(this)
        IMSClientBootstrap.instance.client?.close()
        IMSClientBootstrap.instance.client = null
        IMSClientBootstrap.instance.started = false
        super.onDestroy()
    }

    companion object

    /**
     * Delivered on the main thread; the group lookup runs on IO, and a session ID with no matching
     * group produces no notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewGroupMessageEvent(event: NewSingleGroupMessageEvent) {
        launch(Dispatchers.IO) {
            InjectorUtils.provideGroupWithMembersRepository()
                .getGroupWithMembersBySessionIDDirect(event.message.sessionID)?.let { group ->
                    val atList: List<ByteString> = try {
                        if (event.message.atMembers.isNotBlank()) {
                            event.message.atMembers.split(",").mapNotNull { member ->
                                member.takeIf { it.isNotBlank() }
                                    ?.let { ByteString.copyFrom(Numeric.hexToBytes(it)) }
                            }
                        } else {
                            listOf()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listOf<ByteString>()
                    }
                    // Each decoded key is turned back into hex and compared by exact string
                    // equality with the account's public key; this requires accountLiveData to
                    // already hold a value.
                    val atMe = atList.any {
                        Numeric.toHexString(it.toByteArray()) == MyApplication.instance.accountLiveData.value!!.publicKey
                    }
                    // The group contact is passed as the sender, so the notification title, id and
                    // tap target come from the group, and atAll counts the same as a personal
                    // mention.
                    notifyChatMessage(
                        event.message,
                        group.groupContact,
                        group.members,
                        atMe || event.message.atAll
                    )
                }
        }
    }

    /**
     * Events without a sender key are dropped; otherwise the contact is looked up on IO, and
     * senders not found in the contact table produce no notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewSingleMessageEvent(event: NewSingleMessageEvent) {
        if (event.fromPublicKey.isNotBlank()) {
            launch(Dispatchers.IO) {
                InjectorUtils.provideContactRepository()
                    .getContactByPublicKeyDirect(event.fromPublicKey)?.let { from ->
                        notifyChatMessage(event.messageEntity, from)
                    }
            }
        }
    }

    /**
     * Only an intent with CONNECT_DIRECT set to true and a non-empty SERVER_LIST starts the IM
     * client with those endpoints; a null intent or missing extras leave the connection untouched.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            if (it.getBooleanExtra("CONNECT_DIRECT", false)) {
                val endpoints = it.getStringArrayListExtra("SERVER_LIST")
                if (!endpoints.isNullOrEmpty()) {
                    IMSClientBootstrap.instance.init(Vector(endpoints.toList()))
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Holds the single connection coroutine started by getServiceTCP, so that a newer call can
     * cancel the previous one.
     */
    private var job: Job? = null

    /**
     * Each attempt runs in its own IO coroutine; on any exception it waits 2 seconds and calls
     * itself, which launches a fresh coroutine, so polling repeats until a query completes or the
     * 20-second window since claimTime has passed.
     */
    private fun queryGroupClaiming(groupContactEntity: ContactEntity){
        val contactPublicKey = groupContactEntity.txHash
        launch(Dispatchers.IO) {
            try {
                val now = Calendar.getInstance().timeInMillis
                val callInstant = groupContactEntity.claimTime.timeInMillis
                // Example: a claim made 15 s ago is queried, while one made 25 s ago is marked
                // failed (status -1) with the generic failure text and no network call.
                if (now - callInstant > 20000) {
                    val groupContactResult =
                        InjectorUtils.provideGroupWithMembersRepository().updateClaimStatus(
                            -1,
                            groupContactEntity.txHash,
                            groupContactEntity.claimTime.time,
                            getString(R.string.cipal_claim_failed_message)
                        )
                    // Subscribers get the updated group result with false meaning the claim
                    // failed.
                    EventBus.getDefault().post(GroupClaimEvent(groupContactResult, false))
                } else {
                    val environment = com.renvonex.chat.constant.environment
                    // The environment ordinal picks the RPC base URL; any other ordinal throws,
                    // which lands in the catch below and retries until the window closes.
                    val endpoint = when (environment.ordinal) {
                        0 -> "http://rpc.chain.example"
                        1 -> "http://203.0.113.10/rpc/"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A new Retrofit client is built on every attempt; the endpoint passes through
                    // serverUrl before being used as the base URL.
                    val retrofit = Retrofit.Builder().baseUrl(serverUrl(endpoint))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    val apiService = retrofit.create(ChainApiStore::class.java)
                    val txData =
                        apiService.getTransaction(groupContactEntity.txHash)
                    val txResult = txData.logs
                    var txDate: Date? = null
                    val txTimesTamp = txData.timestamp
                    // The timestamp must match whole seconds with a literal Z and is read as UTC;
                    // if it is missing or shaped differently, txDate stays null and the status is
                    // still recorded with a null date.
                    try {
                        val parser =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        parser.timeZone = java.util.TimeZone.getTimeZone("UTC")
                        txDate = parser.parse(txTimesTamp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The outcome depends only on the first log entry: a null log list counts as
                    // failure, and the failure reason stored is that entry's log text or an empty
                    // string.
                    if (txResult != null && txResult[0].success) {
                        val groupContactResult =
                            InjectorUtils.provideGroupWithMembersRepository().updateClaimStatus(1, txData.txHash, txDate)
                        EventBus.getDefault().post(GroupClaimEvent(groupContactResult, true))
                    } else {
                        val groupContactResult =
                            InjectorUtils.provideGroupWithMembersRepository().updateClaimStatus(
                                -1,
                                txData.txHash,
                                txDate,
                                txResult?.get(0)?.log ?: ""
                            )
                        EventBus.getDefault().post(GroupClaimEvent(groupContactResult, false))
                    }
                }
            } catch (e: Exception) {
                // Any failure from the RPC, the parsing or the repository ends here; the retry
                // below starts a new coroutine, and this one then finishes.
                e.message

                //retry querying the claim transaction result
                delay(2000)
                queryGroupClaiming(
                    groupContactEntity
                )
            }
        }
    }

    /**
     * Same polling shape as queryGroupClaiming, but for CIPAL history: a 60-second window, a
     * 3-second retry, results stored with insertHistoryByHash and reported as notifications rather
     * than events, on the BackgroundThread dispatcher.
     */
    private fun queryTransactionHashList(pendingHistory: CIPALHistoryEntity) {
        // The transaction hash, later put into the notification intent so the detail screen can
        // find the row.
        val contactPublicKey = pendingHistory.txHash

        "start query$pendingHistory.hash"

        launch(BackgroundThread.instance.dispatcher) {
            try {
                val now = Calendar.getInstance().timeInMillis
                val callInstant = pendingHistory.claimTime.timeInMillis
                // Example: claimed 30 s ago, it is queried; claimed 70 s ago, it is stored as
                // failed with the generic text, and no notification is shown.
                if (now - callInstant > 60000) {
                    InjectorUtils.provideCipalHistoryRepository().insertHistoryByHash(
                        false,
                        pendingHistory.txHash,
                        pendingHistory.claimTime.time,
                        getString(R.string.cipal_claim_failed_message)
                    )
                } else {
                    val environment = com.renvonex.chat.constant.environment
                    val endpoint = when (environment.ordinal) {
                        0 -> "http://rpc.chain.example"
                        1 -> "http://203.0.113.10/rpc/"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val retrofit = Retrofit.Builder().baseUrl(serverUrl(endpoint))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    val apiService = retrofit.create(ChainApiStore::class.java)
                    val txData =
                        apiService.getTransaction(pendingHistory.txHash)
                    val txResult = txData.logs
                    var txDate: Date? = null
                    val txTimesTamp = txData.timestamp
                    try {
                        val parser =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        parser.timeZone = java.util.TimeZone.getTimeZone("UTC")

                        txDate = parser.parse(txTimesTamp)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (txResult != null && txResult[0].success) {
                        val historyResult =
                            InjectorUtils.provideCipalHistoryRepository().insertHistoryByHash(
                                true,
                                txData.txHash,
                                txDate,
                                ""
                            )
                        // The row id returned by the insert becomes the notification id, so each
                        // history row gets its own notification.
                        showIPALNotification(contactPublicKey, historyResult, true)

                    } else {
                        val historyResult =
                            InjectorUtils.provideCipalHistoryRepository().insertHistoryByHash(
                                false,
                                txData.txHash,
                                txDate,
                                txResult?.get(0)?.log ?: ""
                            )
                        showIPALNotification(contactPublicKey, historyResult, false)
                    }
                    // After a chat-server claim settles, whether it succeeded or failed, the IM
                    // connection is torn down and rebuilt.
                    if (pendingHistory.nodeType == IPAL_SERVER_TYPE.CHAT_SERVER) {
                        getServiceTCP()
                    }
                }
            } catch (e: Exception) {
                e.message

                //resend to query cipal's transaction result
                delay(3000)
                queryTransactionHashList(pendingHistory)
            }
        }
    }

    /**
     * Closes and resets the shared IM client, cancels any earlier connect job and posts 0 to
     * unreadCountLiveData, then runs ChatIPALConnectManager on IO. The callbacks post -1 when a
     * gateway connection starts or fails, and they initialize the bootstrap once endpoints arrive.
     */
    private fun getServiceTCP() {
        IMSClientBootstrap.instance.client?.close()
        IMSClientBootstrap.instance.client = null
        IMSClientBootstrap.instance.started = false

        job?.cancel()
        MyApplication.instance.unreadCountLiveData.postValue(0)
        job = launch(Dispatchers.IO) {
            val chatIPALConnectManager = ChatIPALConnectManager(object :
                ChatIPALConnectManager.ConnectToServerImpl {
                override fun connectToGateway(
                    manager: ChatIPALConnectManager,
                    address: String,
                    callback: (List<String>) -> Unit
                ) {
                    MyApplication.instance.unreadCountLiveData.postValue(-1)
                }

                // ConnectNodeInitUtils.init runs in GlobalScope, outside the service scope, so
                // onDestroy does not cancel it; the bootstrap is initialized with the endpoints
                // without waiting for it.
                override fun onEndpointsReceived(endpoints: List<String>) {
                    GlobalScope.launch(Dispatchers.IO) {
                        ConnectNodeInitUtils.init()
                    }
                    IMSClientBootstrap.instance.init(Vector(endpoints))
                }

                override fun onConnected() {
                }

                override fun onGatewayFetched() {
                }

                override fun onConnecting() {
                }

                override fun onConnectFailed() {
                    MyApplication.instance.unreadCountLiveData.postValue(-1)
                }

            })
            chatIPALConnectManager.start()
        }
        job!!.start()
    }

    private fun showIPALNotification(
        contactID: String,
        historyID: Long,
        transactionResult: Boolean
    ) {

        val notificationIntent = Intent(this@IMService, CIPALHistoryDetailActivity::class.java)
        notificationIntent.putExtra("EXTRA_CIPAL_HISTORY", contactID)
        // One notification and one PendingIntent per history row.
        val cipalID = historyID.toInt() + 100000
        // Example: history row 42 gives request code and notification id 100042; FLAG_ONE_SHOT
        // lets the PendingIntent fire only once.
        val pendingIntent =
            PendingIntent.getActivity(
                this@IMService,
                cipalID,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT
            )

        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            "ipal"
        } else {
            ""
        }
        val builder = NotificationCompat.Builder(this, channelId)

        val notifyDefault: Int
        val sound = Constants.notificationSound
        val vibrator = Constants.notificationVibrator

        // Both flags give DEFAULT_ALL, sound alone DEFAULT_SOUND, vibration alone DEFAULT_VIBRATE,
        // neither 0; on Android O and later the channel's own settings govern sound and vibration
        // instead of these defaults.
        notifyDefault =
            if (sound && vibrator) {
                Notification.DEFAULT_ALL
            } else {
                if (sound) {
                    Notification.DEFAULT_SOUND
                } else {
                    if (vibrator) {
                        Notification.DEFAULT_VIBRATE
                    } else {
                        0
                    }

                }
            }

        builder.setDefaults(notifyDefault)

        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setContentTitle(getText(R.string.notif_channel_name_ipal))

        builder.setContentText(if (transactionResult) getString(R.string.notif_channel_name_ipal_message_success) else getString(R.string.notif_channel_name_ipal_message_fail))

        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        // Get an instance of the NotificationManager service
        val mNotifyMgr =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Build the notification and issues it with notification manager.
        mNotifyMgr.notify(cipalID, builder.build())
    }


    /**
     * Suspends because it runs on IO and switches to Main only to post. If the sender is the chat
     * currently open, it plays just the in-chat vibration or sound and posts nothing; otherwise it
     * builds the text and posts a notification unless mute or stranger rules suppress it.
     */
    suspend fun notifyChatMessage(
        message: MessageEntityImpl,
        from: ContactEntity,
        members: List<GroupMemberEntity>? = null,
        atMe: Boolean = false
    ) {
        MyApplication.instance.contactLiveData.value?.let {
            // Keys are compared with any 0x prefix removed, so "0xab12" and "ab12" count as the
            // same contact.
            if (it.publicKey.removePrefix("0x") == from.publicKey.removePrefix("0x")) {
                if (Constants.inChatNotificationVibrator) {

                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // A 500 ms one-shot vibration; the branch below O uses the older
                        // vibrate(long) call with the same length.
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                500L,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else vibrator.vibrate(500L)
                }
                if (Constants.inChatNotificationSound) {
                    val uri: Uri =
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val ringtone = RingtoneManager.getRingtone(applicationContext, uri)
                    ringtone.play()
                }
                return
            }
        }

        // The text starts with the mention notice when atMe is true; example: a mentioned IMAGE
        // message gives the mention string followed by the image string.
        var notificationStringBuilder = StringBuilder(
            if (atMe) getString(R.string.you_were_mentioned) else ""
        )

        // Types other than the four listed add nothing, so an unmentioned message of another type
        // leaves the text blank and no notification is posted.
        notificationStringBuilder.append(
            when (message.msgType) {
                ChatMessageType.TEXT -> getString(R.string.text)
                ChatMessageType.Audio -> getString(R.string.audio)
                ChatMessageType.IMAGE -> getString(R.string.image)
                ChatMessageType.GROUP_INVITE -> getString(R.string.group_invite)
                else -> ""
            }
        )

        // message type 0 is a one-to-one chat, 1 a group chat
        if (notificationStringBuilder.isNotBlank()) {
            // Group lines are prefixed with the sender's alias from the member list, or the first
            // 12 characters of its public key when no member matches, which requires that key to
            // be at least 12 characters long.
            if (message.type == 1) {
                val member = members?.firstOrNull { it.publicKey == message.publicKey }
                notificationStringBuilder = StringBuilder(
                    "${member?.alias
                        ?: message.publicKey.substring(0, 12)}: $notificationStringBuilder"
                )
            }
        } else return

        withContext(Dispatchers.Main) {
            // Because && binds tighter than ||, a mention overrides both the mute flag and the
            // stranger flag.
            if (!from.muteNotification && !from.stranger || atMe) {

                // Type 0 opens ChatActivity with the contact; any other type opens
                // GroupChatActivity by contactID, and start_from is 1 in both cases.
                val intent = if (message.type == 0) {
                    Intent(this@IMService, ChatActivity::class.java).apply {
                        putExtra("contact", from)
                        putExtra("start_from", 1)
                    }
                } else {
                    Intent(this@IMService, GroupChatActivity::class.java).apply {
                        putExtra("GROUP_CONTACT_ID", from.contactID)
                        putExtra("start_from", 1)
                    }
                }
                // contactID serves as both the request code and the notification id, so a newer
                // message from the same contact or group replaces the earlier notification.
                val pendingIntent =
                    PendingIntent.getActivity(
                        this@IMService, from.contactID,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT
                    )

                val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    "chat"
                } else {
                    ""
                }
                val builder = NotificationCompat.Builder(this@IMService, channelId)

                val notifyDefault: Int
                val sound = Constants.notificationSound
                val vibrator = Constants.notificationVibrator

                // Same sound and vibration mapping as in showIPALNotification, read again on every
                // call so that changed settings take effect at once.
                notifyDefault =
                    if (sound && vibrator) {
                        Notification.DEFAULT_ALL
                    } else {
                        if (sound) {
                            Notification.DEFAULT_SOUND
                        } else {
                            if (vibrator) {
                                Notification.DEFAULT_VIBRATE
                            } else {
                                0
                            }

                        }
                    }

                builder.setDefaults(notifyDefault)

                builder.setSmallIcon(R.drawable.ic_launcher)
                builder.setContentTitle(from.alias)

                builder.setContentText(notificationStringBuilder.toString())

                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                builder.setAutoCancel(true)
                builder.setContentIntent(pendingIntent)

                // Get an instance of the NotificationManager service
                val mNotifyMgr =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Build the notification and issues it with notification manager.
                mNotifyMgr.notify(from.contactID, builder.build())
            }
        }

    }
}
