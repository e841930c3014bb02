/*
 * Manages chat history: a switch that decides whether chats are wiped on logout, and a button that
 * wipes all chats at once. The switch state is stored through SPUtil under
 * clear_chat_after_logout. initData loads it with a default of false, and each accepted change
 * writes it back. clearChatHistory first sends a DeleteCacheMsg with the delete-all action to the
 * IM server, addressed by the account's public key, and then clears local messages and sessions.
 */
package com.renvonex.chat.ui

import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.ui.dialog.ConfirmDialog
import com.renvonex.chat.ui.dialog.ToastDialog
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.SPUtil
import kotlinx.android.synthetic.main.activity_chat_history.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatHistoryActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_chat_history

    override fun initAction() {
        settingMenuCleanHistoryAfterLogout.setOnClickListener {
            // switchStatus is the requested new state, the inverse of what the switch shows now.
            // Turning the option on needs confirmation, while turning it off takes effect at once.
            val switchStatus = !settingMenuCleanHistoryAfterLogout.switchStatus
            if (switchStatus) {
                val dialog = ConfirmDialog(this, ConfirmDialog.ConfirmDialogData(
                    getString(R.string.chat_history_clear_history_after_logout_dialog_content),
                    R.string.chat_history_clear_history_after_logout_dialog_button
                ))
                dialog.show()
                dialog.setOnOkClickListener {
                    it.dismiss()
                    // The switch and the stored value change only when OK is pressed, so closing
                    // the dialog any other way leaves the setting off.
                    settingMenuCleanHistoryAfterLogout.switchStatus = switchStatus
                    SPUtil<Boolean>("clear_chat_after_logout").put(switchStatus)
                }
            } else {
                settingMenuCleanHistoryAfterLogout.switchStatus = switchStatus
                SPUtil<Boolean>("clear_chat_after_logout").put(switchStatus)
            }
        }
        settingMenuClearAll.setOnClickListener {
            val dialog = ToastDialog(
                this, ToastDialog.ToastDialogData(
                    R.string.chat_history_clear_history_dialog_title,
                    getString(R.string.chat_history_clear_history_dialog_content),
                    R.string.chat_history_clear_history_dialog_ok,
                    R.string.chat_history_clear_history_dialog_cancel
                )
            )
            dialog.show()
            dialog.setConfirmListener {
                it.dismiss()
                showLoading2()
                // A GlobalScope coroutine is not tied to this activity's lifecycle, so clearing
                // continues if the screen closes. Only dismissLoading is switched back to the main
                // thread.
                GlobalScope.launch {
                    clearChatHistory()
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                    }
                }
            }
        }
    }

    override fun initData() {
        settingMenuCleanHistoryAfterLogout.switchStatus =
            SPUtil<Boolean>("clear_chat_after_logout").get(false)
    }
}

/** Clears every chat of the logged-in account, on the server (its cache) and here. */
suspend fun clearChatHistory() {
    val deleteCacheMsg = NetMessageProto.DeleteCacheMsg.newBuilder()
    deleteCacheMsg.action = NetMessageProto.DeleteAction.DELETE_ACTION_ALL

    // The account's hex public key is decoded to bytes for the first argument, and the non-null
    // assertion throws if no account is loaded.
    IMSClientBootstrap.instance.sendMessage(
        Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
        ByteArray(0),
        "renvonex.DeleteCacheMsg", deleteCacheMsg.build().toByteString()
    )
    // Local messages and sessions are removed only after the send call returns.
    InjectorUtils.provideSessionRepository().clearAllMessageAndSession()
}
