/*
 * Shows one image chat message as a row of the chat list, for either side of the conversation.
 * initData must run first: it sets the message wrapper, picks the friend or own subview and the
 * image view that every other method uses. It then shows a decoded image at once, decodes it on an
 * IO coroutine, or downloads it. For own messages it follows upload progress from
 * UploadImageManager and watches the message row in the database. It also starts a 30-second timer
 * that shows Resend unless the server confirms receipt first. The timers are registered by message
 * id in MessageObseverTimerManager so either outcome can cancel them.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.ImageMessageBean
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.message.MessageEntityImpl
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.ui.Chat.MessageObseverTimerManager
import com.renvonex.chat.ui.Chat.P2PChat.BaseChatActivity
import com.renvonex.chat.ui.dialog.BigPictureDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.DownloadManager
import com.renvonex.chat.util.MessageHandleUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.UploadImageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class ImageMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ChatRecyclerViewImpl {

    /**
     * Set by initData; the methods below that read messageViewImpl, realView or ivMessage throw
     * UninitializedPropertyAccessException if called before it.
     */
    lateinit var messageViewImpl: MessageViewImpl
    lateinit var realView: View
    lateinit var ivMessage: ImageView
    /**
     * Created on first use by findCachedView; maps a layout id to the view found for it in this
     * row.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Bytes of the contact's hex public key, passed to MessageHandleUtils.handleImage when the
     * image is decoded.
     */
    lateinit var contactPublicKey: ByteArray

    override val tvTime: TextView
    override val rlResend: View
    private val belowNewMessagesView: View?

    init {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.item_message_image, this, true)
        // The row spans the list, so an own message sits at its right edge.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvTime = findViewById(R.id.tvTime)
        rlResend = findViewById(R.id.rlResend)
        belowNewMessagesView = findViewById(R.id.viewBelowAreNewMessages)
    }

    /**
     * Looked up in realView on each read, so it follows whichever subview initData selected.
     */
    override val chatHeadView: ChatHeadView get() {
        return realView.findViewById(R.id.chatHeadView)
    }

    override val llAlias: LinearLayout? get() {
        return realView.findViewById(R.id.llAlias)
    }

    override val ivServiceReceived: ImageView? get() {
        return null
    }

    override val viewBelowAreNewMessages: View? get() {
        return belowNewMessagesView
    }

    /**
     * Calls onViewVisible only when the window becomes visible while the new-messages marker is
     * shown.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val viewBelowNewMessages = viewBelowAreNewMessages
        if (viewBelowNewMessages != null && viewBelowNewMessages.visibility == View.VISIBLE && visibility == View.VISIBLE) messageViewImpl.onViewVisible()
    }

    /**
     * Receipt and timeout race here: a row update with serverReceiveStatus 1 hides Resend and
     * cancels the timer, while 30000 ms without it shows Resend. The context must be an Activity
     * that is also a LifecycleOwner, or the casts throw.
     */
    fun  startResendTimeout() {
        val timer = Timer()
        MessageObseverTimerManager.instance.putTimer(messageViewImpl.getMessageEntity().msgID, timer)
        val liveDate = InjectorUtils.provideMessageRepository().messageDao.getLiveMessage(messageViewImpl.getMessageEntity().msgID)
        val observer = object : Observer<MessageEntity?> {
            override fun onChanged(messageEntity: MessageEntity?) {
                if (messageEntity != null && messageEntity.serverReceiveStatus == 1) {
                    // A later rebind of the same entity then shows it received.
                    messageViewImpl.getMessageEntity().serverReceiveStatus = 1
                    rlResend.visibility = View.GONE
                    // Stops further callbacks for this message once receipt has been seen.
                    liveDate.removeObserver(this)
                    MessageObseverTimerManager.instance.cancelTimer(messageViewImpl.getMessageEntity().msgID)
                }
            }
        }

        timer.schedule(object : TimerTask() {
            override fun run() {
                (context as Activity).runOnUiThread {
                    rlResend.setVisibility(View.VISIBLE)
                    MessageObseverTimerManager.instance.cancelTimer(messageViewImpl.getMessageEntity().msgID)
                }
            }
        }, 30000L)

        // Observing with the activity as owner drops the observer when the activity is destroyed.
        liveDate.observe((context as LifecycleOwner), observer)
    }

    /**
     * Same race as startResendTimeout, but on the group message table.
     */
    fun startGroupResendTimeout() {
        val timer = Timer()
        MessageObseverTimerManager.instance.putTimer(messageViewImpl.getMessageEntity().msgID, timer)
        val liveDate = InjectorUtils.provideGroupMessageRepository().groupMessageDao.getLiveGroupMessage(messageViewImpl.getMessageEntity().msgID)
        val observer = object : Observer<GroupMessageEntity?> {
            override fun onChanged(messageEntity: GroupMessageEntity?) {
                if (messageEntity != null && messageEntity.serverReceiveStatus == 1) {
                    // A later rebind of the same entity then shows it received.
                    messageViewImpl.getMessageEntity().serverReceiveStatus = 1
                    rlResend.visibility = View.GONE
                    liveDate.removeObserver(this)
                    MessageObseverTimerManager.instance.cancelTimer(messageViewImpl.getMessageEntity().msgID)
                }
            }
        }

        timer.schedule(object : TimerTask() {
            override fun run() {
                (this@ImageMessageView.context as Activity).runOnUiThread {
                    rlResend.setVisibility(View.VISIBLE)
                    MessageObseverTimerManager.instance.cancelTimer(messageViewImpl.getMessageEntity().msgID)
                }
            }
        }, 30000L)

        liveDate.observe((context as LifecycleOwner), observer)
    }

    /**
     * Returns without binding anything when there is no contact, leaving the row's previous
     * content. messageViewImpl is assigned before any helper below reads it.
     */
    override fun initData(messageViewImpl: MessageViewImpl) {
        val contact =  messageViewImpl.getContact() ?: return
        val entityImpl = messageViewImpl.getMessageEntity()
        this.messageViewImpl = messageViewImpl

        val bytePublicKey: ByteArray = Numeric.hexToBytes(contact.publicKey)
        contactPublicKey = bytePublicKey

        // selectRealView chooses between the friend and own subviews; ivMessage is found only
        // inside the chosen one.
        realView = messageViewImpl.selectRealView(findCachedView(R.id.friendView), findCachedView(R.id.meView))
        ivMessage = realView.findViewById(R.id.ivMessage)

        // A cached decoded image is shown directly. Otherwise the raw bytes are decoded off the
        // main thread, and a null result means the image is not on disk, so it is downloaded.
        // Without message bytes nothing is shown.
        entityImpl.imageMessage?.let {
            showImage(it)
        } ?: run {
            messageViewImpl.getMessageBytes()?.let {
                messageViewImpl.launchOnContext(Dispatchers.IO) {
                    val imageBean = MessageHandleUtils.handleImage(entityImpl, contactPublicKey,it)
                    withContext(Dispatchers.Main) {
                        try {
                            imageBean?.let {
                                showImage(it)
                            } ?: run {
                                downloadImage(entityImpl)
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        if (entityImpl.msgFrom) {
            // 0: sending, 2: failed
            when(entityImpl.serverReceiveStatus) {
                0 -> {
                    handleSending(entityImpl)
                }

                2 -> {
                    showResendButton()
                }
            }
        }

        setOnClickListener {
            messageViewImpl.onItemClicked()
        }

        // Only an own image still waiting for the server gets the timeout. Type 0 reads the
        // one-to-one message table; any other type reads the group table.
        val sent = messageViewImpl.getMessageEntity()
        if (sent.msgFrom && sent.serverReceiveStatus == 0) {
            if (messageViewImpl.getType() == 0) {
                startResendTimeout()
            } else {
                startGroupResendTimeout()
            }
        }

    }

    /**
     * Searches this whole row, not realView. A missing id is stored as null, so it is searched
     * again on the next call, and the final !! then throws.
     */
    fun findCachedView(id: Int) : View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val cache = viewCache!!
        var view: View? = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view!!
    }

    /**
     * Confirming the dialog resends only when both connection LiveData values are true; otherwise
     * it just closes. A null value in either throws at the !!. A resend restarts the timeout,
     * re-uploads with the contact's key and follows the new upload's progress.
     */
    fun showResendButton() {
        rlResend.visibility = View.VISIBLE
        rlResend.setOnClickListener {
            val dialog = ToastDialog(context, ToastDialog.ToastDialogData(R.string.dialog_resend_message_title, "", R.string.confirm, R.string.back))
            dialog.show()
            dialog.setConfirmListener {
                it.dismiss()
                val contact = messageViewImpl.getContact() ?: return@setConfirmListener
                if ((MyApplication.instance.isConnectedLiveData.value)!! && (MyApplication.instance.isOnlineLiveData.value)!!) {
                    if (messageViewImpl.getType() == 0) {
                        startResendTimeout()
                    }
                    else {
                        startGroupResendTimeout()
                    }
                    rlResend.visibility = View.GONE
                    //Send Image
                    UploadImageManager.getInstance().upload(messageViewImpl.getMessageEntity(), contact.publicKey)
                    handleSending(messageViewImpl.getMessageEntity())
                }
            }
        }
    }

    /**
     * Does nothing unless the context is an Activity that is not destroyed. A tap opens the full
     * picture, and a long tap goes to bindMessageType and consumes the event.
     */
    fun showImage(imageMessageBean: ImageMessageBean) {
        if (context != null && context is Activity) {
            val activity = context as Activity
            if (!activity.isDestroyed) {
                Glide.with(activity).load(imageMessageBean.image).into(ivMessage)
                resizeImage(imageMessageBean.width, imageMessageBean.height)
                ivMessage.setOnClickListener {
                    BigPictureDialog(context, imageMessageBean.image).show()
                }

                ivMessage.setOnLongClickListener { it ->
                    messageViewImpl.bindMessageType(ChatMessageType.IMAGE, it)
                    true
                }
            }
        }
    }

    /**
     * Fits the image into a square of side Constants.imageSizeLimit, keeping its aspect. With a
     * limit of 400, a 300x200 image stays 300x200, and 1200x900 becomes 400x300 because the width
     * leads. 1000x1000 goes through the height branch and becomes 400x400. A side exactly equal to
     * the limit counts as over it, so 400x100 stays 400x100 through the scaling branch. Sizes are
     * truncated to Int and also returned as a list.
     */
    fun resizeImage(width: Int, height: Int): List<Int> {
        val originWidth = width.toFloat()
        val originHeight = height.toFloat()
        val limit = Constants.imageSizeLimit

        var toScaledWidth: Float
        var toScaledHeight: Float

        if (originWidth < limit && originHeight < limit) {
            toScaledWidth = originWidth
            toScaledHeight = originHeight
        }
        else {
            if (originWidth > originHeight) {
                toScaledWidth = limit.toFloat()
                toScaledHeight = originHeight * (toScaledWidth / originWidth)
            }
            else {
                toScaledHeight = limit.toFloat()
                toScaledWidth = originWidth * (toScaledHeight / originHeight)
            }
        }

        //update layout
        val layoutParams = ivMessage.layoutParams
        layoutParams.width = toScaledWidth.toInt()
        layoutParams.height = toScaledHeight.toInt()

        ivMessage.layoutParams = layoutParams
        return listOf(layoutParams.width, layoutParams.height)
    }

    /**
     * Without a tracked upload for the message hash, the message is stored as failed (status 2)
     * and Resend shows. Otherwise the upload's progress drives the overlay. A null hash throws at
     * the !!.
     */
    @SuppressLint("SetTextI18n")
    fun handleSending(entityImpl: MessageEntityImpl) {
        val progress = UploadImageManager.getInstance().uploads[entityImpl.hash!!]
        if (progress == null) {
            messageViewImpl.launchOnContext(Dispatchers.IO) {
                entityImpl.serverReceiveStatus = 2
                // Type 0 is the one-to-one table and any other value the group table, matching the
                // casts below.
                if (entityImpl.type == 0) {
                    InjectorUtils.provideMessageRepository().updateMessage(entityImpl as MessageEntity)
                }
                else {
                    InjectorUtils.provideGroupMessageRepository().updateMessage(entityImpl as GroupMessageEntity)
                }
            }

            showResendButton()
            return
        }

        progress.progress
            .observe(context as LifecycleOwner, object : Observer<Float> {
                override fun onChanged(t: Float?) {
                    // A row rebound to another message stops following this upload.
                    if (messageViewImpl.getMessageEntity().msgID != entityImpl.msgID) {
                        progress.progress.removeObserver(this)
                        return
                    }
                    // Progress below 0 means failure: the overlay goes and Resend shows. From 0 up
                    // to below 1 it shows a percentage, for example 0.423 gives "42 %". Exactly 1
                    // hides the overlay.
                    val progress = t!!
                    if (progress < 0) {
                        findCachedView(R.id.clUploadProgress).visibility = View.GONE
                        showResendButton()
                    } else if (progress < 1.0f) {
                        val clResendButton = findCachedView(R.id.clUploadProgress) as ConstraintLayout
                        clResendButton.visibility = View.VISIBLE
                        val tvResendButton = findCachedView(R.id.tvProgress) as TextView
                        tvResendButton.text = (progress * 100).toInt().toString() + " %"
                    } else if (progress == 1.0f) {
                        val clResendButton = findCachedView(R.id.clUploadProgress) as ConstraintLayout
                        clResendButton.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * msgData holds hex of a ChatProto.Image with the id, width and height. The placeholder is
     * sized to those dimensions, so the row keeps its size until the real image arrives.
     */
    private fun downloadImage(entityImpl: MessageEntityImpl) {
        val imageMetaInfo = ChatProto.Image.parseFrom(Numeric.hexToBytes(entityImpl.msgData))
        resizeImage(imageMetaInfo.width, imageMetaInfo.height)
        ivMessage.setImageResource(R.drawable.bg_chat_image_holder)

        // The file name comes from the image id in the message data.
        val baseDir = File(BaseChatActivity.chatImageDir + File.separator)
        val file = File(BaseChatActivity.chatImageDir + File.separator + imageMetaInfo.id)
        // Skips the download when the resolved path leaves the chat image directory, for example
        // an id containing "..".
        if (!isInsideDir(file, baseDir)) return
        // Any existing file with this name is removed first, so the download starts whenever the
        // delete succeeds.
        file.delete()
        if (!file.exists()) {
            val downloadManager = DownloadManager.instance
            val id = imageMetaInfo.id
            // Only a successful download is handled: the image is decoded again from the message
            // bytes on IO and shown on Main, provided the context is still a live Activity. On
            // failure the placeholder stays.
            val callback = fun(result: Boolean) {
                if (result) {
                    context?.let {
                        if (it !is Activity || it.isDestroyed) return@let

                        messageViewImpl.getMessageBytes()?.let {
                            messageViewImpl.launchOnContext(Dispatchers.IO) {
                                val imageBeanTemp = MessageHandleUtils.handleImage(entityImpl, contactPublicKey, it)
                                imageBeanTemp?.let {
                                    withContext(Dispatchers.Main) {
                                        showImage(it)
                                    }
                                }

                            }
                        }
                    }
                }
            }

            downloadManager.download(id, callback)

        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The appended separator keeps a
     * sibling from matching: with dir /a/img the prefix is "/a/img/", so /a/img2/x is rejected.
     */
    private fun isInsideDir(file: File, dir: File): Boolean {
        val dirPath = dir.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(dirPath)
    }
}
