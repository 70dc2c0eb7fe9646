/*
 * Holds a profile read from a JSON response, keeping each field as a zero-argument function that
 * the matching property getter calls on every read. Jackson builds instances through the nested
 * Builder: each JSON key named by a @JsonProperty calls its with-method, which replaces the
 * field's throwing default with a function returning the parsed value. build() then passes all
 * eight functions to the constructor. Keys missing from the response keep the companion default,
 * so their absence shows up as an IllegalStateException when the field is read, not while parsing.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.id.ProfileId

/**
 * With Id.NONE, Jackson neither expects nor writes a type id property for this class, even though
 * it implements Grantee.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = Profile.Builder::class)
class Profile(
    private val __id: () -> ProfileId = idDefault,
    private val __title: () -> String? = titleDefault,
    private val __firstName: () -> String = firstNameDefault,
    private val __lastName: () -> String = lastNameDefault,
    private val __additionalTitle: () -> String? = additionalTitleDefault,
    private val __imageUrl: () -> String = imageUrlDefault,
    private val __active: () -> Boolean = activeDefault,
    private val __blocked: () -> Boolean? = blockedDefault
) : Grantee {
    /**
     * For example, after parsing {"firstName":"X"}, firstName returns X but reading id throws
     * "Field `id` was not requested".
     */
    @get:JvmName("getId")
    val id: ProfileId
        get() = __id()

    /**
     * A JSON null for title gives null here, while a missing title key throws, so null and
     * not-requested stay distinct; the same holds for additionalTitle and blocked.
     */
    @get:JvmName("getTitle")
    val title: String?
        get() = __title()

    @get:JvmName("getFirstName")
    val firstName: String
        get() = __firstName()

    @get:JvmName("getLastName")
    val lastName: String
        get() = __lastName()

    @get:JvmName("getAdditionalTitle")
    val additionalTitle: String?
        get() = __additionalTitle()

    @get:JvmName("getImageUrl")
    val imageUrl: String
        get() = __imageUrl()

    @get:JvmName("getActive")
    val active: Boolean
        get() = __active()

    @get:JvmName("getBlocked")
    val blocked: Boolean?
        get() = __blocked()

    companion object {
        // Defaults fail when a field is read that was not part of the response
        private val idDefault: () -> ProfileId =
            { throw IllegalStateException("Field `id` was not requested") }

        private val titleDefault: () -> String? =
            { throw IllegalStateException("Field `title` was not requested") }

        private val firstNameDefault: () -> String =
            { throw IllegalStateException("Field `firstName` was not requested") }

        private val lastNameDefault: () -> String =
            { throw IllegalStateException("Field `lastName` was not requested") }

        private val additionalTitleDefault: () -> String? =
            { throw IllegalStateException("Field `additionalTitle` was not requested") }

        private val imageUrlDefault: () -> String =
            { throw IllegalStateException("Field `imageUrl` was not requested") }

        private val activeDefault: () -> Boolean =
            { throw IllegalStateException("Field `active` was not requested") }

        private val blockedDefault: () -> Boolean? =
            { throw IllegalStateException("Field `blocked` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    class Builder() {
        private var id: () -> ProfileId = Profile.idDefault

        private var title: () -> String? = Profile.titleDefault

        private var firstName: () -> String = Profile.firstNameDefault

        private var lastName: () -> String = Profile.lastNameDefault

        private var additionalTitle: () -> String? = Profile.additionalTitleDefault

        private var imageUrl: () -> String = Profile.imageUrlDefault

        private var active: () -> Boolean = Profile.activeDefault

        private var blocked: () -> Boolean? = Profile.blockedDefault

        @JsonProperty("id")
        fun withId(id: ProfileId): Builder {
            // The lambda captures the argument, so each later read returns it; if the same key
            // arrives twice, the last call wins.
            this.id = { id }
            return this
        }

        @JsonProperty("title")
        fun withTitle(title: String?): Builder {
            this.title = { title }
            return this
        }

        @JsonProperty("firstName")
        fun withFirstName(firstName: String): Builder {
            this.firstName = { firstName }
            return this
        }

        @JsonProperty("lastName")
        fun withLastName(lastName: String): Builder {
            this.lastName = { lastName }
            return this
        }

        @JsonProperty("additionalTitle")
        fun withAdditionalTitle(additionalTitle: String?): Builder {
            this.additionalTitle = { additionalTitle }
            return this
        }

        @JsonProperty("imageUrl")
        fun withImageUrl(imageUrl: String): Builder {
            this.imageUrl = { imageUrl }
            return this
        }

        @JsonProperty("active")
        fun withActive(active: Boolean): Builder {
            this.active = { active }
            return this
        }

        @JsonProperty("blocked")
        fun withBlocked(blocked: Boolean?): Builder {
            this.blocked = { blocked }
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's parameter order; fields never
         * set pass through with their throwing defaults.
         */
        fun build(): Profile = Profile(id, title, firstName, lastName, additionalTitle, imageUrl, active, blocked)
    }
}
