/*
 * Host activity callbacks for showing a fragment and ending a search.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

import androidx.fragment.app.Fragment

interface GroupNoticeSessionActivityImpl {
    fun showFragment(fragment: Fragment)

    fun cancelSearch()
}
