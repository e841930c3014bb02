/*
 * Stand-in for the contact backup storage: v1/contacts takes the uploaded Contacts message
 * (pub_key = 1, summary = 2, content = 3, as contacts.proto has them) and keeps its encrypted
 * summary and content under the public key; v1/contacts/{pk}/summary and .../content give them back.
 */
package com.renvonex.chat.stubs.http

import com.google.protobuf.CodedInputStream
import java.util.concurrent.ConcurrentHashMap

class ContactStorageServer : LoopbackServer() {
    private val backups = ConcurrentHashMap<String, Pair<ByteArray, ByteArray>>()

    override fun answer(req: Request): Reply? {
        val p = req.path.trimEnd('/').split("/")
        return when {
            req.path == "v1/contacts" && req.method == "POST" -> {
                val file = req.part("uploadfile") ?: return ok(mapOf("result" to 1, "message" to "no uploadfile", "id" to ""))
                val fields = HashMap<Int, ByteArray>()
                val input = CodedInputStream.newInstance(file)
                while (true) {
                    val tag = input.readTag()
                    if (tag == 0) break
                    if (tag and 7 == 2) fields[tag ushr 3] = input.readByteArray() else input.skipField(tag)
                }
                val key = fields[1]?.takeIf { it.isNotEmpty() } ?: return ok(mapOf("result" to 1, "message" to "no pub_key", "id" to ""))
                backups[hex(key)] = Pair(fields[2] ?: ByteArray(0), fields[3] ?: ByteArray(0))
                ok(mapOf("result" to 0, "message" to "", "id" to hex(sha256(file))))
            }
            p.size == 4 && p[0] == "v1" && p[1] == "contacts" && (p[3] == "summary" || p[3] == "content") ->
                backups[p[2].removePrefix("0x").lowercase()]?.let { Reply(200, if (p[3] == "summary") it.first else it.second, "application/octet-stream") }
                    ?: Reply(404, json(mapOf("result" to 404, "message" to "no backup")))
            else -> null
        }
    }
}
