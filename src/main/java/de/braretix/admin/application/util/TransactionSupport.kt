package de.braretix.admin.application.util

import org.springframework.stereotype.Component
import org.springframework.transaction.support.TransactionSynchronization
import org.springframework.transaction.support.TransactionSynchronizationManager

@Component
class TransactionSupport {
    /**
     * Runs the block once the current transaction has committed, never if it rolls back; without
     * an active transaction the block runs at once.
     */
    fun afterCommit(block: () -> Unit) {
        // Registering a synchronization while none is active throws, so the block runs at once
        // instead.
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            block()
            return
        }
        TransactionSynchronizationManager.registerSynchronization(object : TransactionSynchronization {
            // This runs after the commit, so a failure in the block cannot undo the committed
            // data.
            override fun afterCommit() = block()
        })
    }
}
