/*
 * Declares a singleton object that has no members.
 */
package com.renvonex.chat.restful.official_api

object ApiClient
