package com.renvonex.chat.ui.Chat.GroupChat

import android.view.View

class GroupChatActivity : BaseGroupChatActivity() {
    var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once and keeps it for later calls
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry is never kept as a hit, so an ID with no view is looked up on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
