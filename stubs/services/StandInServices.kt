/*
 * Stand-in program for what the admin service talks to but cannot have here. It starts a real
 * Kafka broker on localhost:9092: spring-kafka-test's embedded KRaft broker, with the topics the
 * program publishes to. Started with: mvn test-compile exec:java (see README).
 */
package stubs.services

import org.springframework.kafka.test.EmbeddedKafkaKraftBroker

val TOPICS = arrayOf("just.tenants", "just.permissions", "just.apps", "just.oauth-clients")

fun main() {
    val broker = EmbeddedKafkaKraftBroker(1, 1, *TOPICS)
        .brokerProperty("listeners", "EXTERNAL://localhost:9092,CONTROLLER://localhost:0")
    broker.afterPropertiesSet()
    println("Kafka broker: ${broker.brokersAsString}")
    Thread.currentThread().join()
}
