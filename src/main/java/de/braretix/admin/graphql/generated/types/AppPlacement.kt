/*
 * Holds a placement read from a JSON response: a user id, the user as a Grantee, and a placement
 * type, each stored as a function that runs on every property read. Jackson creates it through the
 * nested Builder, whose with-methods replace the throwing defaults for keys present in the JSON,
 * and build() passes the three functions to the constructor. Any field absent from the JSON throws
 * IllegalStateException only when its property is read.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.`annotation`.JsonIgnoreProperties
import com.fasterxml.jackson.`annotation`.JsonProperty
import com.fasterxml.jackson.`annotation`.JsonTypeInfo
import com.fasterxml.jackson.databind.`annotation`.JsonDeserialize
import com.fasterxml.jackson.databind.`annotation`.JsonPOJOBuilder
import de.braretix.admin.domain.appsettings.model.AppPlacementType

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = AppPlacement.Builder::class)
public class AppPlacement(
    userId: () -> String = userIdDefault,
    user: () -> Grantee = userDefault,
    type: () -> AppPlacementType = typeDefault,
) {
    /**
     * Kept as functions so that a missing value surfaces only on access. userId and user are set
     * independently, so either can be present without the other.
     */
    private val __userId: () -> String = userId

    private val __user: () -> Grantee = user

    private val __type: () -> AppPlacementType = type

    @get:JvmName("getUserId")
    public val userId: String
        get() = __userId.invoke()

    @get:JvmName("getUser")
    public val user: Grantee
        get() = __user.invoke()

    @get:JvmName("getType")
    public val type: AppPlacementType
        get() = __type.invoke()

    // Defaults for fields that were not part of the response; reading them fails.
    public companion object {
        private val userIdDefault: () -> String =
            { throw IllegalStateException("Field `userId` was not requested") }

        private val userDefault: () -> Grantee =
            { throw IllegalStateException("Field `user` was not requested") }

        private val typeDefault: () -> AppPlacementType =
            { throw IllegalStateException("Field `type` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    public class Builder {
        private var userId: () -> String = userIdDefault

        private var user: () -> Grantee = userDefault

        private var type: () -> AppPlacementType = typeDefault

        @JsonProperty("userId")
        public fun withUserId(userId: String): Builder {
            // The captured userId is returned unchanged on every read of the built object.
            this.userId = { userId }
            return this
        }

        @JsonProperty("user")
        public fun withUser(user: Grantee): Builder {
            this.user = { user }
            return this
        }

        @JsonProperty("type")
        public fun withType(type: AppPlacementType): Builder {
            this.type = { type }
            return this
        }

        public fun build(): AppPlacement = AppPlacement(
            userId = userId,
            user = user,
            type = type,
        )
    }
}
