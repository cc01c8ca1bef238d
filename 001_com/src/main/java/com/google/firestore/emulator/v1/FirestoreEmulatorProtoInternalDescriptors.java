/*
 * Builds the FileDescriptor for the emulator API schema from its serialized form once, at class
 * initialization, and publishes it through a static field. The encoded descriptor is kept as
 * string literals, which are joined and passed together with the names of the descriptor-holder
 * classes and proto file paths it depends on. This lets the protobuf runtime link the schema's
 * type references to already-built descriptors. FirestoreEmulatorProto copies the result when it
 * initializes, and the JVM initializes this class on that first access, so the value is built
 * before the copy.
 */
package com.google.firestore.emulator.v1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

/**
 * Exists only to run the static block and expose its result.
 */
public final class FirestoreEmulatorProtoInternalDescriptors {
  /**
   * Assigned once by the static block below; any read through the class first triggers class
   * initialization, so readers see the built value.
   */
  public static  Descriptors.FileDescriptor descriptor;
  static {
    // Serialized descriptor bytes written as string literals, one character per byte, split across
    // concatenated pieces so each literal stays short. The runtime joins the pieces before
    // parsing, so the split points carry no meaning. The escapes must not be edited by hand, since
    // any change alters the parsed schema.
    String[] descriptorData = {
      "\n5google/firestore/emulator/v1/firestore_emulator.proto\022\034go" +
      "ogle.firestore.emulator.v1\032\'firebase/rul" +
      "es/runtime/v1/runtime.proto\032\034google/api/" +
      "annotations.proto\032%google/firebase/rules" +
      "/v1/source.proto\032%google/firestore/admin" +
      "/v1/index.proto\032\033google/protobuf/empty.p" +
      "roto\"r\n\027SetSecurityRulesRequest\022\017\n\007proje" +
      "ct\030\001 \001(\t\022/\n\005rules\030\002 \001(\0132 .google.firebas" +
      "e.rules.v1.Source\022\025\n\rignore_errors\030\003 \001(\010" +
      "\"K\n\030SetSecurityRulesResponse\022/\n\006issues\030\001" +
      " \003(\0132\037.google.firebase.rules.v1.Issue\"*\n" +
      "\027GetSecurityRulesRequest\022\017\n\007project\030\001 \001(" +
      "\t\"|\n\030GetSecurityRulesResponse\022/\n\005rules\030\001" +
      " \001(\0132 .google.firebase.rules.v1.Source\022/" +
      "\n\006issues\030\002 \003(\0132\037.google.firebase.rules.v" +
      "1.Issue\"6\n\020ClearDataRequest\022\024\n\010database\030" +
      "\001 \001(\tB\002\030\001\022\014\n\004name\030\002 \001(\t\"T\n\021ExportDataReq" +
      "uest\022\020\n\010database\030\001 \001(\t\022\030\n\020export_direct" +
      "ory\030\002 \001(\t\022\023\n\013export_name\030\003 \001(\t\"(\n\024GetInd" +
      "exUsageRequest\022\020\n\010database\030\001 \001(\t\"\310\001\n\025Get" +
      "IndexUsageResponse\022U\n\007reports\030\001 \003(\0132D.go" +
      "ogle.firestore.emulator.v1.GetIndexUsage" +
      "Response.IndexUsageReport\032X\n\020IndexUsageR" +
      "eport\022/\n\005index\030\001 \001(\0132 .google.firestore." +
      "admin.v1.Index\022\023\n\013num_queries\030\002 \001(\003\")\n\026Ge" +
      "tRuleCoverageRequest\022\017\n\007project\030\001 \001(\t\"\205\001" +
      "\n\022RuleCoverageReport\022/\n\005rules\030\001 \001(\0132 .go" +
      "ogle.firebase.rules.v1.Source\022>\n\006report\030" +
      "\002 \003(\0132..google.firestore.emulator.v1.Exp" +
      "ressionReport\"\321\001\n\020ExpressionReport\022A\n\017so" +
      "urce_position\030\001 \001(\0132(.google.firebase.ru" +
      "les.v1.SourcePosition\0228\n\006values\030\002 \003(\0132(.g" +
      "oogle.firestore.emulator.v1.ValueCount\022@" +
      "\n\010children\030\003 \003(\0132..google.firestore.emul" +
      "ator.v1.ExpressionReport\"V\n\nValueCount\0229" +
      "\n\005value\030\001 \001(\0132*.firebase.rules.runtime.v" +
      "1.ExpressionValue\022\r\n\005count\030\002 \001(\005\"g\n\024Crea" +
      "teTriggerRequest\022A\n\revent_trigger\030\001 \001(\0132" +
      "*.google.firestore.emulator.v1.EventTrig" +
      "ger\022\014\n\004name\030\002 \001(\t\"\027\n\025CreateTriggerRespons" +
      "e\"E\n\014EventTrigger\022\022\n\nevent_type\030\001 \001(\t\022\020\n" +
      "\010resource\030\002 \001(\t\022\017\n\007service\030\003 \001(\t2\201\n\n\021Fir" +
      "estoreEmulator\022\275\001\n\020SetSecurityRules\0225.go" +
      "ogle.firestore.emulator.v1.SetSecurityRu" +
      "lesRequest\0326.google.firestore.emulator.v" +
      "1.SetSecurityRulesResponse\":\202\323\344\223\0024\032//emul" +
      "ator/v1/{project=projects/*}:securityRul" +
      "es:\001*\022\272\001\n\020GetSecurityRules\0225.google.fire" +
      "store.emulator.v1.GetSecurityRulesReques" +
      "t\0326.google.firestore.emulator.v1.GetSecu" +
      "rityRulesResponse\"7\202\323\344\223\0021\022//emulator/v1" +
      "/{project=projects/*}:securityRules\022\316\001\n\t" +
      "ClearData\022..google.firestore.emulator.v1" +
      ".ClearDataRequest\032\026.google.protobuf.Empt" +
      "y\"y\202\323\344\223\002s*4/emulator/v1/{name=projects/" +
      "*/databases/*/documents}Z;*9/emulator/v1" +
      "/{name=projects/*/databases/*/documents/" +
      "*/**}\022\207\001\n\nExportData\022/.google.firestore." +
      "emulator.v1.ExportDataRequest\032\026.google.p" +
      "rotobuf.Empty\"0\202\323\344\223\002*\"%/emulator/v1/{na" +
      "me=projects/*}:export:\001*\022\256\001\n\rGetIndexUsa" +
      "ge\0222.google.firestore.emulator.v1.GetInd" +
      "exUsageRequest\0323.google.firestore.emulat" +
      "or.v1.GetIndexUsageResponse\"4\202\323\344\223\002.\022,/em" +
      "ulator/v1/{project=projects/*}:indexUsage" +
      "\022\261\001\n\017GetRuleCoverage\0224.google.firestore." +
      "emulator.v1.GetRuleCoverageRequest\0320.goo" +
      "gle.firestore.emulator.v1.RuleCoverageRe" +
      "port\"6\202\323\344\223\0020\022./emulator/v1/{project=pro" +
      "jects/*}:ruleCoverage\022\256\001\n\rCreateTrigger" +
      "\0222.google.firestore.emulator.v1.CreateTr" +
      "iggerRequest\0323.google.firestore.emulator" +
      ".v1.CreateTriggerResponse\"4\202\323\344\223\002.\032)/emul" +
      "ator/v1/{name=projects/*/triggers/*}:\001*B" +
      "?\n com.google.firestore.emulator.v1B\026Fire" +
      "storeEmulatorProtoP\001\370\002\001b\006proto3"
    };
    // Parses the joined bytes and resolves dependencies. The two arrays are parallel, pairing each
    // holder class name with the proto file path at the same position, and the class argument
    // supplies the loader used to find those holder classes. Keep both arrays in the same order
    // when adding or removing an import; otherwise a class would be paired with the wrong file
    // path.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      FirestoreEmulatorProtoInternalDescriptors.class,
      new String[] {
        "com.google.firebase.rules.runtime.v1.RuntimeProtoInternalDescriptors",
        "com.google.api.AnnotationsProtoInternalDescriptors",
        "com.google.firebase.rules.v1.SourceProtoInternalDescriptors",
        "com.google.firestore.admin.v1.IndexProtoInternalDescriptors",
        "com.google.protobuf.EmptyProtoInternalDescriptors",
      },
      new String[] {
        "firebase/rules/runtime/v1/runtime.proto",
        "google/api/annotations.proto",
        "google/firebase/rules/v1/source.proto",
        "google/firestore/admin/v1/index.proto",
        "google/protobuf/empty.proto",
      });
  }
}
