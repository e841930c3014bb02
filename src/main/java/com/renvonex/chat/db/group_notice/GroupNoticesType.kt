/*
 * Kinds of group notice; a join request is the only kind.
 */
package com.renvonex.chat.db.group_notice

enum class GroupNoticesType {
    GroupApply
}
