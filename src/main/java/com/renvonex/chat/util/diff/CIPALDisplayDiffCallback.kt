/*
 * Items match by their IPAL item's operatorAddress, and contents are compared by equality.
 */
package com.renvonex.chat.util.diff

import com.renvonex.chat.restful.chain_rpc.bean.IPALItemDisplay

class CIPALDisplayDiffCallback(oldData: List<IPALItemDisplay>, newData: List<IPALItemDisplay>) :
    ListDiffCallback(oldData, newData, { (it as IPALItemDisplay).ipalItem.operatorAddress })
