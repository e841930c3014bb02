/*
 * Screen that supplies only its layout and adds no view or data setup of its own.
 */
package com.renvonex.chat.ui.IPAL

import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity

class IPALDescActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ipal_desc
    }
}
