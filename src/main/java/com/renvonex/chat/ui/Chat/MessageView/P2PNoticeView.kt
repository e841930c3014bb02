/*
 * Inflates item_p2p_notice into itself and binds no data; callers reach its child views through
 * findCachedView.
 */
package com.renvonex.chat.ui.Chat.MessageView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvonex.chat.R

class P2PNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_p2p_notice, this, true)
    }

    /**
     * The map is created on the first call. Each id is then looked up with findViewById once and
     * served from the map on later calls while the stored view is non-null.
     */
    fun findCachedView(id: Int): View {
        val cache = viewCache.let {
            if (it == null) {
                viewCache = hashMapOf()

                return@let viewCache!!
            }
            return@let it
        }

        val view = cache[id]
        if (view != null) {
            return view
        } else {
            val v = findViewById<View>(id)
            cache[id] = v
            return v
        }
    }

}
