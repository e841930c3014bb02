/*
 * Serializable holder for a page title and a back-function string; two instances are equal when
 * both fields match.
 */
package com.renvonex.chat.ui.myWebview.data

import java.io.Serializable

class TitleBarData : Serializable {
    var title: String? = null
    var backFunc: String? = null


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TitleBarData) return false
        return title == o.title && backFunc == o.backFunc
    }

    /**
     * Every instance returns 0, so equal objects always share a hash code.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "TitleBarData(title=null, backFunc=null)"
    }
}
