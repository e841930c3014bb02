/*
 * Pairs an integer claim code with a claimed flag, compared by reference.
 */
package com.renvonex.chat.bean

class GroupClaimEvent (val claimCode:Int, val claimed: Boolean)
