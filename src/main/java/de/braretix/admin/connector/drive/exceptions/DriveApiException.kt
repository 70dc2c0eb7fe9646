/*
 * Unchecked error carrying the document id and the HTTP status of a failed Drive file move.
 */
package de.braretix.admin.connector.drive.exceptions

import de.braretix.admin.id.DocumentId
import org.springframework.http.HttpStatusCode

class DriveApiException(documentId: DocumentId, statusCode: HttpStatusCode) :
    RuntimeException("Drive could not move file $documentId: $statusCode")
