/*
 * Tests the three republish mutations, republishAllTenants, republishAllAppConfigs and
 * republishAllIdpConfigs, and checks that a tenant manager is refused all three. Each test first
 * sets up tenants, permissions or identity provider configs, then runs the mutation as super
 * admin. It reads the records on just.tenants, just.permissions, just.apps and just.oauth-clients
 * by expected count and compares their keys and JSON payloads. For the full republish it also
 * compares record timestamps, which fixes the order in which the topics are written.
 */
package de.braretix.admin

import com.jayway.jsonpath.JsonPath
import de.braretix.admin.domain.tenant.TenantPermissionService
import de.braretix.admin.domain.tenant.model.TenantPermission
import de.braretix.admin.id.TenantId
import org.assertj.core.api.Assertions.assertThat
import org.junit.jupiter.api.Test
import org.springframework.beans.factory.annotation.Autowired

class RepublishTest : GraphQlTest() {
    @Autowired
    lateinit var tenantPermissionService: TenantPermissionService

    /**
     * Adds a single enabled identity provider config to the tenant as its manager and returns the
     * id the mutation answers, which the tests later expect as an oauth-clients record key.
     */
    private fun addIdp(tenantId: TenantId) = asManager(
        tenantId,
        """mutation { addIdentityProviderConfig(input: { idpName: "IdP", targets: [DESKTOP], automaticMode: false, defaultProvider: false, enabled: true }) { id } }""",
    ).read<String>("$.data.addIdentityProviderConfig.id")

    /**
     * Reads the "type" field of a permission payload, or gives null for a tombstone, so the
     * deleted tenant's record shows up as null in the expected type list.
     */
    private fun type(value: ByteArray?) = value?.let { JsonPath.parse(String(it)).read<String>("$.type") }

    @Test
    fun `republishAllTenants publishes tenants, the deleted one's tombstone, permissions, then app and identity provider configs`() {
        val first = createTenant("A")
        val second = otherTenant("B")
        val gone = otherTenant("C")
        // Deleting tenant C leaves it only as a deletion, so the republish must send a null-valued
        // record for it instead of tenant data.
        asSuperAdmin("""mutation { deleteTenant(tenantId: "$gone") }""")
        // One tenant permission for A, which accounts for the single TENANT_PERMISSION record.
        tenantPermissionService.update(first, setOf(TenantPermission(first, "manager-1")), emptySet())
        // Written straight into the table for tenant B, which accounts for the single
        // APP_PERMISSION record.
        jdbcClient.sql("INSERT INTO app_permission (tenant_id, app, grantee_id) VALUES (:tenantId, 'CHAT', 'reader-1')")
            .param("tenantId", second.value).update()
        val idp = addIdp(first)
        skipPublished()

        val answer = asSuperAdmin("mutation { republishAllTenants }")

        assertThat(answer.read<Boolean>("$.data.republishAllTenants")).isTrue()
        val tenants = records("just.tenants", 3)
        assertThat(tenants.map { it.key() to (it.value() != null) })
            .containsExactly("tenant:$first" to true, "tenant:$second" to true, "tenant:$gone" to false)
        // 21 records: two TENANT, the deleted tenant's tombstone, two USER_GROUP, one
        // TENANT_PERMISSION, 14 CORE_APP (seven for each of the two live tenants) and one
        // APP_PERMISSION.
        val permissions = records("just.permissions", 2 + 1 + 2 + 1 + 14 + 1)
        assertThat(permissions.map { type(it.value()) }).containsExactlyElementsOf(
            listOf("TENANT", "TENANT", null, "USER_GROUP", "USER_GROUP", "TENANT_PERMISSION") +
                List(14) { "CORE_APP" } + "APP_PERMISSION",
        )
        assertThat(permissions[2].key()).isEqualTo("tenant:$gone")
        val apps = records("just.apps", 14)
        val idps = records("just.oauth-clients", 1)
        assertThat(idps.single().key()).isEqualTo(idp)
        // The timestamp checks allow equal values. The expected order is: live tenants, then their
        // TENANT permission records, then C's tenant tombstone, then apps after all permissions,
        // then identity providers last.
        assertThat(tenants[1].timestamp()).isLessThanOrEqualTo(permissions[0].timestamp())
        assertThat(permissions[1].timestamp()).isLessThanOrEqualTo(tenants[2].timestamp())
        assertThat(permissions.last().timestamp()).isLessThanOrEqualTo(apps.first().timestamp())
        assertThat(apps.last().timestamp()).isLessThanOrEqualTo(idps.single().timestamp())
    }

    @Test
    fun `republishAllAppConfigs publishes every core app of every tenant`() {
        val first = createTenant("A")
        val second = otherTenant("B")

        asSuperAdmin("mutation { republishAllAppConfigs }")

        // 14 records because each of the two tenants has seven core apps.
        val apps = records("just.apps", 14).map { JsonPath.parse(String(it.value()!!)) }
        assertThat(apps.map { it.read<String>("$.tenantId") }.distinct()).containsExactly(first.toString(), second.toString())
        // containsExactly checks order, so tenant A's seven apps must come first, in this
        // alphabetical order.
        assertThat(apps.take(7).map { it.read<String>("$.app") }).containsExactly("CHAT", "CONNECT", "DRIVE", "NEWS", "PEOPLE", "TASKS", "WIKI")
    }

    @Test
    fun `republishAllIdpConfigs publishes every identity provider`() {
        val tenantId = createTenant()
        val ids = listOf(addIdp(tenantId), addIdp(tenantId))
        skipPublished()

        asSuperAdmin("mutation { republishAllIdpConfigs }")

        assertThat(records("just.oauth-clients", 2).map { it.key() }).containsExactlyInAnyOrderElementsOf(ids)
    }

    @Test
    fun `republishing is refused to a caller who is not super admin`() {
        val tenantId = createTenant()

        val answers = listOf("republishAllAppConfigs", "republishAllIdpConfigs", "republishAllTenants")
            .map { asManager(tenantId, "mutation { $it }").error() }

        assertThat(answers).allSatisfy { assertThat(it).contains("Only a super admin may do this.") }
    }
}
