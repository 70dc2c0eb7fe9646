/*
 * Unchecked exception thrown when an authorization check refuses the caller.
 */
package de.braretix.admin.authorization.exceptions

class NotAllowedException(message: String) : RuntimeException(message)
