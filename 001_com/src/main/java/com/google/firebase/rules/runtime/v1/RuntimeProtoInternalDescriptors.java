/*
 * Builds the FileDescriptor for the runtime proto schema once, at class initialization, from an
 * escaped serialized form stored in the source. It links that descriptor to the already built
 * descriptors of the proto files it imports. The result sits in the public descriptor field, which
 * RuntimeProto reads during its own initialization and turns into per-message descriptors and
 * accessor tables. The order of message types inside the serialized data fixes the indices
 * RuntimeProto uses, so the two classes must change together.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.Internal;

/**
 * The only member is a static field, filled when the class is first initialized.
 */
public final class RuntimeProtoInternalDescriptors {

  /**
   * Assigned only by the static block below, so it holds the built FileDescriptor once this class
   * is initialized. Java guarantees that this initialization finishes before another class, such
   * as RuntimeProto, can read the field.
   */
  public static  com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // The descriptor bytes are written as escaped string literals. The compiler joins the adjacent
    // pieces linked by + into one array element, and internalBuildGeneratedFileFrom parses all
    // elements as one serialized descriptor. Every escape must therefore stay exactly as written,
    // since altering a single byte can make the parse fail during class initialization.
    String[] descriptorData = {


      "\n\'firebase/rules/runtime/v1/runtime." +
      "proto\022\031firebase.rules.runtime.v1\032%goog" +
      "le/firebase/rules/v1/source.proto\032\036goog" +
      "le/protobuf/duration.proto\032\034google/prot" +
      "obuf/struct.proto\032\037google/protobuf/time" +
      "stamp.proto\032\030google/type/latlng.proto\"\350" +
      "\001\n\020ExecutionRequest\022\025\n\rfunction_name\030\001 " +
      "\001(\t\022;\n\007operand\030\002 \001(\0132*.firebase.rules.r" +
      "untime.v1.ExpressionValue\022=\n\targuments\030\003" +
      " \003(\0132*.firebase.rules.runtime.v1.Express" +
      "ionValue\022A\n\017source_position\030\004 \001(\0132(.goo" +
      "gle.firebase.rules.v1.SourcePosition\"N\n\021" +
      "ExecutionResponse\0229\n\005value\030\001 \001(\0132*.fireb" +
      "ase.rules.runtime.v1.ExpressionValue\"\271\006\n" +
      "\017ExpressionValue\0220\n\nnull_value\030\001 \001(\0162\032.g" +
      "oogle.protobuf.NullValueH\000\022\024\n\nbool_value" +
      "\030\002 \001(\010H\000\022\023\n\tint_value\030\003 \001(\003H\000\022\025\n\013float_v" +
      "alue\030\004 \001(\001H\000\022\026\n\014string_value\030\005 \001(\tH\000\022\025\n" +
      "\013bytes_value\030\r \001(\014H\000\0223\n\016duration_value\030" +
      "\006 \001(\0132\031.google.protobuf.DurationH\000\0225\n\017t" +
      "imestamp_value\030\007 \001(\0132\032.google.protobuf." +
      "TimestampH\000\022+\n\014latlng_value\030\010 \001(\0132\023.goo" +
      "gle.type.LatLngH\000\022D\n\nlist_value\030\t \001(\0132.." +
      "firebase.rules.runtime.v1.ExpressionList" +
      "ValueH\000\022B\n\tset_value\030\016 \001(\0132-.firebase.ru" +
      "les.runtime.v1.ExpressionSetValueH\000\022B\n\tm" +
      "ap_value\030\n \001(\0132-.firebase.rules.runtime." +
      "v1.ExpressionMapValueH\000\022D\n\npath_value\030\013 " +
      "\001(\0132..firebase.rules.runtime.v1.Expressi" +
      "onPathValueH\000\022F\n\020constraint_value\030\014 \001(\0132" +
      "*.firebase.rules.runtime.v1.ConstraintVa" +
      "lueH\000\022K\n\016map_diff_value\030\017 \001(\01321.firebase" +
      ".rules.runtime.v1.ExpressionMapDiffValue" +
      "H\000\0229\n\tundefined\030d \001(\0132$.firebase.rules.r" +
      "untime.v1.UndefinedH\000B\006\n\004kind\"Z\n\017Constra" +
      "intValue\022G\n\022simple_constraints\030\001 \003(\0132+.f" +
      "irebase.rules.runtime.v1.SimpleConstrain" +
      "t\"\203\002\n\020SimpleConstraint\022J\n\ncomparator\030\002 \001" +
      "(\01626.firebase.rules.runtime.v1.SimpleCon" +
      "straint.Comparator\0229\n\005value\030\003 \001(\0132*.fireb" +
      "ase.rules.runtime.v1.ExpressionValue\"h\n\n" +
      "Comparator\022\024\n\020UNSET_COMPARATOR\020\000\022\006\n\002EQ\020\001" +
      "\022\007\n\003NEQ\020\002\022\006\n\002GT\020\003\022\007\n\003GTE\020\004\022\006\n\002LT\020\005\022\007\n\003LTE" +
      "\020\006\022\021\n\rLIST_CONTAINS\020\007\"Q\n\023ExpressionList" +
      "Value\022:\n\006values\030\001 \003(\0132*.firebase.rules.r" +
      "untime.v1.ExpressionValue\"P\n\022ExpressionS" +
      "etValue\022:\n\006values\030\001 \003(\0132*.firebase.rules" +
      ".runtime.v1.ExpressionValue\"\272\001\n\022Expressi" +
      "onMapValue\022I\n\006fields\030\001 \003(\01329.firebase.ru" +
      "les.runtime.v1.ExpressionMapValue.FieldsE" +
      "ntry\032Y\n\013FieldsEntry\022\013\n\003key\030\001 \001(\t\0229\n\005valu" +
      "e\030\002 \001(\0132*.firebase.rules.runtime.v1.Expr" +
      "essionValue:\0028\001\"^\n\023ExpressionPathValue\022G" +
      "\n\010segments\030\001 \003(\01325.firebase.rules.runtim" +
      "e.v1.ExpressionPathSegmentValue\"\205\003\n\032Expr" +
      "essionPathSegmentValue\022\020\n\006simple\030\001 \001(\tH\000" +
      "\022P\n\007capture\030\002 \001(\0132=.firebase.rules.runti" +
      "me.v1.ExpressionPathSegmentValue.CaptureH" +
      "\000\022Y\n\014glob_capture\030\003 \001(\0132A.firebase.rules" +
      ".runtime.v1.ExpressionPathSegmentValue.Gl" +
      "obCaptureH\000\032i\n\013GlobCapture\022\025\n\rvariable_n" +
      "ame\030\001 \001(\t\022C\n\013bound_value\030\002 \001(\0132..firebas" +
      "e.rules.runtime.v1.ExpressionPathValue\0325" +
      "\n\007Capture\022\025\n\rvariable_name\030\001 \001(\t\022\023\n\013boun" +
      "d_value\030\002 \001(\tB\006\n\004kind\"\244\002\n\026ExpressionMapD" +
      "iffValue\022X\n\014key_statuses\030\001 \003(\0132B.firebas" +
      "e.rules.runtime.v1.ExpressionMapDiffVa" +
      "lue.KeyStatusesEntry\032o\n\020KeyStatusesEntry" +
      "\022\013\n\003key\030\001 \001(\t\022J\n\005value\030\002 \001(\0162;.firebase" +
      ".rules.runtime.v1.ExpressionMapDiffValue.KeyStatus:\0028\001\"?\n\tKeyStatus\022\r\n\tUNC" +
      "HANGED\020\000\022\t\n\005ADDED\020\001\022\013\n\007REMOVED\020\002\022\013\n\007CHA" +
      "NGED\020\003\"e\n\tUndefined\022A\n\017source_position\030" +
      "\001 \001(\0132(.google.firebase.rules.v1.SourceP" +
      "osition\022\025\n\rcause_message\030\002 \001(\tB6" +
      "\n$com.google.firebase.rules.runti" +
      "me.v1B\014RuntimeProtoP\001b\006proto3",
    };
    // The first array names the classes that supply the built dependency descriptors, and the
    // second gives the proto file name of each, matched by position. Both arrays must keep the
    // same length and order. RuntimeProtoInternalDescriptors.class is passed as the class that
    // owns the data. If building throws, this class's initialization fails, and so does
    // RuntimeProto's, because its own initializer reads descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
      RuntimeProtoInternalDescriptors.class,
      new String[]{
        "com.google.firebase.rules.v1.SourceProtoInternalDescriptors",
        "com.google.protobuf.DurationProtoInternalDescriptors",
        "com.google.protobuf.StructProtoInternalDescriptors",
        "com.google.protobuf.TimestampProtoInternalDescriptors",
        "com.google.type.LatLngProtoInternalDescriptors",
      },
      new String[]{
        "google/firebase/rules/v1/source.proto",
        "google/protobuf/duration.proto",
        "google/protobuf/struct.proto",
        "google/protobuf/timestamp.proto",
        "google/type/latlng.proto",
        });
  }
}
