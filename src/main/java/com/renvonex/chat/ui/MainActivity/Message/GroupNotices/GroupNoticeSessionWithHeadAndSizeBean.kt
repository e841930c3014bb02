/*
 * Wraps a GroupNoticeSessionBean with a size count and a list of GroupMemberAliasAndPk entries.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices

import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupMemberAliasAndPk

data class GroupNoticeSessionWithHeadAndSizeBean(
    val groupNoticeSessionBean: GroupNoticeSessionBean,
    val size: Int,
    val aliasAndPks: List<GroupMemberAliasAndPk>
)
