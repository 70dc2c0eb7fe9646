/*
 * Carries one pair of strings, sourceAttribute and justAttribute, read from a JSON response
 * through the nested Builder. Each is kept as a function that its getter calls on every read and
 * that throws IllegalStateException when the key was absent.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = ScimFieldMappingEntry.Builder::class)
class ScimFieldMappingEntry(
    private val __sourceAttribute: () -> String = sourceAttributeDefault,
    private val __justAttribute: () -> String = justAttributeDefault
) {
    /**
     * Neither property is nullable, and each read goes through the stored function, so a missing
     * key makes the read throw rather than return a placeholder.
     */
    @get:JvmName("getSourceAttribute")
    val sourceAttribute: String
        get() = __sourceAttribute()

    @get:JvmName("getJustAttribute")
    val justAttribute: String
        get() = __justAttribute()

    companion object {
        // Defaults fail when a field is read that was not part of the response
        private val sourceAttributeDefault: () -> String =
            { throw IllegalStateException("Field `sourceAttribute` was not requested") }

        private val justAttributeDefault: () -> String =
            { throw IllegalStateException("Field `justAttribute` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    class Builder() {
        /**
         * Starts from the same throwing defaults as the constructor, so a builder that receives no
         * keys yields an entry whose every read throws.
         */
        private var sourceAttribute: () -> String = ScimFieldMappingEntry.sourceAttributeDefault

        private var justAttribute: () -> String = ScimFieldMappingEntry.justAttributeDefault

        @JsonProperty("sourceAttribute")
        fun withSourceAttribute(sourceAttribute: String): Builder {
            this.sourceAttribute = { sourceAttribute }
            return this
        }

        @JsonProperty("justAttribute")
        fun withJustAttribute(justAttribute: String): Builder {
            this.justAttribute = { justAttribute }
            return this
        }

        /**
         * An entry parsed from {"sourceAttribute":"a"} builds without error; only a later read of
         * justAttribute throws.
         */
        fun build(): ScimFieldMappingEntry = ScimFieldMappingEntry(sourceAttribute, justAttribute)
    }
}
