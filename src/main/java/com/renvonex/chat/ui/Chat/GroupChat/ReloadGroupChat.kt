/*
 * Reloads a group chat from the newest stored message in the group's session. If one exists,
 * history loading goes on from just after its server message ID. If none exists, the loading
 * indicators are hidden on the main thread.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.view.View
import android.widget.ProgressBar
import com.renvonex.chat.R
import com.renvonex.chat.bean.ReloadGroupChatEvent
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupWithMembers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseGroupChatActivity.reloadGroupChat(
    membersInfo: GroupWithMembers,
    activity: BaseGroupChatActivity,
    event: ReloadGroupChatEvent
) {
    val groupMessageRepo = InjectorUtils.provideGroupMessageRepository()
    val lastMsg =
        groupMessageRepo.getLastMessageBySessionIDDirect(membersInfo.groupContact.sessionID)
    if (lastMsg != null) {
        // The start ID is one past the last stored message, so a stored ID of 41 gives 42.
        activity.viewModel.loadHistoryMessage(
            membersInfo.groupContact,
            lastMsg.serverMsgID + 1,
            BaseGroupChatActivity.layoutManagerOf(activity)
        )
    } else {
        withContext(Dispatchers.Main) {
            activity.dismissLoading()
            val topLoading = activity.findCachedView(R.id.topLoading) as ProgressBar
            topLoading.visibility = View.GONE
        }
    }
}
