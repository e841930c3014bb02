/*
 * Abstract base implementing OnEventListener that declares no members of its own.
 */
package com.renvonex.chat.im

import com.renvonex.chat.im.core.listener.OnEventListener

abstract class FIMSEventListener:OnEventListener {

}
