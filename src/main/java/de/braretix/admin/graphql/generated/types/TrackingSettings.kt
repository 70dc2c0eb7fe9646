/*
 * Response type for a tenant's tracking settings, built from one function per field; GqlMapping
 * supplies functions that return the stored values. Jackson deserializes it through Builder, which
 * ignores __typename, and no type id is written.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = TrackingSettings.Builder::class)
class TrackingSettings(
  private val __matomoUrl: () -> String? = matomoUrlDefault,
  private val __matomoSiteId: () -> String? = matomoSiteIdDefault,
  private val __matomoAuthToken: () -> String? = matomoAuthTokenDefault,
  private val __cookieBannerEnabled: () -> Boolean = cookieBannerEnabledDefault,
) {
  /**
   * A nullable field: its function may return null, but the default still throws, so null means
   * the value was set to null.
   */
  val matomoUrl: String?
    get() = __matomoUrl()

  val matomoSiteId: String?
    get() = __matomoSiteId()

  val matomoAuthToken: String?
    get() = __matomoAuthToken()

  val cookieBannerEnabled: Boolean
    get() = __cookieBannerEnabled()

  companion object {
    // Each default throws IllegalStateException naming its field, so reading a field that was
    // never set fails rather than returning null.
    private val matomoUrlDefault: () -> String? =
        { throw IllegalStateException("Field `matomoUrl` was not requested") }

    private val matomoSiteIdDefault: () -> String? =
        { throw IllegalStateException("Field `matomoSiteId` was not requested") }

    private val matomoAuthTokenDefault: () -> String? =
        { throw IllegalStateException("Field `matomoAuthToken` was not requested") }

    private val cookieBannerEnabledDefault: () -> Boolean =
        { throw IllegalStateException("Field `cookieBannerEnabled` was not requested") }
  }

  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  class Builder {
    /**
     * Builder starts every field at the same throwing default as the constructor.
     */
    private var matomoUrl: () -> String? = matomoUrlDefault

    private var matomoSiteId: () -> String? = matomoSiteIdDefault

    private var matomoAuthToken: () -> String? = matomoAuthTokenDefault

    private var cookieBannerEnabled: () -> Boolean = cookieBannerEnabledDefault

    /**
     * Jackson calls this for the matomoUrl key; a JSON null sets a function that returns null.
     */
    @JsonProperty("matomoUrl")
    fun withMatomoUrl(matomoUrl: String?): Builder = this.apply { this.matomoUrl = { matomoUrl } }

    @JsonProperty("matomoSiteId")
    fun withMatomoSiteId(matomoSiteId: String?): Builder = this.apply {
      this.matomoSiteId = { matomoSiteId }
    }

    @JsonProperty("matomoAuthToken")
    fun withMatomoAuthToken(matomoAuthToken: String?): Builder = this.apply {
      this.matomoAuthToken = { matomoAuthToken }
    }

    /**
     * Captures the value in a new function on each call, so a later call replaces the earlier one.
     */
    @JsonProperty("cookieBannerEnabled")
    fun withCookieBannerEnabled(cookieBannerEnabled: Boolean): Builder = this.apply {
      this.cookieBannerEnabled = { cookieBannerEnabled }
    }

    /**
     * Fields whose setter was never called keep the throwing default; the rest return what was
     * set.
     */
    fun build(): TrackingSettings = TrackingSettings(matomoUrl, matomoSiteId, matomoAuthToken,
        cookieBannerEnabled)
  }
}
