/*
 * Starts the HTTP stand-ins together on loopback: the chain RPC, contact storage and update
 * server on one port (the fixed addresses of the code), and one node server that the chain lists
 * under the official node's address, with chat, group and apps service. It sets the one setting,
 * the system property "renvonex.server", to that port.
 */
package com.renvonex.chat.stubs.http

class HttpStubs(imGateway: List<String>, groups: GroupDirectory = GroupBook()) {
    val chain = ChainRpcServer()
    val storage = ContactStorageServer()
    val update = UpdateServer()
    val official = Together(chain, storage, update)
    val node = NodeServer(chain, OFFICIAL_NODE, imGateway, groups)

    fun start(port: Int = 0): HttpStubs {
        official.startAll(port)
        node.start()
        chain.addNode(ChainRpcServer.Node(OFFICIAL_NODE, "official", (1..3).map { it to node.url }))
        System.setProperty("renvonex.server", official.url)
        return this
    }

    fun stop() {
        System.clearProperty("renvonex.server")
        node.stop()
        official.stop()
    }

    companion object {
        /** The official node's address that the app names for its default environment. */
        const val OFFICIAL_NODE = "nch1productofficialnodeplaceholder"

    }
}
