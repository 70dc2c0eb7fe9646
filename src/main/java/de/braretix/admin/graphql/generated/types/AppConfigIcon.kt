/*
 * Holds an app icon's optional document id and its default URL as lambdas that run on each
 * property access, and reading a field that was never supplied throws IllegalStateException.
 * Jackson deserializes through the nested Builder, which drops `__typename`, wraps each JSON value
 * in a constant lambda and hands both lambdas to the constructor.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.id.DocumentId

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NONE
)
@JsonDeserialize(
    builder = AppConfigIcon.Builder::class
)
class AppConfigIcon {
    private val documentIdProvider: () -> DocumentId?

    private val defaultUrlProvider: () -> String

    /**
     * A provider that returns null counts as a set value, unlike the unset fallback, which throws,
     * so a null here means an explicit null was given.
     */
    val documentId: DocumentId?
        get() = documentIdProvider()

    val defaultUrl: String
        get() = defaultUrlProvider()

    constructor(
        documentId: () -> DocumentId? = documentIdDefault,
        defaultUrl: () -> String = defaultUrlDefault
    ) {
        this.documentIdProvider = documentId
        this.defaultUrlProvider = defaultUrl
    }

    companion object {
        // Fallbacks for fields that were not set
        private val documentIdDefault: () -> DocumentId? =
            { throw IllegalStateException("Field `documentId` was not requested") }

        private val defaultUrlDefault: () -> String =
            { throw IllegalStateException("Field `defaultUrl` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties(
        "__typename"
    )
    class Builder {
        private var documentId: () -> DocumentId? = documentIdDefault

        private var defaultUrl: () -> String = defaultUrlDefault

        @JsonProperty("documentId")
        fun withDocumentId(documentId: DocumentId?): Builder {
            // Captures the argument, including null, so after this call reading documentId returns
            // that value instead of throwing.
            this.documentId = { documentId }
            return this
        }

        @JsonProperty("defaultUrl")
        fun withDefaultUrl(defaultUrl: String): Builder {
            this.defaultUrl = { defaultUrl }
            return this
        }

        fun build(): AppConfigIcon = AppConfigIcon(
            documentId = this.documentId,
            defaultUrl = this.defaultUrl
        )
    }
}
