/*
 * Builds and holds the protobuf descriptor for a single ClientRegistration message, once, when the
 * class loads. The static block first checks that the protobuf runtime accepts this generated
 * code. It then parses the embedded serialized file descriptor, takes its first message type, and
 * builds the reflection accessor table from it. Generated message code reads these package-private
 * statics, so nothing may use them before the block finishes.
 */
package de.braretix.generated.proto;

public final class JustAdminOauthClientRegistration {
  /**
   * The private constructor keeps this holder of static members from being instantiated.
   */
  private JustAdminOauthClientRegistration() {}

  /**
   * The file declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * The full registry is cast and passed to the lite overload, so both entry points do the same
   * thing.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor internal_static_ClientRegistration_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_ClientRegistration_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    // This throws at class load if the protobuf runtime on the classpath cannot run code generated
    // for the stated version.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 28,
        /* patch= */ 2,
        /* suffix= */ "",
        JustAdminOauthClientRegistration.class.getName());
    java.lang.String[] descriptorData = {
      "\n*just.admin.oauth_client_registration.proto\"\u00c1\003\n\022ClientRegi" +
      "stration\022\027\n\017registration_id\030\001 \001(\t\022\023\n\013cli" +
      "ent_name\030\002 \001(\t\022\021\n\tclient_id\030\003 \001(\t\022\025\n\rclie" +
      "nt_secret\030\004 \001(\t\022\021\n\ttenant_id\030\005 \001(\t\022 \n\030au" +
      "thorization_grant_type\030\007 \001(\t\022\r\n\005scope\030\010 " +
      "\001(\t\022\022\n\nissuer_uri\030\006 \001(\t\022\031\n\021authorization" +
      "_uri\030\t \001(\t\022\020\n\010tokenUri\030\n \001(\t\022\023\n\013userInfo" +
      "Uri\030\013 \001(\t\022\031\n\021userNameAttribute\030\014 \001(\t\022\021\n\t" +
      "jwkSetUri\030\r \001(\t\022+\n\007targets\030\016 \003(\0162\032.Client" +
      "Registration.Target\022\025\n\rautomaticMode\030\017 \001" +
      "(\010\022\027\n\017defaultProvider\030\020 \001(\010\".\n\006Target\022\013\n" +
      "\007DESKTOP\020\000\022\021\n\rMOBILE_SOCIAL\020\002\"\004\010\001\020\001B\037\n\033d" +
      "e.braretix.generated.protoP\001b\006proto" +
      "3"
    };
    // The empty array means the file imports no other proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // This must run after the descriptor is built. Index 0 is the only message type,
    // ClientRegistration.
    internal_static_ClientRegistration_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The property names line up by index with the message's fields. Reordering either one would
    // bind accessors to the wrong fields.
    internal_static_ClientRegistration_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_ClientRegistration_descriptor,
        new java.lang.String[] { "RegistrationId", "ClientName", "ClientId", "ClientSecret", "TenantId", "AuthorizationGrantType", "Scope", "IssuerUri", "AuthorizationUri", "TokenUri", "UserInfoUri", "UserNameAttribute", "JwkSetUri", "Targets", "AutomaticMode", "DefaultProvider", });
    // Fixes the descriptor's resolved feature settings after all of the descriptors above are in
    // place.
    descriptor.resolveAllFeaturesImmutable();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
