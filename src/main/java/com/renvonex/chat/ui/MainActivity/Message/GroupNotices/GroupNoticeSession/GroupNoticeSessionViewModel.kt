/*
 * Turns each emission of the group-notice session table into display beans: a coroutine looks up,
 * for every session, its unread request count and up to four members' aliases and public keys,
 * then publishes the whole list at once.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSessionWithHeadAndSizeBean
import kotlinx.coroutines.launch

/**
 * The groups with join requests, each with its count of unread requests and up to four member
 * avatars.
 */
class GroupNoticeSessionViewModel : ViewModel() {
    val sessionList: LiveData<List<GroupNoticeSessionWithHeadAndSizeBean>> =
        MediatorLiveData<List<GroupNoticeSessionWithHeadAndSizeBean>>().apply {
            // Every database change launches a new coroutine over the full list; value is set only
            // after all sessions are looked up.
            addSource(InjectorUtils.provideUserDatabase().groupNoticeDao().observeNoticeSessions()) { beans ->
                viewModelScope.launch {
                    value = beans.map {
                        GroupNoticeSessionWithHeadAndSizeBean(
                            it,
                            InjectorUtils.provideGroupNoticeRepository().getGroupNoticeUnreadSize(it.contactID),
                            InjectorUtils.provideGroupWithMembersRepository().getGroupEearlyFourAliasAndPK(it.contactID)
                                .map { member -> GroupMemberAliasAndPk(member.alias, member.publicKey) }
                        )
                    }
                }
            }
        }
}
