/*
 * Tests tenant handling through GraphQL: creation, reading, updating, the DeepL key, invitation
 * codes, deletion, tracking settings and the feature-flag config. Each mutation test checks both
 * the GraphQL answer and the JSON record published for the tenant, read through tenantRecords or
 * records by topic and expected count. Refusals are checked by the error text, and where possible
 * the tests also confirm the stored state did not change. Deletion additionally checks the
 * deleted-tenant entry and the tombstones on the tenant and permission topics.
 */
package de.braretix.admin

import com.jayway.jsonpath.JsonPath
import de.braretix.admin.domain.deletedtenant.DeletedTenantService
import de.braretix.admin.domain.tenant.TenantPermissionService
import de.braretix.admin.domain.tenant.model.TenantPermission
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired
import java.time.Duration

class TenantTest : GraphQlTest() {
    @Autowired
    lateinit var deletedTenantService: DeletedTenantService

    @Autowired
    lateinit var tenantPermissionService: TenantPermissionService

    @Test
    fun `createTenant creates the tenant with settings and core apps and publishes it`() {
        val created = asSuperAdmin("""mutation { createTenant(name: "Acme") { id name color { custom default } } }""")

        val id = created.read<String>("$.data.createTenant.id")
        assertThat(created.read<String>("$.data.createTenant.name")).isEqualTo("Acme")
        assertThat(created.read<String>("$.data.createTenant.color.custom")).isEqualTo("#0a5fd7")
        val (key, value) = tenantRecords().single()
        assertThat(key).isEqualTo("tenant:$id")
        assertThat(JsonPath.parse(value).read<String>("$.name")).isEqualTo("Acme")
        assertThat(JsonPath.parse(value).read<String>("$.theme.GLOBAL_HIGHLIGHT_COLOR")).isEqualTo("#0a5fd7")
        // Creation publishes one record per core app, seven in all, in this alphabetical order.
        assertThat(records("just.apps", 7).map { JsonPath.parse(it.value()?.let(::String)).read<String>("$.app") })
            .containsExactly("CHAT", "CONNECT", "DRIVE", "NEWS", "PEOPLE", "TASKS", "WIKI")
    }

    @Test
    fun `createTenant is refused to a caller who is not super admin`() {
        // The caller here has only the TENANT_MANAGER role, which is not enough to create a
        // tenant.
        val answer = graphQl("""mutation { createTenant(name: "Acme") { id } }""", "TENANT_MANAGER")

        assertThat(answer.error()).contains("NotAllowedException")
        // The refusal must leave no tenant behind, not just return an error.
        assertThat(tenantService.getTenants()).isEmpty()
    }

    @Test
    fun `a second tenant is refused while multi-tenant creation is off`() {
        createTenant("First")

        // Even a super admin gets this refusal once one tenant exists.
        val answer = asSuperAdmin("""mutation { createTenant(name: "Second") { id } }""")

        assertThat(answer.error()).contains("Tenant creation is disabled.")
        assertThat(tenantService.getTenants().map { it.name }).containsExactly("First")
    }

    @Test
    fun `tenant answers the own tenant or the one asked for, and tenants answers all to a super admin`() {
        val own = createTenant("Acme")
        val other = otherTenant("Other")

        // Without an id, a manager gets their own tenant. A fresh tenant has no DeepL key and no
        // logo, so both come back as null.
        assertThat(asManager(own, "{ tenant { name deeplKey logoId color { custom } } }").read<Map<String, Any?>>("$.data.tenant"))
            .isEqualTo(mapOf("name" to "Acme", "deeplKey" to null, "logoId" to null, "color" to mapOf("custom" to "#0a5fd7")))
        assertThat(asSuperAdmin("""{ tenant(id: "$other") { name } }""").read<String>("$.data.tenant.name")).isEqualTo("Other")
        assertThat(asSuperAdmin("{ tenants { name } }").read<List<String>>("$.data.tenants[*].name")).containsExactly("Acme", "Other")
        // The tenants list is for super admins only; a manager asking for it gets
        // NotAllowedException.
        assertThat(asManager(own, "{ tenants { name } }").error()).contains("NotAllowedException")
    }

    @Test
    fun `updateTenant changes name and color and publishes the tenant`() {
        val id = createTenant()

        // The manager here is updating their own tenant, so the call is allowed. The test after
        // this one covers another tenant.
        val answer = asManager(id, """mutation { updateTenant(id: "$id", name: "Renamed", color: "#123abc") { name color { custom } } }""")

        assertThat(answer.read<String>("$.data.updateTenant.name")).isEqualTo("Renamed")
        assertThat(answer.read<String>("$.data.updateTenant.color.custom")).isEqualTo("#123abc")
        val published = JsonPath.parse(tenantRecords().single().second)
        assertThat(published.read<String>("$.name")).isEqualTo("Renamed")
        assertThat(published.read<String>("$.theme.GLOBAL_HIGHLIGHT_COLOR")).isEqualTo("#123abc")
    }

    @Test
    fun `a tenant manager is refused on another tenant`() {
        val own = createTenant()
        val other = otherTenant()

        val answer = asManager(own, """mutation { updateTenant(id: "$other", name: "Taken") { name } }""")

        assertThat(answer.error()).contains("NotAllowedException")
        // The other tenant's name must stay unchanged after the refused update.
        assertThat(tenantService.getBy(other).name).isEqualTo("Other")
    }

    @Test
    fun `updateDeeplKey stores the key and publishes it`() {
        val id = createTenant()

        val answer = asManager(id, """mutation { updateDeeplKey(tenantId: "$id", deeplKey: "key-1") { deeplKey } }""")

        assertThat(answer.read<String>("$.data.updateDeeplKey.deeplKey")).isEqualTo("key-1")
        assertThat(JsonPath.parse(tenantRecords().single().second).read<String>("$.deeplKey")).isEqualTo("key-1")
    }

    @Test
    fun `setTenantInvitationActive shows and publishes the code only while active`() {
        val id = createTenant()
        val activate = """mutation { setTenantInvitationActive(tenantId: "$id", isInvitationActive: true) { tenantInvitation { tenantInvitationCode } } }"""

        val code = asManager(id, activate).read<String>("$.data.setTenantInvitationActive.tenantInvitation.tenantInvitationCode")
        // The mutation text contains "true" only once, so this replace just turns the invitation
        // off.
        val deactivated = asManager(id, activate.replace("true", "false"))

        assertThat(code).isNotBlank()
        assertThat(deactivated.read<String?>("$.data.setTenantInvitationActive.tenantInvitation.tenantInvitationCode")).isNull()
        // Two tenant records, one per call, in call order.
        val published = tenantRecords(2).map { JsonPath.parse(it.second).read<Map<String, Any>>("$") }
        assertThat(published[0]["invitationCode"]).isEqualTo(code)
        // While inactive, the published record leaves out invitationCode entirely rather than
        // sending it as null.
        assertThat(published[1]).doesNotContainKey("invitationCode")
    }

    @Test
    fun `deleteTenant records the deletion and publishes it with the permissions it had`() {
        val id = createTenant("Gone")
        tenantPermissionService.update(id, setOf(TenantPermission(id, "grantee-1")), emptySet())

        val answer = asManager(id, """mutation { deleteTenant(tenantId: "$id") }""")

        assertThat(answer.read<Boolean>("$.data.deleteTenant")).isTrue()
        assertThat(tenantService.findTenant(id)).isNull()
        assertThat(deletedTenantService.getAll().single().name).isEqualTo("Gone")
        // The deleted tenant is published as its tenant key with a null value.
        assertThat(tenantRecords().single()).isEqualTo("tenant:$id" to null)
        // Of the two permission records, the one keyed "tenantPermission:<tenant>:<grantee>" is
        // the grant for grantee-1, and it is sent as a tombstone.
        val permissionRecord = records("just.permissions", 2).single { it.key() == "tenantPermission:$id:grantee-1" }
        assertThat(permissionRecord.value()).isNull()
    }

    @Test
    fun `upsertTracking and deleteTracking change and publish the tracking settings of the own tenant`() {
        val id = createTenant()

        val saved = asManager(id, """mutation { upsertTracking(input: { matomoUrl: "https://m.example", matomoSiteId: "7", cookieBannerEnabled: true }) { trackingSettings { matomoUrl matomoSiteId cookieBannerEnabled } } }""")
        val deleted = asManager(id, "mutation { deleteTracking { trackingSettings { matomoUrl } } }")

        assertThat(saved.read<Map<String, Any>>("$.data.upsertTracking.trackingSettings"))
            .isEqualTo(mapOf("matomoUrl" to "https://m.example", "matomoSiteId" to "7", "cookieBannerEnabled" to true))
        assertThat(deleted.read<Any?>("$.data.deleteTracking.trackingSettings")).isNull()
        val published = tenantRecords(2).map { JsonPath.parse(it.second).read<Map<String, Any>>("$") }
        assertThat(published[0]["trackingSettings"]).isEqualTo(mapOf("matomoUrl" to "https://m.example", "matomoSiteId" to "7", "cookieBannerEnabled" to true))
        assertThat(published[1]).doesNotContainKey("trackingSettings")
    }

    @Test
    fun `a call that takes the tenant from the context is refused without X-Tenant-Id`() {
        createTenant()

        // There is no tenant argument and no X-Tenant-Id header, so even a super admin is refused
        // when the tenant is taken from the context.
        val answer = graphQl("""mutation { upsertTracking(input: { cookieBannerEnabled: true }) { id } }""", "SUPER_ADMIN")

        assertThat(answer.error()).contains("The caller belongs to no tenant.")
        // Waits one second on just.tenants and expects no record, which shows the refused call
        // published nothing.
        assertThat(records("just.tenants", 1, Duration.ofSeconds(1))).isEmpty()
    }

    @Test
    fun `config answers the feature flags`() {
        val config = graphQl("{ config { importPersonsEnabled connectAppEnabled tasksAppEnabled idpConfigurationEnabled scimEnabled } }")

        // containsOnly(true) requires every one of the five flags to be true.
        assertThat(config.read<Map<String, Boolean>>("$.data.config").values).containsOnly(true)
    }
}
