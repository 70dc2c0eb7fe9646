/*
 * Stand-in for WaitForOffsets of the maker's permission client library, which no registry serves.
 * It is compiled into the program (pom.xml adds this folder to the sources). The real class waits
 * until the permission service has consumed given Kafka offsets; this stand-in holds only what the
 * program calls: EMPTY, the combination of several, and waitForOffsets. Nothing here records
 * offsets to wait for, so EMPTY, and every combination of it, reports them consumed at once.
 */
package de.braretix.permission.client.kafka

import java.time.Duration
import java.util.stream.Stream

class WaitForOffsets(parts: Stream<WaitForOffsets>) {
    private val parts: List<WaitForOffsets> = parts.toList()

    /**
     * True when every combined part has been consumed within the given time.
     */
    fun waitForOffsets(maxWaitTime: Duration): Boolean = parts.all { it.waitForOffsets(maxWaitTime) }

    companion object {
        @JvmField
        val EMPTY = WaitForOffsets(Stream.empty())
    }
}
