/*
 * Converts internal EntityRef values and bare paths into V3 Reference, ReferenceValue and Path
 * protos. The two entity converters recurse through parent() until the path is empty; that root
 * call sets app, database id and namespace. Each level then appends one element for its own
 * collection and resource id, so elements end up ordered root-first. When
 * ConverterHelper.convertStringToBytesIfNonUtf8 returns bytes, those bytes are written instead of
 * the string. The Unchecked variants rethrow InvalidConversionException as
 * IllegalArgumentException for callers that cannot handle the checked type.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Strings;
import com.google.storage.onestore.v3.OnestoreEntity;

/** Singleton class that converts from {@link EntityRef} types to AppEngV3 protos. */
public class AppEngV3ResourceRefFromRepConverter {
  public static final AppEngV3ResourceRefFromRepConverter INSTANCE =
      new AppEngV3ResourceRefFromRepConverter();

  private AppEngV3ResourceRefFromRepConverter() {}

  /**
   * Same as {@link #convertEntityRef} except that it may throw an {@link IllegalArgumentException}
   * rather than an {@link InvalidConversionException}.
   */
  public OnestoreEntity.Reference convertEntityRefUnchecked(EntityRef entityRef) {
    try {
      return convertEntityRef(entityRef);
    } catch (InvalidConversionException exception) {
      // The original exception is kept as the cause.
      throw new IllegalArgumentException(exception);
    }
  }

  /** Converts a {@link EntityRef} into an AppEngV3 Reference proto. */
  public OnestoreEntity.Reference convertEntityRef(EntityRef entityRef)
      throws InvalidConversionException {
    // Base case of the recursion: an empty path yields a reference carrying only the partition.
    if (entityRef.path().isEmpty()) {
      OnestoreEntity.Reference v3EntityRef = new OnestoreEntity.Reference();
      PartitionRef partitionRef = entityRef.partitionRef();
      DatabaseRef databaseRef = partitionRef.databaseRef();
      String databaseId = databaseRef.databaseId();
      String namespaceId = partitionRef.namespace();
      v3EntityRef.setApp(databaseRef.appId());
      // A null or empty database id or namespace leaves the field unset rather than writing an
      // empty string.
      if (!Strings.isNullOrEmpty(databaseId)) {
        v3EntityRef.setDatabaseId(databaseId);
      }
      if (!Strings.isNullOrEmpty(namespaceId)) {
        v3EntityRef.setNameSpace(namespaceId);
      }
      // An empty Path is set here so each returning recursion level can append its element through
      // getPath().addElement().
      v3EntityRef.setPath(new OnestoreEntity.Path());
      return v3EntityRef;
    } else {
      // Recursion depth equals path length; for A/1/B/"x" the root call returns an empty path,
      // then A/1 is appended, then B/"x".
      OnestoreEntity.Reference v3EntityRef = convertEntityRef(entityRef.parent());
      OnestoreEntity.Path.Element v3PathElement = v3EntityRef.getPath().addElement();
      String collectionId = entityRef.collectionId();
      EntityRef.ResourceId resourceId = entityRef.resourceId();
      byte[] collectionIdBytes =
          ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
      // A null result means the string form is used as is.
      if (collectionIdBytes == null) {
        v3PathElement.setType(collectionId);
      } else {
        v3PathElement.setTypeAsBytes(collectionIdBytes);
      }
      // A null resource id leaves an element with only a type, as for an incomplete key.
      if (resourceId != null) {
        switch (resourceId.typeOf()) {
          case STRING:
            byte[] bytesResourceId =
                ConverterHelper.convertStringToBytesIfNonUtf8("resource id", resourceId.string());
            if (bytesResourceId == null) {
              v3PathElement.setName(resourceId.string());
            } else {
              v3PathElement.setNameAsBytes(bytesResourceId);
            }
            break;
          case NUMBER:
            v3PathElement.setId(resourceId.number());
            break;
          // Other resource id kinds add nothing beyond the type.
          default:
            break;
        }
      }
      return v3EntityRef;
    }
  }

  /**
   * Same recursion as convertEntityRef, but ReferenceValue holds its path elements directly, so
   * the root needs no empty Path and elements are added with addPathElement.
   */
  OnestoreEntity.PropertyValue.ReferenceValue convertEntityRefForValue(EntityRef entityRef)
      throws InvalidConversionException {
    if (entityRef.path().isEmpty()) {
      OnestoreEntity.PropertyValue.ReferenceValue v3EntityRef =
          new OnestoreEntity.PropertyValue.ReferenceValue();
      PartitionRef partitionRef = entityRef.partitionRef();
      DatabaseRef databaseRef = partitionRef.databaseRef();
      v3EntityRef.setApp(databaseRef.appId());
      String databaseId = databaseRef.databaseId();
      String namespaceId = partitionRef.namespace();
      if (!Strings.isNullOrEmpty(databaseId)) {
        v3EntityRef.setDatabaseId(databaseId);
      }
      if (!Strings.isNullOrEmpty(namespaceId)) {
        v3EntityRef.setNameSpace(namespaceId);
      }
      // The partition-only value is the starting point each recursion level appends to.
      return v3EntityRef;
    } else {
      OnestoreEntity.PropertyValue.ReferenceValue v3EntityRef =
          convertEntityRefForValue(entityRef.parent());
      OnestoreEntity.PropertyValue.ReferenceValuePathElement v3PathElement =
          v3EntityRef.addPathElement();
      String collectionId = entityRef.collectionId();
      EntityRef.ResourceId resourceId = entityRef.resourceId();
      byte[] collectionIdBytes =
          ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
      if (collectionIdBytes == null) {
        v3PathElement.setType(collectionId);
      } else {
        v3PathElement.setTypeAsBytes(collectionIdBytes);
      }
      if (resourceId != null) {
        switch (resourceId.typeOf()) {
          case STRING:
            byte[] bytesResourceId =
                ConverterHelper.convertStringToBytesIfNonUtf8("resource id", resourceId.string());
            if (bytesResourceId == null) {
              v3PathElement.setName(resourceId.string());
            } else {
              v3PathElement.setNameAsBytes(bytesResourceId);
            }
            break;
          case NUMBER:
            v3PathElement.setId(resourceId.number());
            break;
          default:
            break;
        }
      }
      return v3EntityRef;
    }
  }

  /** Converts an {@link EntityRef.Path} into an {@link OnestoreEntity.Path} proto. */
  public OnestoreEntity.Path convertEntityRefPathUnchecked(EntityRef.Path path) {
    // The path carries no partition, so only elements are produced.
    try {
      return convertEntityRefPath(path);
    } catch (InvalidConversionException exception) {
      throw new IllegalArgumentException(exception);
    }
  }

  private OnestoreEntity.Path convertEntityRefPath(EntityRef.Path path)
      throws InvalidConversionException {
    OnestoreEntity.Path v3Path = new OnestoreEntity.Path();
    // Elements are emitted in the same order as path.elements().
    for (EntityRef.PathElement pathElement : path.elements()) {
      OnestoreEntity.Path.Element v3PathElement = v3Path.addElement();
      String collectionId = pathElement.collectionId();
      EntityRef.ResourceId resourceId = pathElement.resourceId();
      byte[] collectionIdBytes =
          ConverterHelper.convertStringToBytesIfNonUtf8("collection id", collectionId);
      if (collectionIdBytes == null) {
        v3PathElement.setType(collectionId);
      } else {
        v3PathElement.setTypeAsBytes(collectionIdBytes);
      }
      if (resourceId != null) {
        switch (resourceId.typeOf()) {
          case STRING:
            byte[] bytesResourceId =
                ConverterHelper.convertStringToBytesIfNonUtf8("resource id", resourceId.string());
            if (bytesResourceId == null) {
              v3PathElement.setName(resourceId.string());
            } else {
              v3PathElement.setNameAsBytes(bytesResourceId);
            }
            break;
          case NUMBER:
            v3PathElement.setId(resourceId.number());
            break;
          default:
            break;
        }
      }
    }
    // An empty input path yields an empty Path proto.
    return v3Path;
  }
}
