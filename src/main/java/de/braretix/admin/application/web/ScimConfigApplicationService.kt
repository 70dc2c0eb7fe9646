/*
 * Reads and replaces a tenant's list of available SCIM fields in the scim_available_field table,
 * where the position column keeps the list order. Reading needs only a tenant on the caller. Each
 * write first checks the manager role, then deletes the whole stored list and inserts it again.
 * @Transactional keeps the delete and the inserts in one unit.
 */
package de.braretix.admin.application.web

import de.braretix.admin.authorization.AuthorizationContext
import de.braretix.admin.id.TenantId
import org.springframework.jdbc.core.simple.JdbcClient
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional

/**
 * Keeps the SCIM fields available for a tenant's field mapping, in their given order. Every method
 * acts on the caller's own tenant; changes require the tenant manager role for it.
 */
@Service
class ScimConfigApplicationService(
    private val jdbcClient: JdbcClient,
) {
    /**
     * Needs a tenant on the caller but no role. A caller without a tenant gets NotAllowedException
     * from nonNullTenantId.
     */
    fun getAllScimFields(authContext: AuthorizationContext): List<String> = getFields(authContext.nonNullTenantId)

    @Transactional
    fun replaceAllScimFields(fields: List<String>, authContext: AuthorizationContext) {
        // The role check runs before the delete, so a refused caller leaves the stored list
        // untouched.
        authContext.checkTenantManager()
        replaceFields(authContext.nonNullTenantId, fields)
    }

    /**
     * Goes through replaceAllScimFields, so the same manager check applies and any stored list is
     * overwritten with DEFAULT_SCIM_FIELDS.
     */
    @Transactional
    fun setScimFieldsToDefault(authContext: AuthorizationContext) = replaceAllScimFields(DEFAULT_SCIM_FIELDS, authContext)

    @Transactional
    fun setScimFieldsToDefaultIfNonePresent(authContext: AuthorizationContext) {
        authContext.checkTenantManager()
        // Only an empty list is filled. A tenant with even one field keeps its list unchanged.
        if (getFields(authContext.nonNullTenantId).isEmpty()) {
            replaceFields(authContext.nonNullTenantId, DEFAULT_SCIM_FIELDS)
        }
    }

    private fun getFields(tenantId: TenantId): List<String> =
        jdbcClient.sql("SELECT field FROM scim_available_field WHERE tenant_id = :tenantId ORDER BY position")
            .param("tenantId", tenantId.value)
            .query(String::class.java)
            .list()

    private fun replaceFields(tenantId: TenantId, fields: List<String>) {
        jdbcClient.sql("DELETE FROM scim_available_field WHERE tenant_id = :tenantId").param("tenantId", tenantId.value).update()
        // Duplicates are dropped before numbering, keeping first occurrences, so positions run
        // 0..n-1 without gaps. For example, ["a","b","a"] is stored as a at 0 and b at 1. An empty
        // list leaves the tenant with no fields.
        fields.distinct().forEachIndexed { position, field ->
            jdbcClient.sql("INSERT INTO scim_available_field (tenant_id, field, position) VALUES (:tenantId, :field, :position)")
                .param("tenantId", tenantId.value)
                .param("field", field)
                .param("position", position)
                .update()
        }
    }

    companion object {
        /**
         * The attributes of the SCIM core user schema that a mapping can fill.
         */
        val DEFAULT_SCIM_FIELDS = listOf(
            "userName",
            "name.givenName",
            "name.familyName",
            "displayName",
            "title",
            "emails",
            "phoneNumbers",
            "addresses",
            "preferredLanguage",
            "active",
        )
    }
}
