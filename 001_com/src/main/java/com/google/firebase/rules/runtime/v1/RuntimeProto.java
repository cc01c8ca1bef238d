/*
 * Exposes the runtime schema's FileDescriptor and, for each message type in it, the reflection
 * Descriptor and the FieldAccessorTable that generated messages use for reflective get and set.
 * The FileDescriptor comes from RuntimeProtoInternalDescriptors. The static initializer looks up
 * each top-level type by its position in getMessageTypes() and each nested type by its position in
 * its parent's getNestedTypes(). It then pairs each type with the camel-case names of its fields.
 * Class initialization order matters: the descriptor field must be assigned before the static
 * block runs, and the block ends by initializing the descriptor classes of the imported proto
 * files.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.firebase.rules.v1.SourceProto;
import com.google.protobuf.DurationProto;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.StructProto;
import com.google.protobuf.TimestampProto;
import com.google.type.LatLngProto;

public final class RuntimeProto {
  /**
   * Never instantiated; every member is static.
   */
  private RuntimeProto() {}

  /**
   * The body is empty, so the registry comes back unchanged and nothing from this schema is added
   * to it.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * The cast makes overload resolution pick the ExtensionRegistryLite version above. Without it
   * the call would bind back to this more specific overload and recurse until the stack overflows.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }
  
  /**
   * Returns the FileDescriptor captured when this class was initialized. Every descriptor field
   * below is derived from it, so callers see the same object RuntimeProtoInternalDescriptors held
   * at that time.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  /**
   * Java runs static field initializers and static blocks in textual order, so this must stay
   * above the static block. The block calls getDescriptor(), which would return null and fail with
   * a NullPointerException if this assignment came later. Reading RuntimeProtoInternalDescriptors
   * here also triggers that class's initialization, which builds the descriptor.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      RuntimeProtoInternalDescriptors.descriptor;
  /**
   * Each message type gets a pair of package-private fields: its Descriptor and a
   * FieldAccessorTable built from that Descriptor. Both are final and set once in the static
   * block, so they are in place before any other code in the package can read them.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExecutionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExecutionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExecutionResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExecutionResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ConstraintValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ConstraintValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_SimpleConstraint_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_SimpleConstraint_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionListValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionListValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionSetValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionSetValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionMapValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionMapValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionMapValue_FieldsEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionMapValue_FieldsEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionPathValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionPathValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_GlobCapture_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_GlobCapture_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_Capture_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_Capture_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_KeyStatusesEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_KeyStatusesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_firebase_rules_runtime_v1_Undefined_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_firebase_rules_runtime_v1_Undefined_fieldAccessorTable;
  static {
    // Top-level types are fetched by position, so indices 0 through 11 must follow the order in
    // which the types are declared in the serialized descriptor. Inserting a type there shifts
    // every later index here.
    internal_static_firebase_rules_runtime_v1_ExecutionRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The name array lists fields in declaration order, using the camel-case form of each proto
    // field name; for example, function_name becomes FunctionName. The table uses these names to
    // find the matching generated accessor methods.
    internal_static_firebase_rules_runtime_v1_ExecutionRequest_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExecutionRequest_descriptor,
        new java.lang.String[] {
          "FunctionName",
          "Operand",
          "Arguments",
          "SourcePosition"
          });

    internal_static_firebase_rules_runtime_v1_ExecutionResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_firebase_rules_runtime_v1_ExecutionResponse_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExecutionResponse_descriptor,
        new java.lang.String[] {
          "Value"
          });


    // ExpressionValue lists 16 field names followed by Kind, the name of its oneof.
    // FieldAccessorTable expects oneof names after all field names, so Kind must stay last.
    internal_static_firebase_rules_runtime_v1_ExpressionValue_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_firebase_rules_runtime_v1_ExpressionValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionValue_descriptor,
        new java.lang.String[] {
          "NullValue",
          "BoolValue",
          "IntValue",
          "FloatValue",
          "StringValue",
          "BytesValue",
          "DurationValue",
          "TimestampValue",
          "LatlngValue",
          "ListValue",
          "SetValue",
          "MapValue",
          "PathValue",
          "ConstraintValue",
          "MapDiffValue",
          "Undefined",
          "Kind"
          });
    internal_static_firebase_rules_runtime_v1_ConstraintValue_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_firebase_rules_runtime_v1_ConstraintValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ConstraintValue_descriptor,
        new java.lang.String[] {
          "SimpleConstraints"
          });
    // Only field names go into the array; the values of the Comparator enum come from the
    // descriptor data itself.
    internal_static_firebase_rules_runtime_v1_SimpleConstraint_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_firebase_rules_runtime_v1_SimpleConstraint_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_SimpleConstraint_descriptor,
        new java.lang.String[] {
          "Comparator",
          "Value"
          });
    // The list and set tables use the same single repeated field name, Values; they differ only in
    // the descriptor each table is built on.
    internal_static_firebase_rules_runtime_v1_ExpressionListValue_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_firebase_rules_runtime_v1_ExpressionListValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionListValue_descriptor,
        new java.lang.String[] {
          "Values"
          });
    internal_static_firebase_rules_runtime_v1_ExpressionSetValue_descriptor =
      getDescriptor().getMessageTypes().get(6);
    internal_static_firebase_rules_runtime_v1_ExpressionSetValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionSetValue_descriptor,
        new java.lang.String[] {
          "Values"
          });
    internal_static_firebase_rules_runtime_v1_ExpressionMapValue_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_firebase_rules_runtime_v1_ExpressionMapValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionMapValue_descriptor,
        new java.lang.String[] {
          "Fields"
          });
    // Map fields are backed by a synthetic entry message nested in the owner type, here the first
    // nested type of ExpressionMapValue, with the fixed fields Key and Value.
    internal_static_firebase_rules_runtime_v1_ExpressionMapValue_FieldsEntry_descriptor =
      internal_static_firebase_rules_runtime_v1_ExpressionMapValue_descriptor.getNestedTypes().get(0);
    internal_static_firebase_rules_runtime_v1_ExpressionMapValue_FieldsEntry_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionMapValue_FieldsEntry_descriptor,
        new java.lang.String[] {
          "Key",
          "Value"
          });
    internal_static_firebase_rules_runtime_v1_ExpressionPathValue_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_firebase_rules_runtime_v1_ExpressionPathValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionPathValue_descriptor,
        new java.lang.String[] {
          "Segments"
          });
    // Simple, Capture and GlobCapture are the fields, and Kind is the oneof that groups them,
    // again listed last.
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_descriptor,
        new java.lang.String[] {
          "Simple",
          "Capture",
          "GlobCapture",
          "Kind"
          });
    // Nested types are indexed in the order they are declared in their parent, so GlobCapture is 0
    // and Capture is 1, not alphabetical. Both types carry the same field names, so swapping the
    // indices would bind each table to the other type's descriptor without any error at startup.
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_GlobCapture_descriptor =
      internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_descriptor.getNestedTypes().get(0);
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_GlobCapture_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_GlobCapture_descriptor,
        new java.lang.String[] {
          "VariableName",
          "BoundValue"
          });
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_Capture_descriptor =
      internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_descriptor.getNestedTypes().get(1);
    internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_Capture_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionPathSegmentValue_Capture_descriptor,
        new java.lang.String[] {
          "VariableName",
          "BoundValue"
          });
    internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor =
      getDescriptor().getMessageTypes().get(10);
    internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor,
        new java.lang.String[] {
          "KeyStatuses"
          });
    // KeyStatuses is also a map field, so its entry type is the first nested type of
    // ExpressionMapDiffValue.
    internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_KeyStatusesEntry_descriptor =
      internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor.getNestedTypes().get(0);
    internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_KeyStatusesEntry_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_KeyStatusesEntry_descriptor,
        new java.lang.String[] {
          "Key",
          "Value"
          });
    // Undefined is the twelfth and last top-level type, at index 11.
    internal_static_firebase_rules_runtime_v1_Undefined_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_firebase_rules_runtime_v1_Undefined_fieldAccessorTable =
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_rules_runtime_v1_Undefined_descriptor,
        new java.lang.String[] {
          "SourcePosition",
          "CauseMessage"
          });
    // These calls run the static initializers of the imported proto files' classes and discard the
    // results. Those descriptors back the field types that messages here refer to, such as the
    // SourcePosition fields of ExecutionRequest and Undefined.
    SourceProto.getDescriptor();
    DurationProto.getDescriptor();
    StructProto.getDescriptor();
    TimestampProto.getDescriptor();
    LatLngProto.getDescriptor();
  }
}
