/*
 * Holds the descriptor and the reflection accessor table for each message type of the ruleset AST
 * schema, all taken from the single FileDescriptor that RulesetAstProtoInternalDescriptors builds.
 * The static block runs once when the class loads: it reads that descriptor, picks each message's
 * Descriptor by its position in the file, and pairs it with a list of camel-case field names in a
 * GeneratedMessage.FieldAccessorTable. The message classes use these package-private fields for
 * descriptor lookups and reflective field access. PathSegment is nested inside Path, so it is
 * reached through Path's nested types rather than the top-level list. The block ends by touching
 * the descriptors of the source and duration schemas this one depends on.
 */
package com.google.firebase.rules.runtime.v1;

/**
 * Only static members and a private constructor, so it acts purely as a holder for schema metadata
 * and is never instantiated.
 */
public final class RulesetAstProto {
  /**
   * Private so that no instance can be created; every member is static.
   */
  private RulesetAstProto() {}

  /**
   * The body is empty, so nothing is added to the registry; callers can still invoke it the same
   * way they would for any schema holder.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * The cast is needed: ExtensionRegistry is a subclass of ExtensionRegistryLite, so without it
   * overload resolution would pick this same method and recurse until the stack overflows.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Each descriptor and accessor-table field is final and package-private, so each is assigned
   * exactly once, inside the static block below, and is visible to the message classes in this
   * package.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_RulesetAst_descriptor;
  /**
   * A FieldAccessorTable maps the message's fields to the accessor methods that reflective calls
   * such as getField and setField go through.
   */
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_RulesetAst_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Identifier_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Identifier_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Function_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Function_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Binding_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Binding_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Path_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Path_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Path_PathSegment_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Path_PathSegment_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_ServiceRule_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ServiceRule_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_MatchRule_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_MatchRule_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Permission_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Permission_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Expression_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Expression_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_ListExpression_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ListExpression_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_MapExpression_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_MapExpression_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_CallExpression_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_CallExpression_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_BindingExpression_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_BindingExpression_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Member_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Member_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_firebase_rules_runtime_v1_Literal_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Literal_fieldAccessorTable;

  /**
   * Returns the same instance every time; calling it forces this class's static initialization,
   * which in turn loads RulesetAstProtoInternalDescriptors.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Static initializers run in textual order, so this field is set before the static block below
   * calls getDescriptor(); moved after the block, getDescriptor() would return null and the first
   * get(0) would throw a NullPointerException. Reading the field also triggers the other class's
   * static block, which fills it first.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      RulesetAstProtoInternalDescriptors.descriptor;

  static {
    // Message types are indexed in the order they are declared in the schema file, so each index
    // here must match that order; an index past the end throws during class initialization, which
    // surfaces as an ExceptionInInitializerError.
    internal_static_firebase_rules_runtime_v1_RulesetAst_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // The names are matched by position to the descriptor's fields and then to its oneofs, so
    // their order must follow the descriptor; a wrong order or count binds accessors to the wrong
    // fields or fails when the table is first used.
    internal_static_firebase_rules_runtime_v1_RulesetAst_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_RulesetAst_descriptor,
            new java.lang.String[] {
              "FileMetadata", "Functions", "ServiceRules", "Fingerprint", "Version",
            });
    // Index 1 follows RulesetAst at index 0; every lookup below steps the index by one for each
    // top-level message.
    internal_static_firebase_rules_runtime_v1_Identifier_descriptor =
        getDescriptor().getMessageTypes().get(1);
    internal_static_firebase_rules_runtime_v1_Identifier_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Identifier_descriptor,
            new java.lang.String[] {
              "Name", "SourcePosition",
            });
    internal_static_firebase_rules_runtime_v1_Function_descriptor =
        getDescriptor().getMessageTypes().get(2);
    internal_static_firebase_rules_runtime_v1_Function_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Function_descriptor,
            new java.lang.String[] {
              "Id", "ParamsIds", "Body",
            });
    internal_static_firebase_rules_runtime_v1_Binding_descriptor =
        getDescriptor().getMessageTypes().get(3);
    internal_static_firebase_rules_runtime_v1_Binding_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Binding_descriptor,
            new java.lang.String[] {
              "Id", "Body",
            });
    internal_static_firebase_rules_runtime_v1_Path_descriptor =
        getDescriptor().getMessageTypes().get(4);
    internal_static_firebase_rules_runtime_v1_Path_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Path_descriptor,
            new java.lang.String[] {
              "Segments",
            });
    // Nested messages are not part of getMessageTypes(), so PathSegment is reached through Path's
    // own nested list; this step must come after the Path descriptor is assigned above, or it
    // reads a null field.
    internal_static_firebase_rules_runtime_v1_Path_PathSegment_descriptor =
        internal_static_firebase_rules_runtime_v1_Path_descriptor.getNestedTypes().get(0);
    // Besides the three field names, Kind is the name used for PathSegment's oneof, placed after
    // the fields as the positional matching requires.
    internal_static_firebase_rules_runtime_v1_Path_PathSegment_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Path_PathSegment_descriptor,
            new java.lang.String[] {
              "Expression", "Capture", "GlobCapture", "Kind",
            });
    internal_static_firebase_rules_runtime_v1_ServiceRule_descriptor =
        getDescriptor().getMessageTypes().get(5);
    internal_static_firebase_rules_runtime_v1_ServiceRule_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_ServiceRule_descriptor,
            new java.lang.String[] {
              "ServiceName", "Functions", "MatchRules",
            });
    internal_static_firebase_rules_runtime_v1_MatchRule_descriptor =
        getDescriptor().getMessageTypes().get(6);
    internal_static_firebase_rules_runtime_v1_MatchRule_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_MatchRule_descriptor,
            new java.lang.String[] {
              "SourcePosition", "Path", "Functions", "MatchRules", "Permissions",
            });
    internal_static_firebase_rules_runtime_v1_Permission_descriptor =
        getDescriptor().getMessageTypes().get(7);
    internal_static_firebase_rules_runtime_v1_Permission_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Permission_descriptor,
            new java.lang.String[] {
              "Ids", "Allow",
            });
    // Expression carries the longest list; its final entry, also called Expression, is matched
    // after the eight field names and so names the oneof, not a field.
    internal_static_firebase_rules_runtime_v1_Expression_descriptor =
        getDescriptor().getMessageTypes().get(8);
    internal_static_firebase_rules_runtime_v1_Expression_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Expression_descriptor,
            new java.lang.String[] {
              "SourcePosition",
              "Call",
              "Member",
              "Literal",
              "List",
              "Map",
              "Path",
              "Binding",
              "Expression",
            });
    internal_static_firebase_rules_runtime_v1_ListExpression_descriptor =
        getDescriptor().getMessageTypes().get(9);
    internal_static_firebase_rules_runtime_v1_ListExpression_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_ListExpression_descriptor,
            new java.lang.String[] {
              "Expressions",
            });
    internal_static_firebase_rules_runtime_v1_MapExpression_descriptor =
        getDescriptor().getMessageTypes().get(10);
    internal_static_firebase_rules_runtime_v1_MapExpression_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_MapExpression_descriptor,
            new java.lang.String[] {
              "Keys", "Values",
            });
    internal_static_firebase_rules_runtime_v1_CallExpression_descriptor =
        getDescriptor().getMessageTypes().get(11);
    internal_static_firebase_rules_runtime_v1_CallExpression_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_CallExpression_descriptor,
            new java.lang.String[] {
              "Operand", "PackageName", "FunctionName", "Arguments",
            });
    internal_static_firebase_rules_runtime_v1_BindingExpression_descriptor =
        getDescriptor().getMessageTypes().get(12);
    internal_static_firebase_rules_runtime_v1_BindingExpression_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_BindingExpression_descriptor,
            new java.lang.String[] {
              "Bindings", "Body",
            });
    internal_static_firebase_rules_runtime_v1_Member_descriptor =
        getDescriptor().getMessageTypes().get(13);
    internal_static_firebase_rules_runtime_v1_Member_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Member_descriptor,
            new java.lang.String[] {
              "Operand", "Id",
            });
    // Literal is the last top-level message, at index 14, so the file must declare at least
    // fifteen; its final name, Kind, is again matched as a oneof after the seven value fields.
    internal_static_firebase_rules_runtime_v1_Literal_descriptor =
        getDescriptor().getMessageTypes().get(14);
    internal_static_firebase_rules_runtime_v1_Literal_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_firebase_rules_runtime_v1_Literal_descriptor,
            new java.lang.String[] {
              "NullValue",
              "LongValue",
              "DoubleValue",
              "StringValue",
              "BytesValue",
              "BoolValue",
              "DurationValue",
              "Kind",
            });
    // The returned descriptors are discarded; the calls only force the dependency classes to load
    // and initialize their own descriptors.
    com.google.firebase.rules.v1.SourceProto.getDescriptor();
    // Same purpose for the protobuf Duration schema, which Literal's duration value refers to.
    com.google.protobuf.DurationProto.getDescriptor();
  }
}
