/*
 * Read-only accessors shared by the InternalHeader message and its builder, in the protobuf
 * MessageOrBuilder pattern: each string field has a String getter and a ByteString getter, and
 * each enum field has both an enum getter and a raw int getter.
 */
package com.google.cloud.datastore.internal;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface InternalHeaderOrBuilder extends MessageOrBuilder {

  String getAppServerRequestingAppId();

  ByteString getAppServerRequestingAppIdBytes();

  String getResolvedTargetAppId();

  ByteString getResolvedTargetAppIdBytes();

  String getRequestingProjectNumber();

  ByteString getRequestingProjectNumberBytes();

  String getRequestingVersionId();

  ByteString getRequestingVersionIdBytes();

  boolean getTrusted();

  boolean getMarkChanges();

  boolean hasPreauthorization();

  int getPreauthorizationValue();

  InternalHeader.Preauthorization getPreauthorization();

  int getClientApiVersionValue();

  InternalHeader.ApiVersion getClientApiVersion();

  List<InternalHeader.LogsTags> getTagsList();

  int getTagsCount();

  InternalHeader.LogsTags getTags(int index);

  /**
   * Raw enum numbers, which keep values that the enum type itself does not define.
   */
  List<Integer> getTagsValueList();

  int getTagsValue(int index);

  List<InternalHeader.DatastoreRequestOptions> getRequestOptionsList();

  int getRequestOptionsCount();

  InternalHeader.DatastoreRequestOptions getRequestOptions(int index);

  List<Integer> getRequestOptionsValueList();

  int getRequestOptionsValue(int index);

  /**
   * Reports which member of the auth-override oneof is currently set, following protobuf's
   * oneof-case convention.
   */
  InternalHeader.AuthOverrideCase getAuthOverrideCase();
}
