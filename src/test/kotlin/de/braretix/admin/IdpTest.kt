/*
 * Tests the identity-provider mutations against what they store and what reaches
 * just.oauth-clients. Records are decoded with the same ClientRegistration descriptor that
 * Publisher builds, so a tombstone shows up as a null message. add creates one provider with fixed
 * client data and a name padded with spaces, and the listing returns the name without those
 * spaces. IdpDisabledTest runs with just.ada.ssoConfigEnabled=false and checks that every
 * identity-provider call is refused and that nothing is published.
 */
package de.braretix.admin

import com.google.protobuf.DynamicMessage
import de.braretix.admin.id.TenantId
import de.braretix.generated.proto.JustAdminOauthClientRegistration
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.Test
import org.springframework.test.context.TestPropertySource
import java.time.Duration
import java.util.UUID

class IdpTest : GraphQlTest() {
    /**
     * The same lookup as in Publisher.publishOAuthClientChange, so fields decode under the same
     * names.
     */
    private val descriptor = JustAdminOauthClientRegistration.getDescriptor().findMessageTypeByName("ClientRegistration")

    /**
     * Selection set shared by the list query and the update mutation.
     */
    private val fields = "id idpName clientId scope targets automaticMode defaultProvider enabled"

    /**
     * The name is sent wrapped in spaces; the call returns the new provider id.
     */
    private fun add(tenantId: TenantId, name: String, defaultProvider: Boolean = false): String = asManager(
        tenantId,
        """mutation { addIdentityProviderConfig(input: { idpName: " $name ", clientId: "client", clientSecret: "secret",
            scope: "openid", issuerUri: "https://idp.example", targets: [DESKTOP, MOBILE_SOCIAL], automaticMode: true,
            defaultProvider: $defaultProvider, enabled: true }) { id } }""",
    ).read("$.data.addIdentityProviderConfig.id")

    /**
     * The published ClientRegistration messages (null for a tombstone), keyed by registration id.
     */
    private fun published(count: Int) = records("just.oauth-clients", count).map { record ->
        record.key() to record.value()?.let { DynamicMessage.parseFrom(descriptor, it) }
    }

    /**
     * For an unset scalar field, getField gives the protobuf default, so absence is tested with
     * hasField instead.
     */
    private fun DynamicMessage.field(name: String): Any? = getField(descriptor.findFieldByName(name))

    @Test
    fun `addIdentityProviderConfig stores the provider for the own tenant and publishes it as ClientRegistration`() {
        val tenantId = createTenant()

        val id = add(tenantId, "Company IdP")

        val listed = asManager(tenantId, "{ tenant { identityProviders { $fields } } }").read<List<Map<String, Any>>>("$.data.tenant.identityProviders")
        assertThat(listed.single()).containsEntry("id", id).containsEntry("idpName", "Company IdP").containsEntry("targets", listOf("DESKTOP", "MOBILE_SOCIAL"))
        // Exactly one record is expected, because createTenant skipped the tenant's own records.
        val (key, message) = published(1).single()
        assertThat(key).isEqualTo(id)
        assertThat(message!!.field("registration_id")).isEqualTo(id)
        assertThat(message.field("client_name")).isEqualTo("Company IdP")
        assertThat(message.field("client_secret")).isEqualTo("secret")
        assertThat(message.field("tenant_id")).isEqualTo(tenantId.toString())
        // The input names no grant type, yet the record carries authorization_code.
        assertThat(message.field("authorization_grant_type")).isEqualTo("authorization_code")
        assertThat(message.field("issuer_uri")).isEqualTo("https://idp.example")
        // Repeated enum values are compared in their string form and in input order.
        assertThat((message.field("targets") as List<*>).map { it.toString() }).containsExactly("DESKTOP", "MOBILE_SOCIAL")
        assertThat(message.field("automaticMode")).isEqualTo(true)
    }

    @Test
    fun `an update keeps secret, name, targets and flags where omitted and clears the other fields`() {
        val tenantId = createTenant()
        val id = add(tenantId, "Company IdP")

        // Only id and clientId are given; in the answer, name, targets and flags are kept while
        // scope comes back null.
        val updated = asManager(tenantId, """mutation { updateIdentityProviderConfig(input: { id: "$id", clientId: "new-client" }) { $fields } }""")

        assertThat(updated.read<Map<String, Any?>>("$.data.updateIdentityProviderConfig")).isEqualTo(
            mapOf(
                "id" to id, "idpName" to "Company IdP", "clientId" to "new-client", "scope" to null,
                "targets" to listOf("DESKTOP", "MOBILE_SOCIAL"), "automaticMode" to true, "defaultProvider" to false, "enabled" to true,
            ),
        )
        // The second record is the update. The secret is still published, while the cleared
        // issuer_uri is left unset rather than empty.
        val message = published(2)[1].second!!
        assertThat(message.field("client_secret")).isEqualTo("secret")
        assertThat(message.hasField(descriptor.findFieldByName("issuer_uri"))).isFalse()
    }

    @Test
    fun `removeIdentityProviderConfig publishes a tombstone, and nothing for an unknown id`() {
        val tenantId = createTenant()
        val id = add(tenantId, "Company IdP")
        // Skips the add's record so that published(1) below sees only the removal.
        skipPublished()

        asManager(tenantId, """mutation { removeIdentityProviderConfig(id: "$id") }""")
        val removed = published(1)
        skipPublished()
        // Removing an unknown id still answers true, and the one-second wait below must find no
        // record.
        val unknown = asManager(tenantId, """mutation { removeIdentityProviderConfig(id: "${UUID.randomUUID()}") }""")

        assertThat(removed).containsExactly(id to null)
        assertThat(unknown.read<Boolean>("$.data.removeIdentityProviderConfig")).isTrue()
        // A short wait is enough to show absence, because each publish is acknowledged before its
        // request answers.
        assertThat(records("just.oauth-clients", 1, Duration.ofSeconds(1))).isEmpty()
        assertThat(asManager(tenantId, "{ tenant { identityProviders { id } } }").read<List<Any>>("$.data.tenant.identityProviders")).isEmpty()
    }

    @Test
    fun `setting a default takes it from the former default, and removing it leaves none`() {
        val tenantId = createTenant()
        val former = add(tenantId, "A", defaultProvider = true)
        val next = add(tenantId, "B")
        // A is the default and B is not; both add records are skipped.
        skipPublished()

        val set = asManager(tenantId, """mutation { setAsDefaultProvider(id: "$next") { id defaultProvider } }""")
        // Setting the default publishes both providers. Their records are collected as a map from
        // id to defaultProvider because their order is not asserted.
        val setPublished = published(2).associate { it.first to it.second!!.field("defaultProvider") }
        val removed = asManager(tenantId, "mutation { removeDefaultProviderForTenant { id defaultProvider } }")

        assertThat(set.read<List<Map<String, Any>>>("$.data.setAsDefaultProvider"))
            .containsExactly(mapOf("id" to former, "defaultProvider" to false), mapOf("id" to next, "defaultProvider" to true))
        assertThat(setPublished).isEqualTo(mapOf(former to false, next to true))
        assertThat(removed.read<List<Boolean>>("$.data.removeDefaultProviderForTenant[*].defaultProvider")).containsExactly(false, false)
        // Removing the default republishes both providers with false, read as the third and fourth
        // records.
        assertThat(published(4).drop(2).map { it.second!!.field("defaultProvider") }).containsExactly(false, false)
    }
}

/**
 * Turns the SSO configuration flag off for this class only, which gives it its own Spring context.
 */
@TestPropertySource(properties = ["just.ada.ssoConfigEnabled=false"])
class IdpDisabledTest : GraphQlTest() {
    @Test
    fun `every identity provider call is refused while the configuration is disabled`() {
        val tenantId = createTenant()
        val id = UUID.randomUUID()

        // Sends each of the six calls, query and mutations alike, as the manager and collects its
        // first error message. The ids are random because no provider exists.
        val answers = listOf(
            "{ tenant { identityProviders { id } } }",
            """mutation { addIdentityProviderConfig(input: { idpName: "A", targets: [], automaticMode: false, defaultProvider: false, enabled: true }) { id } }""",
            """mutation { updateIdentityProviderConfig(input: { id: "$id" }) { id } }""",
            """mutation { removeIdentityProviderConfig(id: "$id") }""",
            """mutation { setAsDefaultProvider(id: "$id") { id } }""",
            "mutation { removeDefaultProviderForTenant { id } }",
        ).map { asManager(tenantId, it).error() }

        assertThat(answers).allSatisfy { assertThat(it).contains("Identity provider configuration is not enabled.") }
        // Nothing reaches just.oauth-clients during the one-second wait.
        assertThat(records("just.oauth-clients", 1, Duration.ofSeconds(1))).isEmpty()
    }
}
