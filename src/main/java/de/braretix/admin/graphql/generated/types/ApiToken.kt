/*
 * Holds an API token's token string and expiry time as lambdas, so each field is evaluated only
 * when it is read, and reading a field that was never supplied throws IllegalStateException.
 * Jackson builds instances through the nested Builder, which stores each JSON property as a
 * constant lambda and passes both lambdas to the constructor in build().
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NONE
)
@JsonDeserialize(
    builder = ApiToken.Builder::class
)
class ApiToken {
    private val tokenProvider: () -> String

    private val expiresAtProvider: () -> Int

    /**
     * Calls the provider on every read, so an unset token throws here rather than when the object
     * is constructed.
     */
    val token: String
        get() = tokenProvider()

    val expiresAt: Int
        get() = expiresAtProvider()

    constructor(
        token: () -> String = tokenDefault,
        expiresAt: () -> Int = expiresAtDefault
    ) {
        this.tokenProvider = token
        this.expiresAtProvider = expiresAt
    }

    companion object {
        // Fallbacks for fields that were not set
        private val tokenDefault: () -> String =
            { throw IllegalStateException("Field `token` was not requested") }

        private val expiresAtDefault: () -> Int =
            { throw IllegalStateException("Field `expiresAt` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties(
        "__typename"
    )
    class Builder {
        /**
         * Starts as the throwing fallback, so a JSON object without `token` still builds but fails
         * the first time token is read.
         */
        private var token: () -> String = tokenDefault

        private var expiresAt: () -> Int = expiresAtDefault

        @JsonProperty("token")
        fun withToken(token: String): Builder {
            this.token = { token }
            return this
        }

        @JsonProperty("expiresAt")
        fun withExpiresAt(expiresAt: Int): Builder {
            this.expiresAt = { expiresAt }
            return this
        }

        fun build(): ApiToken = ApiToken(
            token = this.token,
            expiresAt = this.expiresAt
        )
    }
}
