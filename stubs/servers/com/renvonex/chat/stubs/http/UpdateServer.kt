/*
 * Stand-in for the update server: config/info compares the client's version with the release
 * published for its os (code 0 = up to date, 1 = an update, 2 = a forced one, when the client is
 * older than the release's minimum) and gives the notes in the asked language; download/{os}/{version}
 * serves the published package.
 */
package com.renvonex.chat.stubs.http

import java.util.concurrent.ConcurrentHashMap

class UpdateServer : LoopbackServer() {
    class Release(val version: String, val minimum: String, val notes: Map<String, String>, val apk: ByteArray)

    private val releases = ConcurrentHashMap<Int, Release>()

    fun publish(os: Int, release: Release) { releases[os] = release }

    override fun answer(req: Request): Reply? {
        val p = req.path.split("/")
        return when {
            req.path == "config/info" -> {
                val os = req.query["os"]?.toIntOrNull() ?: return ok(mapOf("code" to -1, "message" to "no os"))
                val version = req.query["version"] ?: ""
                val r = releases[os]
                val code = when {
                    r == null || compare(version, r.version) >= 0 -> 0
                    compare(version, r.minimum) < 0 -> 2
                    else -> 1
                }
                ok(mapOf("code" to code, "version" to (r?.version ?: version),
                    "message" to (r?.let { it.notes[req.query["language"]] ?: it.notes.values.firstOrNull() } ?: ""),
                    "download" to (r?.let { "${url}download/$os/${it.version}" } ?: "")))
            }
            p.size == 3 && p[0] == "download" -> releases[p[1].toIntOrNull()]?.takeIf { it.version == p[2] }
                ?.let { Reply(200, it.apk, "application/vnd.android.package-archive") }
            else -> null
        }
    }

    private fun compare(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
