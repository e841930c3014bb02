/*
 * Starts the HTTP stand-ins together on loopback: the chain RPC, contact storage and update
 * server on one port (the fixed addresses of the code), and one node server that the chain lists
 * under the official node's address, with chat, group and apps service. The chain also lists a second
 * chat node with its own node server, and a third whose endpoint answers nothing (a loopback port
 * that no server holds). It sets the one setting, the system property "renvonex.server", to that port.
 */
package com.renvonex.chat.stubs.http

class HttpStubs(imGateway: List<String>, groups: GroupDirectory = GroupBook()) {
    val chain = ChainRpcServer()
    val storage = ContactStorageServer()
    val update = UpdateServer()
    val official = Together(chain, storage, update)
    val node = NodeServer(chain, OFFICIAL_NODE, imGateway, groups)
    val second = NodeServer(chain, SECOND_NODE, imGateway, groups)

    fun start(port: Int = 0): HttpStubs {
        official.startAll(port)
        node.start()
        second.start()
        chain.addNode(ChainRpcServer.Node(OFFICIAL_NODE, "official", (1..3).map { it to node.url }))
        chain.addNode(ChainRpcServer.Node(SECOND_NODE, "second", listOf(1 to second.url)))
        val closed = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        chain.addNode(ChainRpcServer.Node(OFFLINE_NODE, "offline", listOf(1 to "http://127.0.0.1:$closed/")))
        System.setProperty("renvonex.server", official.url)
        return this
    }

    fun stop() {
        System.clearProperty("renvonex.server")
        node.stop()
        second.stop()
        official.stop()
    }

    companion object {
        /** The official node's address that the app names for its default environment. */
        const val OFFICIAL_NODE = "nch1productofficialnodeplaceholder"
        const val SECOND_NODE = "nch1secondnode"
        const val OFFLINE_NODE = "nch1offlinenode"

    }
}
