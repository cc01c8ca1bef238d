/*
 * Converts a v1 Key into a rep EntityRef: the partition id becomes a PartitionRef and each path
 * element becomes a PathElement, in order. The class holds no state and is shared through
 * INSTANCE. A "(default)" database id, an empty path or an unknown id type raises
 * InvalidConversionException.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.common.collect.ImmutableList;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.KeyOrBuilder;
import com.google.datastore.v1.PartitionIdOrBuilder;

import java.util.List;

public class CloudV1KeyToRepConverter {

  /**
   * The class has no fields, so this one instance serves every caller, including
   * CloudV1EntityToRepConverter.
   */
  public static final CloudV1KeyToRepConverter INSTANCE = new CloudV1KeyToRepConverter();

  public EntityRef convertEntityRef(ProjectIdAppIdResolver projectIdAppIdResolver, KeyOrBuilder apiEntityRef)
      throws InvalidConversionException {
    return EntityRef.create(
        convertPartitionRef(projectIdAppIdResolver, apiEntityRef.getPartitionId()),
        convertEntityRefPathElements(apiEntityRef.getPathOrBuilderList()));
  }

  private PartitionRef convertPartitionRef(
      ProjectIdAppIdResolver projectIdAppIdResolver, PartitionIdOrBuilder apiPartitionId)
      throws InvalidConversionException {
    // The literal "(default)" is rejected; in V1 the default database is written as the empty
    // string.
    if (apiPartitionId.getDatabaseId().equals("(default)")) {
      throw new InvalidConversionException(
          "(default) is never a valid database name in V1.  Use \"\" instead.");
    }
    String projectId = apiPartitionId.getProjectId();
    // A named database keeps the project id as given; the empty database maps the project to an
    // app id through the resolver, so project "p" becomes createForApp(resolver.toAppId("p"), "").
    if (!apiPartitionId.getDatabaseId().isEmpty()) {
      return PartitionRef.create(
          DatabaseRef.createWithUnknownPartitionId(projectId, apiPartitionId.getDatabaseId()),
          apiPartitionId.getNamespaceId());
    } else {
      String appId = projectIdAppIdResolver.toAppId(projectId);
      return PartitionRef.create(
          DatabaseRef.createForApp(appId, apiPartitionId.getDatabaseId()),
          apiPartitionId.getNamespaceId());
    }
  }

  private ImmutableList<EntityRef.PathElement> convertEntityRefPathElements(List<? extends Key.PathElementOrBuilder> apiEntityRefPathElements)
      throws InvalidConversionException {
    // An empty path fails; the remaining elements are converted one by one, and the first bad
    // element aborts the whole key.
    InvalidConversionException.checkConversion(!apiEntityRefPathElements.isEmpty(), "Empty entity key path.");
    ImmutableList.Builder<EntityRef.PathElement> entityRefPathElements = ImmutableList.builder();
    for (Key.PathElementOrBuilder apiEntityRefPathElement : apiEntityRefPathElements) {
      entityRefPathElements.add(convertEntityRefPathElement(apiEntityRefPathElement));
    }
    return entityRefPathElements.build();
  }

  private EntityRef.PathElement convertEntityRefPathElement(Key.PathElementOrBuilder apiEntityRefPathElement)
      throws InvalidConversionException {
    String collectionId = apiEntityRefPathElement.getKind();

    EntityRef.ResourceId resourceId;

    switch (apiEntityRefPathElement.getIdTypeCase()) {
      // A null resourceId is passed straight to PathElement.create.
      case IDTYPE_NOT_SET:
        // Neither id nor name is set.
        resourceId = null;
        break;
      case ID:
        resourceId = EntityRef.ResourceId.ofNumber(apiEntityRefPathElement.getId());
        break;
      case NAME:
        resourceId = EntityRef.ResourceId.ofString(apiEntityRefPathElement.getName());
        break;
      default:
        // Catches id type cases that none of the branches above handle.
        throw new InvalidConversionException("Unknown property path Key.PathElement id_type.");
    }
    return EntityRef.PathElement.create(collectionId, resourceId);
  }
}
