/*
 * Shows the stranger chat sessions with unread ones on top and lets the user select and delete
 * them. Each emission of the observed session list is sorted and diffed into the adapter, but
 * while edit mode is on it is parked in sessionBackup so rows stay still under the selection. The
 * title bar toggles edit mode, and exitEditMode either applies the parked list or clears the
 * per-row flags. Deleting sends a cache-delete request for each selected contact, removes the
 * contact, refreshes stranger sessions and then leaves edit mode on the main dispatcher.
 */
package com.renvonex.chat.ui.MainActivity.Message.Stranger

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.getContactByContactIDDirect
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.db.session.updateStrangerSession
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.view.TitleBarShort
import com.renvonex.chat.util.MyLinearLayoutManager
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.activity_stranger_session.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StrangerSessionActivity : BaseActivity() {

    /**
     * Created in init with an empty list; initData attaches it to the recycler and replaces its
     * sessions on later emissions.
     */
    val adapter: StrangerSessionAdapter
    /**
     * Decides whether session emissions reach the adapter or are only stored in sessionBackup.
     */
    var editing = false
    /**
     * Latest emission received during edit mode, or null if none arrived; exitEditMode applies it
     * and resets it to null.
     */
    var sessionBackup: MutableList<SessionEntity>? = null

    init {
        adapter = StrangerSessionAdapter(ArrayList(), this)

    }

    override fun initView() {

        // The delete button is enabled with PrimaryColor while anything is checked, and disabled
        // with the SessionMessageTime colour otherwise.
        adapter.anyChecked.observe(this, Observer {
            findViewById<TextView>(R.id.tvDelete).isEnabled = it
            if (it) {
                findViewById<TextView>(R.id.tvDelete)
                    .setTextColor(ContextCompat.getColor(context, R.color.PrimaryColor))
            } else {
                findViewById<TextView>(R.id.tvDelete)
                    .setTextColor(ContextCompat.getColor(context, R.color.SessionMessageTime))
            }
        })

        findViewById<TitleBarShort>(R.id.titleBar)
            .setOnRightClickListener {
                // Both branches fall through to the toggle below, so exitEditMode runs while
                // editing is still true.
                if (editing) {
                    exitEditMode(this)
                } else {
                    findViewById<TitleBarShort>(R.id.titleBar)
                        .setRightText(getString(R.string.cancel))
                    findViewById<ConstraintLayout>(R.id.rlEditBottom).visibility = View.VISIBLE
                    // Setting showPreview on every row and redrawing all rows puts the list into
                    // its selectable state.
                    for (session in adapter.sessions) {
                        session.showPreview = true
                    }
                    adapter.notifyDataSetChanged()
                }
                editing = !editing
            }

        findViewById<TextView>(R.id.tvDelete)
            .setOnClickListener {
                showLoading2()
                launch {

                    // Rows whose hasDraft flag is set are the ones deleted; their contactIDs are
                    // gathered before any deletion starts.
                    val uids = ArrayList<Int>()
                    for (session in adapter.sessions) {
                        if (session.hasDraft) {
                            uids.add(session.contactID)
                        }
                    }
                    for (item in uids) {

                        val contact =
                            InjectorUtils.provideContactRepository().getContactByContactIDDirect(item)

                        // Missing contacts are skipped, so neither a server request nor a local
                        // delete happens for them.
                        if (contact != null) {
                            // ask the server to drop its cached messages of this session
                            val deleteProtoBuilder = NetMessageProto.DeleteCacheMsg.newBuilder()
                            deleteProtoBuilder.action = NetMessageProto.DeleteAction.DELETE_ACTION_SESSION
                            deleteProtoBuilder.relatedPubKey =
                                ByteString.copyFrom(Numeric.hexToBytes(contact.publicKey))

                            // The sender is the account's own public key decoded from hex, so
                            // accountLiveData must hold an account here or the !! throws.
                            IMSClientBootstrap.instance
                                .sendMessage(
                                    Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                                    byteArrayOf(),
                                    "renvonex.DeleteCacheMsg",
                                    (deleteProtoBuilder.build()).toByteString()
                                )

                            // The contact is removed locally as soon as the request is handed
                            // over, without waiting for any reply.
                            InjectorUtils.provideContactRepository().deleteContact(contact)
                        }


                    }

                    // Runs once after every selected contact is handled.
                    InjectorUtils.provideSessionRepository().updateStrangerSession()

                    // Editing is reset here because this path does not pass through the title bar
                    // toggle.
                    withContext(Dispatchers.Main, block = {
                        dismissLoading()
                        exitEditMode(this@StrangerSessionActivity)
                        editing = false
                    })
                }
            }

        findViewById<TextView>(R.id.tvAllSelect)
            .setOnClickListener {

                // anyChecked is only written when it was false, avoiding a redundant emission; it
                // must already hold a value.
                for (item in adapter.sessions) {
                    item.hasDraft = true
                }

                if (!adapter.anyChecked.value!!) {
                    adapter.anyChecked.value = true
                }

                adapter.notifyDataSetChanged()

            }
    }

    override fun initData() {
        val decorView: View = window.decorView
        // SYSTEM_UI_FLAG_VISIBLE carries no flags, so any earlier system UI flags are cleared.
        val uiOptions: Int = View.SYSTEM_UI_FLAG_VISIBLE

        decorView.systemUiVisibility = uiOptions
        // The loading indicator stays up until the first session emission arrives.
        showLoading2()
        recycler.layoutManager = MyLinearLayoutManager(context)
        recycler.adapter = adapter
        InjectorUtils.provideSessionRepository().sessionDao.observeSessions()
            .observe(this, Observer {
                if (editing) {
                    sessionBackup = it.toMutableList()
                } else {
                    val sessions = sortSessions(it.toMutableList())
                    // The adapter list is swapped before dispatching the diff so rebinding reads
                    // the new rows.
                    val diff = DiffUtil.calculateDiff(
                        StrangerSessionDiffCallback(
                            adapter.sessions,
                            sessions
                        )
                    )
                    adapter.sessions = sessions.toMutableList()
                    diff.dispatchUpdatesTo(adapter)
                }
                dismissLoading()
            })

    }

    // sessions with unread messages come first
    fun sortSessions(sessions: MutableList<SessionEntity>): MutableList<SessionEntity> {
        // Unread and read sessions are sorted separately by lastMsg.time, newest first, then
        // written back into the same list. Example with (unread, time): A(0,5), B(2,1), C(1,9),
        // D(0,7) becomes C, B, D, A.
        val withUnread = ArrayList<SessionEntity>()
        val withoutUnread = ArrayList<SessionEntity>()


        for (item in sessions) {
            if (item.unreadCount > 0) {
                withUnread.add(item)
            } else {
                withoutUnread.add(item)
            }
        }

        if (withUnread.size > 1) {
            //sort desc by time
            withUnread.sortByDescending { it.lastMsg.time }
        }
        if (withoutUnread.size > 1) {
            withoutUnread.sortByDescending { it.lastMsg.time }
        }
        // result is the caller's own list; clearing it loses nothing because both partitions
        // already hold its items.
        val result = sessions
        result.clear()
        result.addAll(withUnread)
        result.addAll(withoutUnread)
        return result
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stranger_session
    }


    companion object {

        /**
         * With a parked emission, the sorted backup becomes the adapter list; otherwise existing
         * rows drop showPreview and hasDraft. Either way every row is redrawn without a diff.
         */
        fun exitEditMode(activity: StrangerSessionActivity) {
            activity.findViewById<TitleBarShort>(R.id.titleBar)
                .setRightText(activity.getString(R.string.edit))
            activity.findViewById<ConstraintLayout>(R.id.rlEditBottom).visibility = View.GONE

            if (activity.sessionBackup != null) {
                val sessions = activity.sessionBackup!!.toMutableList()
                // The return value is ignored because sortSessions reorders the list in place.
                activity.sortSessions(sessions)
                activity.adapter.sessions = sessions
                activity.sessionBackup = null
            } else {
                for (session in activity.adapter.sessions) {
                    session.showPreview = false
                    session.hasDraft = false
                }
            }
            activity.adapter.notifyDataSetChanged()
        }

    }
}
