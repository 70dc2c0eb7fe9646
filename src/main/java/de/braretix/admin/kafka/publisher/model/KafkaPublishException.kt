/*
 * An unchecked exception that carries a message and no cause.
 */
package de.braretix.admin.kafka.publisher.model

class KafkaPublishException(message: String) : RuntimeException(message)
