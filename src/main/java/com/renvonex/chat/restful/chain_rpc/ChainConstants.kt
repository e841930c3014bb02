/*
 * A class with no members or constructor parameters.
 */
package com.renvonex.chat.restful.chain_rpc

class ChainConstants
