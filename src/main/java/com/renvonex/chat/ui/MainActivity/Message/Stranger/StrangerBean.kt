/*
 * Holds an optional Calendar time and an Int size defaulting to zero.
 */
package com.renvonex.chat.ui.MainActivity.Message.Stranger

import java.util.Calendar

data class StrangerBean(var time: Calendar?=null, var size:Int =0)
