/*
 * Stand-in: the small HTTP base that the replacement servers (chain RPC, node server, contact
 * storage, update server) run on, over the JDK's own HttpServer, on loopback only.
 */
package com.renvonex.chat.stubs.http

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * Each request that reaches the single "/" context becomes a Request: the leading slash is
 * stripped from its path and its query is decoded. It is passed to answer() and the Reply is
 * written back. A null answer becomes a 404 JSON reply, and a thrown exception a 400 one. Together
 * shares one started port among several servers by asking each one in turn.
 */
class Request(val method: String, val path: String, val query: Map<String, String>, val contentType: String, val body: ByteArray) {
    /** The bytes of a multipart/form-data field, or null. */
    fun part(name: String): ByteArray? {
        val boundary = "--" + (contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return null })
        val text = String(body, Charsets.ISO_8859_1)
        for (piece in text.split(boundary)) {
            val head = piece.substringBefore("\r\n\r\n")
            if (!head.contains("name=\"$name\"")) continue
            return piece.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }
}

class Reply(val status: Int, val body: ByteArray, val type: String = "application/json")

abstract class LoopbackServer {
    private var http: HttpServer? = null

    /** Base URL, ending with "/", once started. */
    lateinit var url: String

    /** Answers a request whose path (no leading "/") it serves, else null. */
    abstract fun answer(req: Request): Reply?

    fun start(port: Int = 0): LoopbackServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { ex ->
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val req = Request(ex.requestMethod, ex.requestURI.path.trimStart('/'), query,
                ex.requestHeaders.getFirst("Content-Type") ?: "", ex.requestBody.readBytes())
            val reply = try {
                answer(req) ?: Reply(404, json(mapOf("result" to 404, "message" to "not found")))
            } catch (e: Exception) {
                Reply(400, json(mapOf("result" to 400, "message" to e.toString())))
            }
            ex.responseHeaders.add("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) ex.responseBody.write(reply.body)
            ex.close()
        }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
        http = server
        url = "http://127.0.0.1:${server.address.port}/"
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    companion object {
        val gson = Gson()
        fun json(value: Any?): ByteArray = gson.toJson(value).toByteArray()
        fun ok(value: Any?) = Reply(200, json(value))
        fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
        fun unhex(s: String) = s.removePrefix("0x").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        fun time(date: Date, pattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"): String =
            SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
    }
}

/** Several servers answering on one port: the app's fixed addresses all meet here. */
class Together(private vararg val parts: LoopbackServer) : LoopbackServer() {
    override fun answer(req: Request) = parts.firstNotNullOfOrNull { it.answer(req) }

    fun startAll(port: Int = 0) = apply { start(port); parts.forEach { it.url = url } }
}
