/*
 * Extends RegisterToChainUtils with a suspend claim call that never returns a response.
 */
package com.renvonex.chat.util.ipal

import com.renvonex.chat.restful.node_server_api.data.ClaimToChainResponse

// Always throws a NullPointerException.
suspend fun RegisterToChainUtils.reqAppsServer():
        ClaimToChainResponse? {
    throw NullPointerException()
}
