/*
 * Holds the protobuf descriptors and reflection tables for the message types of the rules v1
 * resources schema: Ruleset, Release, ReleaseExecutable, TestSuite, TestCase and TestResult, plus
 * their nested types. The file descriptor comes from ResourcesProtoInternalDescriptors, and the
 * static initializer takes each message descriptor from it by position. It then builds a
 * FieldAccessorTable for each message from an ordered list of field names. Last, it re-reads the
 * descriptor's options against an extension registry holding the google.api annotations, and
 * touches each dependency's descriptor so those classes are initialized too.
 */
package com.google.firebase.rules.v1;

/**
 * Only static members, shared by the generated message classes of this package; all state is set
 * once when the class is first initialized.
 */
public final class ResourcesProto {
  /**
   * Never instantiated; it exists only to hold statics.
   */
  private ResourcesProto() {}
  /**
   * Empty because this schema declares no extensions of its own, so there is nothing to add to the
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast picks the Lite overload; without it the call would resolve to this same method and
    // recurse without end.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type has a pair of fields: its descriptor and a FieldAccessorTable built from it.
   * They are package-private so that classes in this package can reach them for reflection.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_Ruleset_descriptor;
  /**
   * Built in the static block below, after the descriptor above it, since the table is constructed
   * from that descriptor.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_Ruleset_fieldAccessorTable;
  /**
   * Ruleset.Metadata is nested, so its descriptor comes from Ruleset's nested types, not from the
   * file's top-level list.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_Ruleset_Metadata_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_Ruleset_Metadata_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_Release_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_Release_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_ReleaseExecutable_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_ReleaseExecutable_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestSuite_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestSuite_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestCase_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestCase_fieldAccessorTable;
  /**
   * FunctionMock is nested in TestCase, and Arg and Result are nested one level further in
   * FunctionMock.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestCase_FunctionMock_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Arg_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Arg_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Result_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Result_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestResult_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestResult_fieldAccessorTable;
  /**
   * FunctionCall, VisitedExpression and ExpressionReport are nested in TestResult; ValueCount is
   * nested in ExpressionReport.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestResult_FunctionCall_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestResult_FunctionCall_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestResult_VisitedExpression_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestResult_VisitedExpression_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_ValueCount_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_ValueCount_fieldAccessorTable;

  /**
   * Returns the one shared file descriptor; all message descriptors in this class come from it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Declared above the static block so Java assigns it first; if the order were swapped,
   * getDescriptor() in the block would still return null.
   */
  private static  final com.google.protobuf.Descriptors.FileDescriptor
      descriptor = ResourcesProtoInternalDescriptors.descriptor;
  static {
    // Top-level messages are fetched by position in the file, 0 through 5, so these indices must
    // follow the order in which the schema declares its messages.
    internal_static_google_firebase_rules_v1_Ruleset_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-cased field names in schema order; the table finds each field's
    // accessors through them. For example, "CreateTime" pairs with getCreateTime() and
    // hasCreateTime().
    internal_static_google_firebase_rules_v1_Ruleset_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_Ruleset_descriptor,
        new java.lang.String[] { "Name", "Source", "CreateTime", "Metadata", });
    internal_static_google_firebase_rules_v1_Ruleset_Metadata_descriptor =
      internal_static_google_firebase_rules_v1_Ruleset_descriptor.getNestedTypes().get(0);
    // Metadata has a single field, so its table has one name.
    internal_static_google_firebase_rules_v1_Ruleset_Metadata_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_Ruleset_Metadata_descriptor,
        new java.lang.String[] { "Services", });
    internal_static_google_firebase_rules_v1_Release_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_google_firebase_rules_v1_Release_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_Release_descriptor,
        new java.lang.String[] { "Name", "RulesetName", "CreateTime", "UpdateTime", "Disabled", });
    internal_static_google_firebase_rules_v1_ReleaseExecutable_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Seven names, one per ReleaseExecutable field; adding a schema field means adding its name
    // here in the same position.
    internal_static_google_firebase_rules_v1_ReleaseExecutable_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_ReleaseExecutable_descriptor,
        new java.lang.String[] { "Name", "Executable", "ExecutableChecksum", "Language", "RulesetName", "UpdateTime", "ExecutableVersion", });
    internal_static_google_firebase_rules_v1_TestSuite_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_google_firebase_rules_v1_TestSuite_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestSuite_descriptor,
        new java.lang.String[] { "TestCases", });
    internal_static_google_firebase_rules_v1_TestCase_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_google_firebase_rules_v1_TestCase_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestCase_descriptor,
        new java.lang.String[] { "Expectation", "Request", "Resource", "FunctionMocks", "PathEncoding", "ExpressionReportLevel", });
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_descriptor =
      internal_static_google_firebase_rules_v1_TestCase_descriptor.getNestedTypes().get(0);
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestCase_FunctionMock_descriptor,
        new java.lang.String[] { "Function", "Args", "Result", });
    // Arg is FunctionMock's nested type 0 and Result is type 1; both look up FunctionMock's
    // descriptor, which was set just above.
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Arg_descriptor =
      internal_static_google_firebase_rules_v1_TestCase_FunctionMock_descriptor.getNestedTypes().get(0);
    // ExactValue and AnyValue come before Type, matching the order of the fields in Arg.
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Arg_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Arg_descriptor,
        new java.lang.String[] { "ExactValue", "AnyValue", "Type", });
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Result_descriptor =
      internal_static_google_firebase_rules_v1_TestCase_FunctionMock_descriptor.getNestedTypes().get(1);
    internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Result_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestCase_FunctionMock_Result_descriptor,
        new java.lang.String[] { "Value", "Undefined", "Type", });
    // TestResult is the last top-level message, at position 5.
    internal_static_google_firebase_rules_v1_TestResult_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_google_firebase_rules_v1_TestResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestResult_descriptor,
        new java.lang.String[] { "State", "DebugMessages", "ErrorPosition", "FunctionCalls", "VisitedExpressions", "ExpressionReports", });
    internal_static_google_firebase_rules_v1_TestResult_FunctionCall_descriptor =
      internal_static_google_firebase_rules_v1_TestResult_descriptor.getNestedTypes().get(0);
    internal_static_google_firebase_rules_v1_TestResult_FunctionCall_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestResult_FunctionCall_descriptor,
        new java.lang.String[] { "Function", "Args", });
    // VisitedExpression is nested type 1 of TestResult; FunctionCall at 0 and ExpressionReport at
    // 2 surround it.
    internal_static_google_firebase_rules_v1_TestResult_VisitedExpression_descriptor =
      internal_static_google_firebase_rules_v1_TestResult_descriptor.getNestedTypes().get(1);
    internal_static_google_firebase_rules_v1_TestResult_VisitedExpression_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestResult_VisitedExpression_descriptor,
        new java.lang.String[] { "SourcePosition", "Value", });
    internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_descriptor =
      internal_static_google_firebase_rules_v1_TestResult_descriptor.getNestedTypes().get(2);
    internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_descriptor,
        new java.lang.String[] { "SourcePosition", "Values", "Children", });
    // ValueCount is nested inside ExpressionReport, so ExpressionReport's descriptor must be set
    // before this line runs.
    internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_ValueCount_descriptor =
      internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_descriptor.getNestedTypes().get(0);
    internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_ValueCount_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_firebase_rules_v1_TestResult_ExpressionReport_ValueCount_descriptor,
        new java.lang.String[] { "Value", "Count", });
    // The registry holds the google.api field-behavior, resource and resource-reference
    // annotations used as options in this schema.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.google.api.FieldBehaviorProto.fieldBehavior);
    registry.add(com.google.api.ResourceProto.resource);
    registry.add(com.google.api.ResourceProto.resourceReference);
    // Re-parses the descriptor's options against the registry, so those annotations can be read as
    // known extensions and not as unknown fields.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // The returned values are discarded; each call only forces the dependency's class to
    // initialize, so its descriptors are built before code in this package uses them.
    com.google.api.FieldBehaviorProto.getDescriptor();
    com.google.api.ResourceProto.getDescriptor();
    com.google.firebase.rules.v1.SourceProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.StructProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
  }


}
