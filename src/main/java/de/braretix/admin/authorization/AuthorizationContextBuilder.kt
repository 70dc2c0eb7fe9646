/*
 * Builds the per-request AuthorizationContext for the DGS GraphQL framework from HTTP headers. It
 * parses the ids as UUIDs and the role names into the Role enum, and hands every context the same
 * PermissionConnector.
 */
package de.braretix.admin.authorization

import com.netflix.graphql.dgs.context.DgsCustomContextBuilderWithRequest
import de.braretix.admin.authorization.AuthorizationContext.Role
import de.braretix.admin.authorization.exceptions.NotAllowedException
import de.braretix.admin.connector.permission.PermissionConnector
import de.braretix.admin.id.ProfileId
import de.braretix.admin.id.TenantId
import org.springframework.http.HttpHeaders
import org.springframework.stereotype.Component
import org.springframework.web.context.request.WebRequest
import java.util.UUID

/**
 * Makes the AuthorizationContext of a GraphQL request from the identity headers that the sign-in
 * gateway forwards: X-Profile-Id (required), X-Tenant-Id and X-Roles (a comma list).
 */
@Component
class AuthorizationContextBuilder(
    private val permissionConnector: PermissionConnector,
) : DgsCustomContextBuilderWithRequest<AuthorizationContext> {
    override fun build(
        extensions: Map<String, Any>?,
        headers: HttpHeaders?,
        webRequest: WebRequest?,
    ): AuthorizationContext {
        // Missing headers or a missing profile id refuse the request. A malformed UUID in either
        // id header throws IllegalArgumentException from UUID.fromString instead.
        val profileId = headers?.getFirst("X-Profile-Id")
            ?: throw NotAllowedException("The X-Profile-Id header is missing.")
        val tenantId = headers.getFirst("X-Tenant-Id")
        // A missing header gives an empty string. Names are trimmed and matched case-sensitively,
        // and unknown ones are dropped, so "SUPER_ADMIN, foo" yields only SUPER_ADMIN.
        val roles = headers.getFirst("X-Roles").orEmpty().split(",")
            .mapNotNull { name -> Role.entries.find { it.name == name.trim() } }
            .toSet()
        return AuthorizationContext(
            ProfileId(UUID.fromString(profileId)),
            tenantId?.let { TenantId(UUID.fromString(it)) },
            roles,
            permissionConnector,
        )
    }
}
