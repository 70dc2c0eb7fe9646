/*
 * Holds one identity provider setup (client id, endpoint URIs, scope, targets and on/off flags) as
 * read from a GraphQL response, with Jackson filling it through the nested Builder. Each value is
 * stored as a no-argument function rather than as the value itself, and every getter calls its
 * function on each read. The Builder starts every slot at a shared companion default, each JSON
 * property replaces one slot with a lambda returning the parsed value, and build hands all fifteen
 * functions to the constructor in declaration order.
 */
package de.braretix.admin.graphql.generated.types

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder
import de.braretix.admin.domain.tenant.model.IdpClientTarget
import de.braretix.admin.id.ClientRegistrationId

/**
 * Type id NONE keeps Jackson from expecting or writing a polymorphic type marker, so the JSON
 * object maps straight onto the Builder named in the next annotation.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonDeserialize(builder = IdentityProviderConfig.Builder::class)
public class IdentityProviderConfig(
  id: Function0<ClientRegistrationId> = idDefault,
  idpName: Function0<String> = idpNameDefault,
  clientId: Function0<String?> = clientIdDefault,
  redirectUri: Function0<String?> = redirectUriDefault,
  userNameAttribute: Function0<String?> = userNameAttributeDefault,
  scope: Function0<String?> = scopeDefault,
  authorizationUri: Function0<String?> = authorizationUriDefault,
  tokenUri: Function0<String?> = tokenUriDefault,
  userInfoUri: Function0<String?> = userInfoUriDefault,
  issuerUri: Function0<String?> = issuerUriDefault,
  jwkSetUri: Function0<String?> = jwkSetUriDefault,
  targets: Function0<List<IdpClientTarget>> = targetsDefault,
  automaticMode: Function0<Boolean> = automaticModeDefault,
  defaultProvider: Function0<Boolean> = defaultProviderDefault,
  enabled: Function0<Boolean> = enabledDefault,
) {
  /**
   * The constructor parameters are kept only in these private function fields, so two reads of a
   * property call the same function twice; with the Builder's constant lambdas both reads return
   * the same reference.
   */
  private val __id: Function0<ClientRegistrationId> = id

  private val __idpName: Function0<String> = idpName

  private val __clientId: Function0<String?> = clientId

  private val __redirectUri: Function0<String?> = redirectUri

  private val __userNameAttribute: Function0<String?> = userNameAttribute

  private val __scope: Function0<String?> = scope

  private val __authorizationUri: Function0<String?> = authorizationUri

  private val __tokenUri: Function0<String?> = tokenUri

  private val __userInfoUri: Function0<String?> = userInfoUri

  private val __issuerUri: Function0<String?> = issuerUri

  private val __jwkSetUri: Function0<String?> = jwkSetUri

  private val __targets: Function0<List<IdpClientTarget>> = targets

  private val __automaticMode: Function0<Boolean> = automaticMode

  private val __defaultProvider: Function0<Boolean> = defaultProvider

  private val __enabled: Function0<Boolean> = enabled

  /**
   * The explicit JvmName gives Java callers the plain getter name for a property that is backed by
   * a function call rather than by a field.
   */
  @get:JvmName("getId")
  public val id: ClientRegistrationId
    get() = __id()

  @get:JvmName("getIdpName")
  public val idpName: String
    get() = __idpName()

  @get:JvmName("getClientId")
  public val clientId: String?
    get() = __clientId()

  @get:JvmName("getRedirectUri")
  public val redirectUri: String?
    get() = __redirectUri()

  @get:JvmName("getUserNameAttribute")
  public val userNameAttribute: String?
    get() = __userNameAttribute()

  @get:JvmName("getScope")
  public val scope: String?
    get() = __scope()

  @get:JvmName("getAuthorizationUri")
  public val authorizationUri: String?
    get() = __authorizationUri()

  @get:JvmName("getTokenUri")
  public val tokenUri: String?
    get() = __tokenUri()

  @get:JvmName("getUserInfoUri")
  public val userInfoUri: String?
    get() = __userInfoUri()

  @get:JvmName("getIssuerUri")
  public val issuerUri: String?
    get() = __issuerUri()

  @get:JvmName("getJwkSetUri")
  public val jwkSetUri: String?
    get() = __jwkSetUri()

  /**
   * If targets was never supplied, its default function returns a bare null here, even though the
   * declared type is a non-null list.
   */
  @get:JvmName("getTargets")
  public val targets: List<IdpClientTarget>
    get() = __targets()

  /**
   * Reading this when automaticMode was never set goes through a default that returns null;
   * unboxing that null into a primitive Boolean on the JVM throws NullPointerException instead of
   * giving false.
   */
  @get:JvmName("getAutomaticMode")
  public val automaticMode: Boolean
    get() = __automaticMode()

  @get:JvmName("getDefaultProvider")
  public val defaultProvider: Boolean
    get() = __defaultProvider()

  @get:JvmName("getEnabled")
  public val enabled: Boolean
    get() = __enabled()

  /**
   * The defaults are shared by both the constructor and the Builder, so an object built with no
   * calls to any with method gets the same values as one made with the no-argument constructor.
   */
  public companion object {
    // Non-null fields have no real default: sneakyNull hands back null under the non-null type,
    // and nothing checks for it until a getter is read.
    private val idDefault: Function0<ClientRegistrationId> = { sneakyNull<ClientRegistrationId>() }

    private val idpNameDefault: Function0<String> = { sneakyNull<String>() }

    // Optional string fields default to a real null, matching their nullable types, so an absent
    // JSON key and an explicit JSON null give the same result.
    private val clientIdDefault: Function0<String?> = { null }

    private val redirectUriDefault: Function0<String?> = { null }

    private val userNameAttributeDefault: Function0<String?> = { null }

    private val scopeDefault: Function0<String?> = { null }

    private val authorizationUriDefault: Function0<String?> = { null }

    private val tokenUriDefault: Function0<String?> = { null }

    private val userInfoUriDefault: Function0<String?> = { null }

    private val issuerUriDefault: Function0<String?> = { null }

    private val jwkSetUriDefault: Function0<String?> = { null }

    private val targetsDefault: Function0<List<IdpClientTarget>> = {
        sneakyNull<List<IdpClientTarget>>()
    }

    private val automaticModeDefault: Function0<Boolean> = { sneakyNull<Boolean>() }

    private val defaultProviderDefault: Function0<Boolean> = { sneakyNull<Boolean>() }

    private val enabledDefault: Function0<Boolean> = { sneakyNull<Boolean>() }

    // The unchecked cast succeeds at runtime because generic types are erased, which lets null
    // pass as any T without an exception at this point.
    @Suppress("UNCHECKED_CAST")
    private fun <T> sneakyNull(): T = null as T
  }

  /**
   * The POJO builder setting makes Jackson call the with-prefixed methods for each JSON key and
   * then build; the __typename field that GraphQL adds to responses is dropped instead of failing
   * as an unknown property.
   */
  @JsonPOJOBuilder
  @JsonIgnoreProperties("__typename")
  public class Builder {
    /**
     * The slots are mutable vars, so calling the same with method twice keeps only the last value.
     */
    private var id: Function0<ClientRegistrationId> = idDefault

    private var idpName: Function0<String> = idpNameDefault

    private var clientId: Function0<String?> = clientIdDefault

    private var redirectUri: Function0<String?> = redirectUriDefault

    private var userNameAttribute: Function0<String?> = userNameAttributeDefault

    private var scope: Function0<String?> = scopeDefault

    private var authorizationUri: Function0<String?> = authorizationUriDefault

    private var tokenUri: Function0<String?> = tokenUriDefault

    private var userInfoUri: Function0<String?> = userInfoUriDefault

    private var issuerUri: Function0<String?> = issuerUriDefault

    private var jwkSetUri: Function0<String?> = jwkSetUriDefault

    private var targets: Function0<List<IdpClientTarget>> = targetsDefault

    private var automaticMode: Function0<Boolean> = automaticModeDefault

    private var defaultProvider: Function0<Boolean> = defaultProviderDefault

    private var enabled: Function0<Boolean> = enabledDefault

    /**
     * Each setter wraps its argument in a new constant lambda and returns this, which allows
     * chained calls such as withId(x).withIdpName(y).build().
     */
    @JsonProperty("id")
    public fun withId(id: ClientRegistrationId): Builder = this.apply { this.id = { id } }

    @JsonProperty("idpName")
    public fun withIdpName(idpName: String): Builder = this.apply { this.idpName = { idpName } }

    @JsonProperty("clientId")
    public fun withClientId(clientId: String?): Builder = this.apply { this.clientId = { clientId } }

    @JsonProperty("redirectUri")
    public fun withRedirectUri(redirectUri: String?): Builder = this.apply {
        this.redirectUri = { redirectUri }
    }

    @JsonProperty("userNameAttribute")
    public fun withUserNameAttribute(userNameAttribute: String?): Builder = this.apply {
        this.userNameAttribute = { userNameAttribute }
    }

    @JsonProperty("scope")
    public fun withScope(scope: String?): Builder = this.apply { this.scope = { scope } }

    @JsonProperty("authorizationUri")
    public fun withAuthorizationUri(authorizationUri: String?): Builder = this.apply {
        this.authorizationUri = { authorizationUri }
    }

    @JsonProperty("tokenUri")
    public fun withTokenUri(tokenUri: String?): Builder = this.apply { this.tokenUri = { tokenUri } }

    @JsonProperty("userInfoUri")
    public fun withUserInfoUri(userInfoUri: String?): Builder = this.apply {
        this.userInfoUri = { userInfoUri }
    }

    @JsonProperty("issuerUri")
    public fun withIssuerUri(issuerUri: String?): Builder = this.apply {
        this.issuerUri = { issuerUri }
    }

    @JsonProperty("jwkSetUri")
    public fun withJwkSetUri(jwkSetUri: String?): Builder = this.apply {
        this.jwkSetUri = { jwkSetUri }
    }

    /**
     * The lambda captures the list reference itself, so targets returns whatever that list holds
     * at read time.
     */
    @JsonProperty("targets")
    public fun withTargets(targets: List<IdpClientTarget>): Builder = this.apply {
        this.targets = { targets }
    }

    @JsonProperty("automaticMode")
    public fun withAutomaticMode(automaticMode: Boolean): Builder = this.apply {
        this.automaticMode = { automaticMode }
    }

    @JsonProperty("defaultProvider")
    public fun withDefaultProvider(defaultProvider: Boolean): Builder = this.apply {
        this.defaultProvider = { defaultProvider }
    }

    @JsonProperty("enabled")
    public fun withEnabled(enabled: Boolean): Builder = this.apply { this.enabled = { enabled } }

    /**
     * Because each with call assigns a new lambda rather than changing an old one, changing this
     * Builder after build leaves earlier built objects unchanged: build, then withEnabled(false),
     * then build again gives two objects with different enabled values.
     */
    public fun build(): IdentityProviderConfig = IdentityProviderConfig(
        id,
        idpName,
        clientId,
        redirectUri,
        userNameAttribute,
        scope,
        authorizationUri,
        tokenUri,
        userInfoUri,
        issuerUri,
        jwkSetUri,
        targets,
        automaticMode,
        defaultProvider,
        enabled,
    )
  }
}
