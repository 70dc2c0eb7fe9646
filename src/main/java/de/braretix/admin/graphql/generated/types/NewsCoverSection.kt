/*
 * Holds a news cover section read from a GraphQL response: id, title, channel ids, channel
 * objects, a pinned-only flag and a position. Jackson fills the nested Builder one JSON key at a
 * time through its with-methods, then calls build(), which hands each field over as a
 * zero-argument function. Every getter calls its function on each read. Any field absent from the
 * JSON keeps a companion default that throws IllegalStateException, so the error comes when the
 * field is read, not when the object is built.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

/**
 * Disables polymorphic type ids, so Jackson expects a plain JSON object here with no type
 * discriminator.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NONE
)
@JsonDeserialize(
    builder = NewsCoverSection.Builder::class
)
class NewsCoverSection(
  private val __id: () -> String = idDefault,
  private val __title: () -> String = titleDefault,
  private val __channelIds: () -> List<String> = channelIdsDefault,
  private val __channels: () -> List<de.braretix.admin.graphql.generated.types.NewsChannel> =
      channelsDefault,
  private val __pinnedOnly: () -> Boolean = pinnedOnlyDefault,
  private val __position: () -> Int = positionDefault,
) {
  val id: String
    get() = this.__id()

  val title: String
    get() = this.__title()

  val channelIds: List<String>
    get() = this.__channelIds()

  val channels: List<de.braretix.admin.graphql.generated.types.NewsChannel>
    get() = this.__channels()

  val pinnedOnly: Boolean
    get() = this.__pinnedOnly()

  val position: Int
    get() = this.__position()

  /**
   * Jackson matches with-prefixed methods by their JsonProperty names and drops the "__typename"
   * key instead of failing on it as an unknown property.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  class Builder {
    private var id: () -> String = idDefault

    private var title: () -> String = titleDefault

    private var channelIds: () -> List<String> = channelIdsDefault

    private var channels: () -> List<de.braretix.admin.graphql.generated.types.NewsChannel> =
        channelsDefault

    private var pinnedOnly: () -> Boolean = pinnedOnlyDefault

    private var position: () -> Int = positionDefault

    @JsonProperty("id")
    fun withId(id: String) = apply {
      // Wrapping the value in a lambda replaces the throwing default; if the same key arrives
      // twice, the last value wins.
      this.id = { id }
    }

    @JsonProperty("title")
    fun withTitle(title: String) = apply {
      this.title = { title }
    }

    @JsonProperty("channelIds")
    fun withChannelIds(channelIds: List<String>) = apply {
      this.channelIds = { channelIds }
    }

    @JsonProperty("channels")
    fun withChannels(channels: List<de.braretix.admin.graphql.generated.types.NewsChannel>) =
        apply {
      this.channels = { channels }
    }

    @JsonProperty("pinnedOnly")
    fun withPinnedOnly(pinnedOnly: Boolean) = apply {
      this.pinnedOnly = { pinnedOnly }
    }

    @JsonProperty("position")
    fun withPosition(position: Int) = apply {
      this.position = { position }
    }

    // Fields never set still hold their throwing defaults, so build() itself succeeds; for
    // example, JSON with only "id" yields an object whose title getter throws.
    fun build() = NewsCoverSection(id, title, channelIds, channels, pinnedOnly, position)
  }

  companion object {
    /**
     * All builders and instances share these lambdas; each one only throws, naming the field so
     * the caller knows it was left out of the query.
     */
    private val idDefault: () -> String = { throw IllegalStateException("Field `id` was not requested") }

    private val titleDefault: () -> String = { throw IllegalStateException("Field `title` was not requested") }

    private val channelIdsDefault: () -> List<String> = { throw IllegalStateException("Field `channelIds` was not requested") }

    private val channelsDefault: () -> List<de.braretix.admin.graphql.generated.types.NewsChannel> =
        { throw IllegalStateException("Field `channels` was not requested") }

    private val pinnedOnlyDefault: () -> Boolean = { throw IllegalStateException("Field `pinnedOnly` was not requested") }

    private val positionDefault: () -> Int = { throw IllegalStateException("Field `position` was not requested") }
  }
}
