package com.renvonex.chat.util.diff

/**
 * Sessions and group notices, compared as StrangerSessionDiffCallback compares sessions.
 */
class SessionDiffCallback(oldData: List<Any?>, newData: List<Any?>) : ListDiffCallback(oldData, newData)
