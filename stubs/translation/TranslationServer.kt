// Stand-in for the translation service, which can't be had here: a small HTTP server that
// translates word by word between the languages of words.tsv, keeping unknown words as they are.
// GET /translate?from=en&to=ko&q=text answers the translation as plain text.
package translation

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object TranslationServer {
    private val rows = File("stubs/translation/words.tsv").readLines().map { it.split('\t') }
    private val languages = rows[0]
    private val words = rows.drop(1)

    fun translate(text: String, from: String, to: String): String? {
        val (source, target) = languages.indexOf(from) to languages.indexOf(to)
        if (source < 0 || target < 0) return null
        return text.trim().split(Regex("\\s+")).joinToString(" ") { word ->
            words.firstOrNull { it[source].equals(word, true) }?.get(target) ?: word
        }
    }

    fun start(port: Int = 8750): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/translate") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split('&').associate {
                it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val result = translate(query["q"] ?: "", query["from"] ?: "", query["to"] ?: "")
            val body = (result ?: "unknown language").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
            exchange.sendResponseHeaders(if (result == null) 400 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 8750)
    }
}
