/*
 * Declares an empty interface that IMSClientInterface extends.
 */
package com.renvonex.chat.im.core.interf

interface FIMSClientInterface
