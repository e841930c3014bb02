/*
 * Rows match by txHash, and an equal hash with unequal fields is reported as changed contents.
 */
package com.renvonex.chat.util.diff

import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity

class CIPALHistoryDiffCallback(oldData: List<CIPALHistoryEntity>, newData: List<CIPALHistoryEntity>) :
    ListDiffCallback(oldData, newData, { (it as CIPALHistoryEntity).txHash })
