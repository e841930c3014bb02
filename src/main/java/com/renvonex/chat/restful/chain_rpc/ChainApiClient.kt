/*
 * A singleton object that declares no members.
 */
package com.renvonex.chat.restful.chain_rpc

object ChainApiClient
