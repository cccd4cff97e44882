// Stand-in for the mods site (a WordPress REST API), for tests and the README's start command: a
// local HTTP server that answers .../posts?include=…&per_page=…&orderby=include from posts.json in
// dir (those ids in include order, at most per_page, unknown ids skipped) and serves dir's other
// files by name. "SITE" in posts.json stands for the server's own address.
package stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import java.io.File
import java.net.InetSocketAddress

class ModsSite(private val dir: File) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val address = "http://127.0.0.1:${server.address.port}"

    /** Posts requests answered so far. */
    @Volatile var requests = 0

    init {
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI
            val body = if (uri.path.endsWith("posts")) {
                requests++
                posts(uri.query.split('&').associate { it.substringBefore('=') to it.substringAfter('=') })
            } else {
                File(dir, uri.path.substringAfterLast('/')).takeIf { it.isFile }?.readBytes()
            }
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (body != null) it.write(body) }
        }
        server.start()
    }

    private fun posts(query: Map<String, String>): ByteArray {
        val all = JSONArray(File(dir, "posts.json").readText().replace("SITE", address))
        val byId = (0 until all.length()).map(all::getJSONObject).associateBy { it.getInt("id") }
        // getValue throws when include or per_page is missing, and orderby is ignored so results
        // always follow include; WordPress instead defaults per_page to 10 and orders by date.
        val found = query.getValue("include").split(',').mapNotNull { byId[it.trim().toInt()] }
        return JSONArray(found.take(query.getValue("per_page").toInt())).toString().toByteArray()
    }

    fun stop() = server.stop(0)
}
