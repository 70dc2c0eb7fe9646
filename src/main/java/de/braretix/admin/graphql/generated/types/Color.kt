/*
 * Holds a pair of HexColor values, custom and default, read from a JSON response, with each value
 * kept as a function that runs on every property read. Jackson fills the nested Builder key by
 * key, and build() passes both functions to the constructor. A key missing from the JSON leaves a
 * default that throws IllegalStateException, naming the field, once it is read.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.`annotation`.JsonIgnoreProperties
import com.fasterxml.jackson.`annotation`.JsonProperty
import com.fasterxml.jackson.`annotation`.JsonTypeInfo
import com.fasterxml.jackson.databind.`annotation`.JsonDeserialize
import com.fasterxml.jackson.databind.`annotation`.JsonPOJOBuilder
import de.braretix.admin.model.HexColor

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = Color.Builder::class)
public class Color(
    custom: () -> HexColor = customDefault,
    default: () -> HexColor = defaultDefault,
) {
    private val __custom: () -> HexColor = custom

    private val __default: () -> HexColor = default

    @get:JvmName("getCustom")
    public val custom: HexColor
        get() = __custom.invoke()

    /**
     * Reading default throws unless the JSON had a "default" key. custom is set separately, so one
     * property can fail while the other works.
     */
    @get:JvmName("getDefault")
    public val default: HexColor
        get() = __default.invoke()

    // Defaults for fields that were not part of the response; reading them fails.
    public companion object {
        private val customDefault: () -> HexColor =
            { throw IllegalStateException("Field `custom` was not requested") }

        private val defaultDefault: () -> HexColor =
            { throw IllegalStateException("Field `default` was not requested") }
    }

    @JsonPOJOBuilder
    @JsonIgnoreProperties("__typename")
    public class Builder {
        private var custom: () -> HexColor = customDefault

        private var default: () -> HexColor = defaultDefault

        @JsonProperty("custom")
        public fun withCustom(custom: HexColor): Builder {
            this.custom = { custom }
            return this
        }

        @JsonProperty("default")
        public fun withDefault(default: HexColor): Builder {
            this.default = { default }
            return this
        }

        public fun build(): Color = Color(
            custom = custom,
            default = `default`,
        )
    }
}
