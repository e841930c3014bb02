package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import com.renvonex.chat.restful.chain_rpc.bean.NodeIPALItem

/**
 * Callbacks to the screen hosting the node list: a picked node, opening the search, going back.
 */
interface CIPALActivityImpl {
    fun onNodeSelected(nodeIPALItem: NodeIPALItem)
    fun showSearchFragment()
    fun goBack()
}
