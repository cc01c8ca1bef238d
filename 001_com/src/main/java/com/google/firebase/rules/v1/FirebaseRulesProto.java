/*
 * Holds the descriptors and field accessor tables for fifteen rules request and response message
 * types, all taken from one file descriptor. The static block reads each message descriptor by its
 * position in that file descriptor, then builds an accessor table from the descriptor and a list
 * of field names. After that it loads the google.api extensions into a registry and reapplies them
 * to the file descriptor, so that options such as HTTP bindings and field behaviour resolve to
 * typed values. Last, it asks each dependency for its own descriptor.
 */
package com.google.firebase.rules.v1;

/**
 * The private constructor stops instances from being made, since every member is static and the
 * class only carries shared descriptor state.
 */
public final class FirebaseRulesProto {
  private FirebaseRulesProto() {}

  /**
   * The body is empty, so calling this adds nothing to the registry you pass in.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    // The cast makes the call resolve to the Lite overload at compile time; without it this method
    // would call itself and recurse until the stack overflowed.
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Returns the same shared file descriptor on every call, so callers that compare descriptors by
   * identity get a match.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Java runs static initializers in textual order, and this field is declared above the static
   * block; that order matters, because the block calls getDescriptor() and would get null if this
   * assignment ran after it.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      FirebaseRulesProtoInternalDescriptors.descriptor;

  /**
   * These descriptor and accessor table fields are package-private and final, so other classes in
   * this package can read them, and each is set exactly once in the static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_TestRulesetRequest_descriptor;
  /**
   * An accessor table pairs a message descriptor with the CamelCase names of its fields, which
   * protobuf reflection uses to find the matching getter and setter methods on the message class.
   */
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestRulesetRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_TestRulesetResponse_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestRulesetResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_CreateRulesetRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_CreateRulesetRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_GetRulesetRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_GetRulesetRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_ListRulesetsRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_ListRulesetsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_ListRulesetsResponse_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_ListRulesetsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_DeleteRulesetRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_DeleteRulesetRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_CreateReleaseRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_CreateReleaseRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_UpdateReleaseRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_UpdateReleaseRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_GetReleaseRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_GetReleaseRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_GetReleaseExecutableRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_GetReleaseExecutableRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_ListReleasesRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_ListReleasesRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_ListReleasesResponse_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_ListReleasesResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firebase_rules_v1_DeleteReleaseRequest_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_DeleteReleaseRequest_fieldAccessorTable;

  static {
    // Each index into getMessageTypes() must match the order in which the messages are declared in
    // the file descriptor; index 0 here is taken as TestRulesetRequest, and if that order changes,
    // each field below would point at the wrong message.
    internal_static_google_firebase_rules_v1_TestRulesetRequest_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // The names are matched by position to the descriptor's fields, so "Name", "Source" and
    // "TestSuite" must follow the same field order as the descriptor at index 0.
    internal_static_google_firebase_rules_v1_TestRulesetRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_TestRulesetRequest_descriptor,
            new java.lang.String[] {
              "Name", "Source", "TestSuite",
            });
    // A table gets no more names than its message has fields, so this response gets two entries,
    // "Issues" and "TestResults".
    internal_static_google_firebase_rules_v1_TestRulesetResponse_descriptor =
        getDescriptor().getMessageTypes().get(1);
    internal_static_google_firebase_rules_v1_TestRulesetResponse_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_TestRulesetResponse_descriptor,
            new java.lang.String[] {
              "Issues", "TestResults",
            });
    internal_static_google_firebase_rules_v1_CreateRulesetRequest_descriptor =
        getDescriptor().getMessageTypes().get(2);
    internal_static_google_firebase_rules_v1_CreateRulesetRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_CreateRulesetRequest_descriptor,
            new java.lang.String[] {
              "Name", "Ruleset",
            });
    internal_static_google_firebase_rules_v1_GetRulesetRequest_descriptor =
        getDescriptor().getMessageTypes().get(3);
    internal_static_google_firebase_rules_v1_GetRulesetRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_GetRulesetRequest_descriptor,
            new java.lang.String[] {
              "Name",
            });
    // The two list request messages, at indexes 4 and 12, both take the same four names: Name,
    // Filter, PageSize and PageToken. Reflection on a name such as "PageSize" resolves to
    // accessors like getPageSize.
    internal_static_google_firebase_rules_v1_ListRulesetsRequest_descriptor =
        getDescriptor().getMessageTypes().get(4);
    internal_static_google_firebase_rules_v1_ListRulesetsRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_ListRulesetsRequest_descriptor,
            new java.lang.String[] {
              "Name", "Filter", "PageSize", "PageToken",
            });
    // "NextPageToken" sits beside the repeated "Rulesets" field, so a caller can fetch the
    // following page by copying it into the PageToken of the next request.
    internal_static_google_firebase_rules_v1_ListRulesetsResponse_descriptor =
        getDescriptor().getMessageTypes().get(5);
    internal_static_google_firebase_rules_v1_ListRulesetsResponse_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_ListRulesetsResponse_descriptor,
            new java.lang.String[] {
              "Rulesets", "NextPageToken",
            });
    internal_static_google_firebase_rules_v1_DeleteRulesetRequest_descriptor =
        getDescriptor().getMessageTypes().get(6);
    internal_static_google_firebase_rules_v1_DeleteRulesetRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_DeleteRulesetRequest_descriptor,
            new java.lang.String[] {
              "Name",
            });
    internal_static_google_firebase_rules_v1_CreateReleaseRequest_descriptor =
        getDescriptor().getMessageTypes().get(7);
    internal_static_google_firebase_rules_v1_CreateReleaseRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_CreateReleaseRequest_descriptor,
            new java.lang.String[] {
              "Name", "Release",
            });
    internal_static_google_firebase_rules_v1_UpdateReleaseRequest_descriptor =
        getDescriptor().getMessageTypes().get(8);
    internal_static_google_firebase_rules_v1_UpdateReleaseRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_UpdateReleaseRequest_descriptor,
            new java.lang.String[] {
              "Name", "Release", "UpdateMask",
            });
    internal_static_google_firebase_rules_v1_GetReleaseRequest_descriptor =
        getDescriptor().getMessageTypes().get(9);
    internal_static_google_firebase_rules_v1_GetReleaseRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_GetReleaseRequest_descriptor,
            new java.lang.String[] {
              "Name",
            });
    internal_static_google_firebase_rules_v1_GetReleaseExecutableRequest_descriptor =
        getDescriptor().getMessageTypes().get(10);
    internal_static_google_firebase_rules_v1_GetReleaseExecutableRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_GetReleaseExecutableRequest_descriptor,
            new java.lang.String[] {
              "Name", "ExecutableVersion",
            });
    // Index 11 is the one message here with six fields, which makes it the longest name list;
    // their order must match the descriptor exactly, from Executable through SyncTime.
    internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_descriptor =
        getDescriptor().getMessageTypes().get(11);
    internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_GetReleaseExecutableResponse_descriptor,
            new java.lang.String[] {
              "Executable", "Language", "RulesetName", "UpdateTime", "ExecutableVersion", "SyncTime",
            });
    internal_static_google_firebase_rules_v1_ListReleasesRequest_descriptor =
        getDescriptor().getMessageTypes().get(12);
    internal_static_google_firebase_rules_v1_ListReleasesRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_ListReleasesRequest_descriptor,
            new java.lang.String[] {
              "Name", "Filter", "PageSize", "PageToken",
            });
    internal_static_google_firebase_rules_v1_ListReleasesResponse_descriptor =
        getDescriptor().getMessageTypes().get(13);
    internal_static_google_firebase_rules_v1_ListReleasesResponse_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_ListReleasesResponse_descriptor,
            new java.lang.String[] {
              "Releases", "NextPageToken",
            });
    // Index 14 is the last message type used, so the file descriptor is expected to hold at least
    // fifteen messages; with fewer, get(14) would throw IndexOutOfBoundsException during class
    // initialization.
    internal_static_google_firebase_rules_v1_DeleteReleaseRequest_descriptor =
        getDescriptor().getMessageTypes().get(14);
    internal_static_google_firebase_rules_v1_DeleteReleaseRequest_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firebase_rules_v1_DeleteReleaseRequest_descriptor,
            new java.lang.String[] {
              "Name",
            });
    // The registry is created fresh and used only within this block, to reinterpret the custom
    // options stored in the file descriptor.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    // Each add registers an extension from a google.api annotation file; an option whose extension
    // is not registered here stays as unknown fields after the update below.
    registry.add(com.google.api.FieldBehaviorProto.fieldBehavior);
    registry.add(com.google.api.AnnotationsProto.http);
    registry.add(com.google.api.PolicyProto.methodPolicy);
    registry.add(com.google.api.ClientProto.methodSignature);
    registry.add(com.google.api.ResourceProto.resourceReference);
    // Reparses the descriptor's options against the registry, so field behaviour, HTTP, policy,
    // method signature and resource reference options become typed extension values. It must run
    // after the extensions are added, or those options would stay unknown.
    com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(
        descriptor, registry);
    // Each getDescriptor() call forces that dependency class to initialize, which makes sure the
    // descriptors referenced by this file are built before any code uses this one.
    com.google.api.AnnotationsProto.getDescriptor();
    com.google.api.ClientProto.getDescriptor();
    com.google.api.FieldBehaviorProto.getDescriptor();
    com.google.api.PolicyProto.getDescriptor();
    com.google.api.ResourceProto.getDescriptor();
    // Two of these dependencies are in the same package: the resources and source descriptors that
    // the messages above refer to.
    com.google.firebase.rules.v1.ResourcesProto.getDescriptor();
    com.google.firebase.rules.v1.SourceProto.getDescriptor();
    // The well-known Empty, FieldMask and Timestamp types are loaded too, since fields such as
    // UpdateMask, UpdateTime and SyncTime use the field mask and timestamp types.
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.FieldMaskProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
