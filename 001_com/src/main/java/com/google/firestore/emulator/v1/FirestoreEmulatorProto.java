/*
 * Holds the protocol buffer type metadata for the Firestore emulator API messages and exposes it
 * to other types in this package. The file descriptor is built in
 * FirestoreEmulatorProtoInternalDescriptors and copied into a private field when this class
 * initializes. The static block then looks up each message descriptor by position and pairs it
 * with a FieldAccessorTable that names that message's fields. It finally re-reads the descriptor's
 * options against a registry holding the HTTP annotation extension, and touches the descriptors of
 * the imported proto files. All state is static and fixed once class initialization finishes, so
 * callers need no setup calls first.
 */
package com.google.firestore.emulator.v1;

import com.google.api.AnnotationsProto;
import com.google.firebase.rules.runtime.v1.RuntimeProto;
import com.google.firebase.rules.v1.SourceProto;
import com.google.firestore.admin.v1.IndexProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.EmptyProto;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

/**
 * Static holder only: the descriptor and accessor-table fields are package-private so other types
 * in this package can read them, while getDescriptor is the public entry point.
 */
public final class FirestoreEmulatorProto {
  /**
   * Private so the class is never instantiated; every member is static.
   */
  private FirestoreEmulatorProto() {
  }
  /**
   * Each descriptor and accessor-table field below is a blank final assigned exactly once in the
   * static block, so adding a message needs both a field here and an assignment there, or
   * compilation fails.
   */
  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_SetSecurityRulesRequest_descriptor;

  /**
   * Maps each field of the message to its accessor methods using the camel-case names given for it
   * in the static block.
   */
  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_SetSecurityRulesRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_SetSecurityRulesResponse_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_SetSecurityRulesResponse_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_GetSecurityRulesRequest_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_GetSecurityRulesRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_GetSecurityRulesResponse_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_GetSecurityRulesResponse_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_ClearDataRequest_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_ClearDataRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_ExportDataRequest_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_ExportDataRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_GetIndexUsageRequest_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_GetIndexUsageRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_fieldAccessorTable;

  /**
   * Describes the type nested inside GetIndexUsageResponse, so it is reached through that
   * message's nested types rather than the file's top-level list.
   */
  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_IndexUsageReport_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_IndexUsageReport_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_GetRuleCoverageRequest_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_GetRuleCoverageRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_RuleCoverageReport_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_RuleCoverageReport_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_ExpressionReport_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_ExpressionReport_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_ValueCount_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_ValueCount_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_CreateTriggerRequest_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_CreateTriggerRequest_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_CreateTriggerResponse_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_CreateTriggerResponse_fieldAccessorTable;

  static final Descriptors.Descriptor internal_static_google_firestore_emulator_v1_EventTrigger_descriptor;

  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_emulator_v1_EventTrigger_fieldAccessorTable;

  /**
   * Leaves the registry unchanged: the body is empty, so this file registers no extensions.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Widens the full registry to its lite supertype and delegates, so both overloads have the same
   * effect.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * Returns the shared file descriptor, which is already set by the time the static block reads it
   * because its field is assigned first.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Static initializers run in text order, so this assignment runs before the static block below
   * calls getDescriptor; it also triggers initialization of
   * FirestoreEmulatorProtoInternalDescriptors and thus the build of the descriptor. Moving it
   * below the block would make those calls see null.
   */
  private static  final Descriptors.FileDescriptor descriptor = FirestoreEmulatorProtoInternalDescriptors.descriptor;

  static {
    // Message descriptors are taken by index in their declaration order within the file
    // descriptor: 0 is SetSecurityRulesRequest, 1 is SetSecurityRulesResponse, and so on through
    // 14 for EventTrigger. Reordering messages in the schema shifts these indices and pairs each
    // accessor table with the wrong type.
    internal_static_google_firestore_emulator_v1_SetSecurityRulesRequest_descriptor = getDescriptor().getMessageTypes().get(0);
    // The names are the camel-case forms of the message's fields in field order; for example,
    // IgnoreErrors leads to lookups of getIgnoreErrors and its setter on the message class.
    internal_static_google_firestore_emulator_v1_SetSecurityRulesRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_SetSecurityRulesRequest_descriptor,
        new String[] {"Project", "Rules", "IgnoreErrors", });
    internal_static_google_firestore_emulator_v1_SetSecurityRulesResponse_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_google_firestore_emulator_v1_SetSecurityRulesResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_SetSecurityRulesResponse_descriptor,
        new String[] {"Issues", });
    internal_static_google_firestore_emulator_v1_GetSecurityRulesRequest_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_google_firestore_emulator_v1_GetSecurityRulesRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_GetSecurityRulesRequest_descriptor,
        new String[] {"Project", });
    internal_static_google_firestore_emulator_v1_GetSecurityRulesResponse_descriptor = getDescriptor().getMessageTypes().get(3);
    internal_static_google_firestore_emulator_v1_GetSecurityRulesResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_GetSecurityRulesResponse_descriptor,
        new String[] {"Rules", "Issues", });
    internal_static_google_firestore_emulator_v1_ClearDataRequest_descriptor = getDescriptor().getMessageTypes().get(4);
    internal_static_google_firestore_emulator_v1_ClearDataRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_ClearDataRequest_descriptor,
        new String[] {"Database", "Name", });
    internal_static_google_firestore_emulator_v1_ExportDataRequest_descriptor = getDescriptor().getMessageTypes().get(5);
    internal_static_google_firestore_emulator_v1_ExportDataRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_ExportDataRequest_descriptor,
        new String[] {"Database", "ExportDirectory", "ExportName", });
    internal_static_google_firestore_emulator_v1_GetIndexUsageRequest_descriptor = getDescriptor().getMessageTypes().get(6);
    internal_static_google_firestore_emulator_v1_GetIndexUsageRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_GetIndexUsageRequest_descriptor,
        new String[] {"Database", });
    internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_descriptor = getDescriptor().getMessageTypes().get(7);
    internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_descriptor,
        new String[] {"Reports", });
    // IndexUsageReport is the first nested type of GetIndexUsageResponse, so this must run after
    // the parent's descriptor is assigned two statements above.
    internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_IndexUsageReport_descriptor = internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_descriptor.getNestedTypes().get(0);
    internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_IndexUsageReport_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_GetIndexUsageResponse_IndexUsageReport_descriptor,
        new String[] {"Index", "NumQueries", });
    internal_static_google_firestore_emulator_v1_GetRuleCoverageRequest_descriptor = getDescriptor().getMessageTypes().get(8);
    internal_static_google_firestore_emulator_v1_GetRuleCoverageRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_GetRuleCoverageRequest_descriptor,
        new String[] {"Project", });
    internal_static_google_firestore_emulator_v1_RuleCoverageReport_descriptor = getDescriptor().getMessageTypes().get(9);
    internal_static_google_firestore_emulator_v1_RuleCoverageReport_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_RuleCoverageReport_descriptor,
        new String[] {"Rules", "Report", });
    internal_static_google_firestore_emulator_v1_ExpressionReport_descriptor = getDescriptor().getMessageTypes().get(10);
    internal_static_google_firestore_emulator_v1_ExpressionReport_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_ExpressionReport_descriptor,
        new String[] {"SourcePosition", "Values", "Children", });
    internal_static_google_firestore_emulator_v1_ValueCount_descriptor = getDescriptor().getMessageTypes().get(11);
    internal_static_google_firestore_emulator_v1_ValueCount_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_ValueCount_descriptor,
        new String[] {"Value", "Count", });
    internal_static_google_firestore_emulator_v1_CreateTriggerRequest_descriptor = getDescriptor().getMessageTypes().get(12);
    internal_static_google_firestore_emulator_v1_CreateTriggerRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_CreateTriggerRequest_descriptor,
        new String[] {"EventTrigger", "Name", });
    internal_static_google_firestore_emulator_v1_CreateTriggerResponse_descriptor = getDescriptor().getMessageTypes().get(13);
    // CreateTriggerResponse has no fields, so its table gets an empty name array.
    internal_static_google_firestore_emulator_v1_CreateTriggerResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_CreateTriggerResponse_descriptor,
        new String[] {});
    internal_static_google_firestore_emulator_v1_EventTrigger_descriptor = getDescriptor().getMessageTypes().get(14);
    internal_static_google_firestore_emulator_v1_EventTrigger_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_google_firestore_emulator_v1_EventTrigger_descriptor,
        new String[] {"EventType", "Resource", "Service", });
    // Re-parses the descriptor's options with the google.api http extension registered, so the
    // HTTP route annotations on service methods become readable as typed extension values rather
    // than staying as unparsed bytes.
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(AnnotationsProto.http);
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    // Calling getDescriptor on each imported file's outer class forces that class to initialize,
    // so their descriptors and accessor tables are ready whenever messages of this file refer to
    // types from them.
    RuntimeProto.getDescriptor();
    AnnotationsProto.getDescriptor();
    SourceProto.getDescriptor();
    IndexProto.getDescriptor();
    EmptyProto.getDescriptor();
  }
}
