package com.renvonex.chat.ui.view.GroupHeadPortrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvonex.chat.R
import com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession.GroupMemberAliasAndPk
import com.renvonex.chat.util.HeadColorUtils

class GroupHeadPortraitViewInSession @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_group_head_portrait_session, this, true)
    }

    fun bindMemberHead(tv: TextView, bean: GroupMemberAliasAndPk) {
        tv.visibility = View.VISIBLE

        val s = bean.alias.substring(0, bean.alias.offsetByCodePoints(0, 1))
        tv.text = s
        tv.background = ContextCompat.getDrawable(context, HeadColorUtils.getInstance().colorIndex(bean.publicKey))
    }
}
