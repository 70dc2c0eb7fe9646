/*
 * Bundles the outcome of one or more Kafka publishes so callers can block until they are done.
 * Each instance carries a stream of WaitForOffsets and a list of pending futures. The list and
 * vararg constructors concatenate those of their parts, so many publishes can be merged and waited
 * for once. waitForCompletion first waits on all the offsets, then on all the futures, and turns
 * either timeout into KafkaPublishException.
 */
package de.braretix.admin.kafka.publisher.model

import de.braretix.permission.client.kafka.WaitForOffsets
import java.time.Duration
import java.time.Duration.ofSeconds
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.function.Function
import java.util.stream.Stream
import java.util.stream.Stream.of

class KafkaPublishOperation {
    constructor(kafkaPublishOperations: List<KafkaPublishOperation>) {
        this.waitForOffsets = kafkaPublishOperations.map { it.waitForOffsets }.stream().flatMap(Function.identity())
        this.pendingOperations = kafkaPublishOperations.flatMap { it.pendingOperations }
    }

    constructor(vararg operations: KafkaPublishOperation) {
        this.waitForOffsets = operations.map { it.waitForOffsets }.stream().flatMap(Function.identity())
        this.pendingOperations = operations.map { it.pendingOperations }.flatten()
    }

    constructor(waitForOffsets: WaitForOffsets) {
        this.waitForOffsets = of(waitForOffsets)
        this.pendingOperations = listOf()
    }

    constructor(waitForOffsetsStream: Stream<WaitForOffsets>) {
        this.waitForOffsets = waitForOffsetsStream
        this.pendingOperations = listOf()
    }

    constructor(pendingOperations: CompletableFuture<*>) {
        this.waitForOffsets = of(WaitForOffsets.EMPTY)
        this.pendingOperations = listOf(pendingOperations)
    }

    private val waitForOffsets: Stream<WaitForOffsets>
    private val pendingOperations: List<CompletableFuture<*>>

    /**
     * maxWaitTime bounds each phase separately, so with the default of 3 s the call can block for
     * up to about 6 s: 3 s for the offsets and 3 s for the futures. A future that fails rather
     * than times out surfaces as the ExecutionException thrown by get, not as
     * KafkaPublishException.
     */
    fun waitForCompletion(maxWaitTime: Duration = ofSeconds(3)) {
        val isConsumed = WaitForOffsets(waitForOffsets).waitForOffsets(maxWaitTime)
        if (!isConsumed) {
            throw KafkaPublishException("WaitForOffsets not consumed within wait time (Kafka not online?)")
        }
        try {
            CompletableFuture.allOf(*pendingOperations.toTypedArray())
                .get(maxWaitTime.seconds, TimeUnit.SECONDS)
        } catch (exception: TimeoutException) {
            throw KafkaPublishException("Operation timed out. PendingOperations not completed within wait time (Kafka not online?)")
        }
    }
}
