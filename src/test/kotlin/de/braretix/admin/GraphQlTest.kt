package de.braretix.admin

import com.jayway.jsonpath.DocumentContext
import com.jayway.jsonpath.JsonPath
import de.braretix.admin.domain.appsettings.AppSettingsService
import de.braretix.admin.domain.tenant.TenantService
import de.braretix.admin.id.TenantId
import org.apache.kafka.clients.consumer.ConsumerRecord
import org.apache.kafka.clients.consumer.KafkaConsumer
import org.apache.kafka.common.serialization.ByteArrayDeserializer
import org.apache.kafka.common.serialization.StringDeserializer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.web.client.TestRestTemplate
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.MediaType
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.kafka.test.EmbeddedKafkaBroker
import org.springframework.kafka.test.context.EmbeddedKafka
import org.springframework.kafka.test.utils.KafkaTestUtils
import org.springframework.test.context.DynamicPropertyRegistry
import org.springframework.test.context.DynamicPropertySource
import stubs.services.StandInServices
import java.time.Duration
import java.util.UUID

/**
 * Runs the program against the test database and an embedded Kafka broker, and sends GraphQL
 * requests over HTTP with the identity headers the sign-in gateway sets. Each test starts with
 * empty tables and reads only the records published during it.
 */
@SpringBootTest(
    webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = [
        "spring.datasource.url=jdbc:postgresql://localhost:5432/admin_test",
        "spring.kafka.bootstrap-servers=\${spring.embedded.kafka.brokers}",
    ],
)
/**
 * Topics exist before the program starts. With one partition, each topic's records are read in
 * send order, which the tests check.
 */
@EmbeddedKafka(kraft = true, partitions = 1, topics = ["just.tenants", "just.permissions", "just.apps", "just.oauth-clients"])
abstract class GraphQlTest {
    @Autowired
    lateinit var restTemplate: TestRestTemplate

    @Autowired
    lateinit var jdbcClient: JdbcClient

    @Autowired
    lateinit var broker: EmbeddedKafkaBroker

    @Autowired
    lateinit var tenantService: TenantService

    @Autowired
    lateinit var appSettingsService: AppSettingsService

    private lateinit var consumer: KafkaConsumer<String, ByteArray?>
    private val received = mutableListOf<ConsumerRecord<String, ByteArray?>>()

    val profileId: UUID = UUID.randomUUID()

    @BeforeEach
    fun startClean() {
        // CASCADE also empties the tables that reference these two.
        jdbcClient.sql("TRUNCATE tenant, deleted_tenant CASCADE").update()
        // A fresh group id per test and auto-commit off, so no offsets carry over between tests.
        val props = KafkaTestUtils.consumerProps("test-${UUID.randomUUID()}", "false", broker)
        consumer = KafkaConsumer(props, StringDeserializer(), ByteArrayDeserializer())
        // true seeks to the end, so records of earlier tests are not read.
        broker.consumeFromAllEmbeddedTopics(consumer, true)
    }

    @AfterEach
    fun closeConsumer() = consumer.close()

    /**
     * Sends the query as the test's profile with the given roles and own tenant.
     */
    fun graphQl(query: String, roles: String = "", tenantId: TenantId? = null): DocumentContext {
        val headers = HttpHeaders()
        headers.contentType = MediaType.APPLICATION_JSON
        headers["X-Profile-Id"] = profileId.toString()
        headers["X-Roles"] = roles
        // Without a tenant the header is left out rather than sent empty.
        tenantId?.let { headers["X-Tenant-Id"] = it.toString() }
        val body = restTemplate.postForObject("/graphql", HttpEntity(mapOf("query" to query), headers), String::class.java)
        return JsonPath.parse(body)
    }

    fun asSuperAdmin(query: String) = graphQl(query, "SUPER_ADMIN")

    fun asManager(tenantId: TenantId, query: String) = graphQl(query, "TENANT_MANAGER", tenantId)

    /**
     * Creates the first tenant through GraphQL, as a super admin does, and skips what that published.
     */
    fun createTenant(name: String = "Acme"): TenantId {
        val id = asSuperAdmin("""mutation { createTenant(name: "$name") { id } }""").read<String>("$.data.createTenant.id")
        // Skips the creation's records so each test counts only its own.
        skipPublished()
        return TenantId(UUID.fromString(id))
    }

    /**
     * A further tenant with its core apps, made by the domain services, since GraphQL creates only
     * the first one while multi-tenant creation is off.
     */
    fun otherTenant(name: String = "Other") = tenantService.createTenant(name).id.also { appSettingsService.createInitialApps(it) }

    /**
     * Every publish has been acknowledged when its request answers, so moving to the end skips it.
     */
    fun skipPublished() {
        // seekToEnd is lazy; asking for each position makes the seek happen now, before the next
        // request publishes.
        consumer.seekToEnd(consumer.assignment())
        consumer.assignment().forEach { consumer.position(it) }
        // Records already polled are dropped as well.
        received.clear()
    }

    /**
     * The records published to the topic since the test began, once there are at least count of
     * them (or after the wait).
     */
    fun records(topic: String, count: Int, wait: Duration = Duration.ofSeconds(10)): List<ConsumerRecord<String, ByteArray?>> {
        val deadline = System.nanoTime() + wait.toNanos()
        // Polls until count records of the topic have arrived or the wait runs out. It may return
        // more or fewer than count, so a check for none passes a short wait.
        while (received.count { it.topic() == topic } < count && System.nanoTime() < deadline) {
            received += consumer.poll(Duration.ofMillis(100))
        }
        // Records of other topics stay in received for later calls.
        return received.filter { it.topic() == topic }
    }

    /**
     * Values are decoded as UTF-8; a tombstone stays null.
     */
    fun tenantRecords(count: Int = 1) = records("just.tenants", count).map { it.key() to it.value()?.let(::String) }

    /**
     * Only the first error's message. JsonPath throws when the answer has no errors.
     */
    fun DocumentContext.error(): String = read("$.errors[0].message")

    companion object {
        /** The People, Drive, Toro and permission stand-ins, the same as the README starts. */
        val standIns = StandInServices(0)

        @JvmStatic
        @DynamicPropertySource
        fun standInUrls(registry: DynamicPropertyRegistry) {
            // Registered before the context starts, so the program calls the standIns services.
            registry.add("just.people.internal") { "${standIns.url}/people" }
            registry.add("just.drive.internal") { "${standIns.url}/drive" }
            registry.add("just.toro.internal.host.url") { "${standIns.url}/toro" }
            registry.add("just.permission.internal") { "${standIns.url}/permission" }
        }
    }
}
