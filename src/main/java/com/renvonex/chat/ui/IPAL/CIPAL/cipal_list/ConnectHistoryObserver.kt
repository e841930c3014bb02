/*
 * Turns the newest history entry for the view model's server type into a ConnectIPAL on its
 * connectResult. If there is no entry, it falls back to the application's current node of that
 * type. When neither exists, nothing is posted and connectResult keeps its previous value.
 */
package com.renvonex.chat.ui.IPAL.CIPAL.cipal_list

import androidx.lifecycle.Observer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity
import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE

class ConnectHistoryObserver(private val cipalListViewModel: CIPALListViewModel): Observer<CIPALHistoryEntity?> {
    override fun onChanged(nullableHistoryEntity: CIPALHistoryEntity?) {
        if (nullableHistoryEntity != null) {
            cipalListViewModel.connectResult.value = cipalListViewModel
                .ConnectIPAL(nullableHistoryEntity.nodeID, nullableHistoryEntity.claimStatus, nullableHistoryEntity.nodeAddress)
        } else {
            val nodeItem = when (cipalListViewModel.cipalType) {
                IPAL_SERVER_TYPE.CHAT_SERVER -> MyApplication.instance.nodeIpalItem
                IPAL_SERVER_TYPE.APPS_SERVER -> MyApplication.instance.nodeLiveData.value
                else -> null
            }

            if (nodeItem != null) {
                // The fallback uses the node's moniker as the name and a fixed status of 1.
                cipalListViewModel.connectResult.value = cipalListViewModel.ConnectIPAL(nodeItem!!.moniker,1, nodeItem!!.operatorAddress)
            }
        }
    }
}
