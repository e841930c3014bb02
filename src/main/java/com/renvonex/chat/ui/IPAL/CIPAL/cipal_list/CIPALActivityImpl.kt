package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem

/**
 * Callbacks to the screen hosting the node list, for a picked node and for the loading indicator.
 */
interface CIPALActivityImpl {
    fun onNodeSelected(nodeIPALItem: NodeIPALItem)
    fun showSearchFragment()
    fun goBack()
}
