/*
 * Empty interface that NodeServerStore extends; it declares no members of its own.
 */
package com.renvonex.chat.restful.node_server_api

interface FNodeServerStore {

}
