/*
 * Carries the tracking-settings GraphQL input, built by Jackson through the annotated constructor.
 * The three string fields take defaults computed by default(name, null), while cookieBannerEnabled
 * has no default value. fields() hands the GraphQLInput base class all four name and value pairs
 * in declaration order.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.netflix.graphql.dgs.codegen.GraphQLInput

class TrackingSettingsInput @JsonCreator constructor(
  @JsonProperty("matomoUrl")
  val matomoUrl: String? = default<TrackingSettingsInput, String?>("matomoUrl", null),
  @JsonProperty("matomoSiteId")
  val matomoSiteId: String? = default<TrackingSettingsInput, String?>("matomoSiteId", null),
  @JsonProperty("matomoAuthToken")
  val matomoAuthToken: String? = default<TrackingSettingsInput, String?>("matomoAuthToken", null),
  @JsonProperty("cookieBannerEnabled")
  val cookieBannerEnabled: Boolean,
) : GraphQLInput() {
  override fun fields(): List<Pair<String, Any?>> = listOf("matomoUrl" to matomoUrl,
      "matomoSiteId" to matomoSiteId, "matomoAuthToken" to matomoAuthToken,
      "cookieBannerEnabled" to cookieBannerEnabled)
}
