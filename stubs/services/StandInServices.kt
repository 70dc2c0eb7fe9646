/*
 * Stand-in program for what the admin service talks to but cannot have here: the People, Drive,
 * Toro and permission services, over HTTP on localhost:8091 under /people, /drive, /toro and
 * /permission, and a real Kafka broker on localhost:9092 (spring-kafka-test's embedded KRaft
 * broker, with the topics the program publishes to). The services keep their state in memory and
 * answer the requests the program's connectors send:
 * - People: a tenant's birthday-list flag (enable, disable, read).
 * - Drive: moving temporary uploads into a target's storage under new ids, deleting stored files
 *   (404 for a file it does not hold), a tenant's public-link setting (read, change).
 * - Toro: a tenant's SCIM token (generate, read, delete), its SCIM field mapping (store, read) and
 *   the deletion of its users' home-screen app positions.
 * - Permission service: tenant members (readers), added with PUT /permission/tenants/{tenantId}/readers/{granteeId},
 *   and whether given grantees all read a tenant.
 * Started with: mvn test-compile exec:java (see README). The tests start the HTTP part on a free port.
 */
package stubs.services

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.springframework.kafka.test.EmbeddedKafkaKraftBroker
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

val TOPICS = arrayOf("just.tenants", "just.permissions", "just.apps", "just.oauth-clients")

fun main() {
    val broker = EmbeddedKafkaKraftBroker(1, 1, *TOPICS)
        .brokerProperty("listeners", "EXTERNAL://localhost:9092,CONTROLLER://localhost:0")
    broker.afterPropertiesSet()
    println("Kafka broker: ${broker.brokersAsString}")
    println("Services: ${StandInServices(8091).url}")
}

class StandInServices(port: Int) {
    private val json = jacksonObjectMapper()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val birthdayListEnabled = ConcurrentHashMap<String, Boolean>()

    /** Drive's stored files: file id to the item (tenant) whose storage holds it. */
    val driveFiles = ConcurrentHashMap<String, String>()
    val publicLinksEnabled = ConcurrentHashMap<String, Boolean>()
    val scimTokens = ConcurrentHashMap<String, Map<String, Any>>()
    val fieldMappings = ConcurrentHashMap<String, Map<String, Set<String>>>()

    /** Toro's home-screen app positions: tenant to user to app positions. */
    val homeScreenPositions = ConcurrentHashMap<String, Map<String, List<String>>>()

    /** The permission service's tenant members: tenant to grantee ids. */
    val readers = ConcurrentHashMap<String, MutableSet<String>>()

    val url: String

    init {
        server.executor = Executors.newCachedThreadPool()
        route("/people") { method, path, _, body ->
            when {
                method == "POST" && path.size == 3 && path[1] == "birthdayList" -> {
                    birthdayListEnabled[path[0]] = path[2] == "enable"
                    Reply(200)
                }
                method == "GET" && path.size == 2 && path[1] == "birthdayList" ->
                    Reply(200, mapOf("enabled" to (birthdayListEnabled[path[0]] ?: false)))
                else -> null
            }
        }
        route("/drive") { method, path, query, body ->
            when {
                method == "POST" && path == listOf("tmp", "move") -> {
                    val move = json.readValue<Map<String, Any>>(body)
                    val moved = (move["tempFileIds"] as List<*>).associate { tempId ->
                        val id = UUID.randomUUID().toString()
                        driveFiles[id] = move["targetItemId"].toString()
                        tempId.toString() to mapOf("id" to id, "ownerId" to move["ownerId"])
                    }
                    Reply(200, moved)
                }
                method == "DELETE" && path.size == 3 && path[0] == "file" && path[2] == "delete" && query.containsKey("deletingUser") ->
                    if (driveFiles.remove(path[1]) != null) Reply(200) else Reply(404, mapOf("error" to "No file ${path[1]}"))
                method == "GET" && path.size == 2 && path[0] == "settings" ->
                    Reply(200, mapOf("tenantId" to path[1], "publicLinksEnabled" to (publicLinksEnabled[path[1]] ?: false)))
                method == "PATCH" && path.size == 4 && path[0] == "settings" && path[2] == "publicLinks" -> {
                    publicLinksEnabled[path[1]] = path[3].toBooleanStrict()
                    Reply(200)
                }
                else -> null
            }
        }
        route("/toro") { method, path, query, body ->
            val tenantId = query["tenantId"]
            when {
                path == listOf("scim", "token") && tenantId != null -> when (method) {
                    "POST" -> {
                        val expiresAt = Instant.now().plus(365, ChronoUnit.DAYS).epochSecond
                        val token = mapOf("token" to UUID.randomUUID().toString(), "expiresAt" to expiresAt)
                        scimTokens[tenantId] = token
                        Reply(200, token)
                    }
                    "GET" -> Reply(200, scimTokens[tenantId])
                    "DELETE" -> {
                        scimTokens.remove(tenantId)
                        Reply(200)
                    }
                    else -> null
                }
                path == listOf("profile", "scim", "fieldmapping") && tenantId != null -> when (method) {
                    "POST" -> {
                        fieldMappings[tenantId] = json.readValue(body)
                        Reply(200, mapOf("mapping" to fieldMappings[tenantId]))
                    }
                    "GET" -> Reply(200, fieldMappings[tenantId]?.let { mapOf("mapping" to it) })
                    else -> null
                }
                method == "DELETE" && path.size == 2 && path[0] == "home-screen-app-positions" -> {
                    homeScreenPositions.remove(path[1])
                    Reply(200)
                }
                else -> null
            }
        }
        route("/permission") { method, path, _, body ->
            when {
                method == "PUT" && path.size == 4 && path[0] == "tenants" && path[2] == "readers" -> {
                    readers.computeIfAbsent(path[1]) { ConcurrentHashMap.newKeySet() } += path[3]
                    Reply(200)
                }
                method == "POST" && path.size == 4 && path[0] == "tenants" && path.drop(2) == listOf("readers", "check") -> {
                    val granteeIds = json.readValue<List<String>>(body)
                    Reply(200, granteeIds.all { it in readers[path[1]].orEmpty() })
                }
                else -> null
            }
        }
        server.start()
        url = "http://localhost:${server.address.port}"
    }

    fun stop() = server.stop(0)

    private class Reply(val status: Int, val body: Any? = null)

    /**
     * Serves the requests below the prefix: the handler gets the method, the path segments after
     * the prefix, the query parameters and the body, and answers null for a request it does not
     * know (404).
     */
    private fun route(prefix: String, handler: (String, List<String>, Map<String, String>, ByteArray) -> Reply?) {
        server.createContext(prefix) { exchange: HttpExchange ->
            exchange.use {
                val path = exchange.requestURI.path.removePrefix(prefix).split("/").filter { it.isNotEmpty() }
                val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
                    val (key, value) = it.split("=", limit = 2)
                    key to URLDecoder.decode(value, Charsets.UTF_8)
                }
                val reply = try {
                    handler(exchange.requestMethod, path, query, exchange.requestBody.readAllBytes())
                        ?: Reply(404, mapOf("error" to "Unknown request ${exchange.requestMethod} ${exchange.requestURI}"))
                } catch (e: Exception) {
                    Reply(400, mapOf("error" to e.toString()))
                }
                val body = reply.body?.let(json::writeValueAsBytes)
                if (body != null) exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(reply.status, body?.size?.toLong() ?: -1)
                body?.let(exchange.responseBody::write)
            }
        }
    }
}
