/*
 * Describes which fields of a PeopleSettings object a GraphQL client query asks for. Each field
 * method records its name in the inherited field map and returns the same projection, so calls can
 * be chained and the map gathers every selected field.
 */
package de.braretix.admin.graphql.generated.client;

import com.netflix.graphql.dgs.client.codegen.BaseSubProjectionNode;

import java.util.Optional;

/**
 * A set of projection classes for use with the GraphQL client.
 */
@SuppressWarnings({"unchecked", "rawtypes", "DuplicatedCode", "RedundantSuppression"})
public class PeopleSettingsProjection<PARENT extends BaseSubProjectionNode<?, ?>, ROOT extends BaseSubProjectionNode<?, ?>> extends BaseSubProjectionNode<PARENT, ROOT> {
  public PeopleSettingsProjection(PARENT parent, ROOT root) {
    // The parent and root link this projection to the enclosing ones, and the type name is passed
    // on as "PeopleSettings".
    super(parent, root, Optional.of("PeopleSettings"));
  }
  
  public PeopleSettingsProjection<PARENT, ROOT> __typename() {
    // The null value marks a plain field with no nested selection, so the key alone selects it.
    getFields().put("__typename", null);
    return this;
  }
  
  public PeopleSettingsProjection<PARENT, ROOT> id() {
    getFields().put("id", null);
    return this;
  }
  
  public PeopleSettingsProjection<PARENT, ROOT> birthdayListEnabled() {
    getFields().put("birthdayListEnabled", null);
    return this;
  }
}
