package com.google.firebase.rules.v1;

import com.google.protobuf.Internal;

public final class FirebaseRulesProtoInternalDescriptors {
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n"
          + "-google/firebase/rules/v1/firebase_rules.proto\u0012\u0018google.firebase.rules.v1\u001a"
          + "\u001cgoogle/api/annotations.proto\u001a\u0019google/api/auditing.proto\u001a\u0017g"
          + "oogle/api/client.proto\u001a\u001fgoogle/api/field_behavior.proto\u001a\u0017go"
          + "ogle/api/policy.proto\u001a\u0019google/api/resource.proto\u001a(google/firebas"
          + "e/rules/v1/resources.proto\u001a%google/firebase/rules/v1/source.proto\u001a\u001b"
          + "google/protobuf/empty.proto\u001a google/protobuf/field_mask.proto\u001a\u001fgoogle"
          + "/protobuf/timestamp.proto\"\u00a5\u0001\n"
          + "\u0012TestRulesetRequest\u0012\u001e\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u00120\n"
          + "\u0006source\u0018\u0002 \u0001(\u000b2 .google.firebase.rules.v1.Source\u00127\n"
          + "\n"
          + "test_suite\u0018\u0003 \u0001(\u000b2#.google.firebase.rules.v1.TestSuiteJ\u0004\b"
          + "\u0004\u0010\u0005\"\u0082\u0001\n"
          + "\u0013TestRulesetResponse\u0012/\n"
          + "\u0006issues\u0018\u0001 \u0003(\u000b2\u001f.google.firebase.rules.v1.Issue\u0012:\n"
          + "\ftest_results\u0018\u0002 \u0003(\u000b2$.google.firebase.rules.v1.TestResult\"\u00a5\u0001\n"
          + "\u0014CreateRulesetRequest\u0012G\n"
          + "\u0004name\u0018\u0001 \u0001(\tB9\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u00faA&\u0012$fire"
          + "baserules.googleapis.com/Ruleset\u0012D\n"
          + "\u0007ruleset\u0018\u0002 \u0001(\u000b2!.google.firebase.rules.v1.RulesetB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\"3\n"
          + "\u0011GetRulesetRequest\u0012\u001e\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\"\u00b3\u0001\n"
          + "\u0013ListRulesetsRequest\u0012G\n"
          + "\u0004name\u0018\u0001 \u0001(\tB9\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u00faA&\u0012$firebaserules.googleapis.com/Ruleset\u0012\u001d\n"
          + "\u0006filter\u0018\u0004 \u0001(\tB\r\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u0012 \n"
          + "\tpage_size\u0018\u0002 \u0001(\u0005B\r\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u0012\u0012\n\n"
          + "page_token\u0018\u0003 \u0001(\t\"x\n"
          + "\u0014ListRulesetsResponse\u0012G\n"
          + "\brulesets\u0018\u0001 \u0003(\u000b2!.google.firebase.rules.v1.RulesetB\u0012\u00ea\u00ea\u0080\u00ac"
          + "\u0003\f\u0012\n"
          + "AUDIT_SIZE\u0012\u0017\n"
          + "\u000fnext_page_token\u0018\u0002 \u0001(\t\"6\n"
          + "\u0014DeleteRulesetRequest\u0012\u001e\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\"\u00a5\u0001\n"
          + "\u0014CreateReleaseRequest\u0012G\n"
          + "\u0004name\u0018\u0001 \u0001(\tB9\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u00faA&\u0012$fi"
          + "rebaserules.googleapis.com/Release\u0012D\n"
          + "\u0007release\u0018\u0002 \u0001(\u000b2!.google.firebase.rules.v1.ReleaseB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\"\u00bc\u0001\n"
          + "\u0014UpdateReleaseRequest\u0012\u001e\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u0012D\n"
          + "\u0007release\u0018\u0002 \u0001(\u000b2!.google.firebase.rules.v1.ReleaseB\u0010\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u00e0A\u0002\u0012>\n"
          + "\u000bupdate_mask\u0018\u0003 \u0001(\u000b2\u001a.google.protobuf.FieldMaskB\r\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\"3\n"
          + "\u0011GetReleaseRequest\u0012\u001e\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\"\u0080\u0001\n"
          + "\u001bGetReleaseExecutableRequest\u0012\u0011\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0003\u00e0A\u0002\u0012N\n"
          + "\u0012executable_version\u0018\u0002 \u0001(\u000e22.google.firebase.rules.v1.ReleaseExecutableVersion\"\u00b4\u0002\n"
          + "\u001cGetReleaseExecutableResponse\u0012\u0012\n\n"
          + "executable\u0018\u0001 \u0001(\f\u00124\n"
          + "\blanguage\u0018\u0002 \u0001(\u000e2\".google.firebase.rules.v1.Language\u0012\u0014\n"
          + "\fruleset_name\u0018\u0003 \u0001(\t\u0012/\n"
          + "\u000bupdate_time\u0018\u0004 \u0001(\u000b2\u001a.google.protobuf.Timestamp\u0012N\n"
          + "\u0012executable_version\u0018\u0005 \u0001(\u000e22.google.firebase.rules.v1.ReleaseExecutableVersion\u0012-\n"
          + "\tsync_time\u0018\u0007 \u0001(\u000b2\u001a.google.protobuf.TimestampJ\u0004\b\u0006\u0010\u0007\"\u00b3\u0001\n"
          + "\u0013ListReleasesRequest\u0012G\n"
          + "\u0004name\u0018\u0001 \u0001(\tB9\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u00faA&\u0012$firebaserules.googleapis.com/Release\u0012\u001d\n"
          + "\u0006filter\u0018\u0002 \u0001(\tB\r\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u0012 \n"
          + "\tpage_size\u0018\u0003 \u0001(\u0005B\r\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT\u0012\u0012\n"
          + "\n"
          + "page_token\u0018\u0004 \u0001(\t\"x\n"
          + "\u0014ListReleasesResponse\u0012G\n"
          + "\breleases\u0018\u0001 \u0003(\u000b2!.google.firebase.rules.v1.ReleaseB\u0012\u00ea\u00ea\u0080\u00ac\u0003\f\u0012\n"
          + "AUDIT_SIZE\u0012\u0017\n"
          + "\u000fnext_page_token\u0018\u0002 \u0001(\t\"6\n"
          + "\u0014DeleteReleaseRequest\u0012\u001e\n"
          + "\u0004name\u0018\u0001 \u0001(\tB\u0010\u00e0A\u0002\u00ea\u00ea\u0080\u00ac\u0003\u0007\u0012\u0005AUDIT2\u00d0\u0012\n"
          + "\u0014FirebaseRulesService\u0012\u00cc\u0001\n"
          + "\u000bTestRuleset\u0012,.google.firebase.rules.v1.TestRulesetRequest\u001a-.google.firebase.rules.v1.TestRulesetResponse\"`\u0082\u00d3\u00e4\u0093\u0002 \"\u001b/v1/{name=projects/**}:test:\u0001*\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u00ea\u00ea\u0080\u00ac\u0003\u001c\u0012\u001aAUDIT_REQUEST_AND_RESPONSE\u0012\u00dc\u0001\n"
          + "\rCreateRuleset\u0012..google.firebase.rules.v1.CreateRulesetRequest\u001a!.google.firebase.rules.v1.Ruleset\"x\u0082\u00d3\u00e4\u0093\u0002)\"\u001e/v1/{name=projects/*}/rulesets:\u0007ruleset\u00daA\fname,ruleset\u00ea\u00ea\u0080\u00ac\u0003\u001c\u0012\u001aAUDIT_REQUEST_AND_RESPONSE\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00bf\u0001\n"
          + "\n"
          + "GetRuleset\u0012+.google.firebase.rules.v1.GetRulesetRequest\u001a!.google.firebase.rules.v1.Ruleset\"a\u0082\u00d3\u00e4\u0093\u0002\"\u0012 /v1/{name=projects/*/rulesets/*}\u00daA\u0004name\u00ea\u00ea\u0080\u00ac\u0003\u0014\u0012\u0012AUDIT_REQUEST_ONLY\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00cf\u0001\n"
          + "\fListRulesets\u0012-.google.firebase.rules.v1.ListRulesetsRequest\u001a..google.firebase.rules.v1.ListRulesetsResponse\"`\u0082\u00d3\u00e4\u0093\u0002 \u0012\u001e/v1/{name=projects/*}/rulesets\u00ea\u00ea\u0080\u00ac\u0003\u001c\u0012\u001aAUDIT_REQUEST_AND_RESPONSE\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00ba\u0001\n"
          + "\rDeleteRuleset\u0012..google.firebase.rules.v1.DeleteRulesetRequest\u001a\u0016.google.protobuf.Empty\"a\u0082\u00d3\u00e4\u0093\u0002\"* /v1/{name=projects/*/rulesets/*}\u00daA\u0004name\u00ea\u00ea\u0080\u00ac\u0003\u0014\u0012\u0012AUDIT_REQUEST_ONLY\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00ff\u0001\n"
          + "\rCreateRelease\u0012..google.firebase.rules.v1.CreateReleaseRequest\u001a!.google.firebase.rules.v1.Release\"\u009a\u0001\u0082\u00d3\u00e4\u0093\u0002)\"\u001e/v1/{name=projects/*}/releases:\u0007release\u00daA\fname,release\u00ea\u00ea\u0080\u00ac\u0003\u001c\u0012\u001aAUDIT_REQUEST_AND_RESPONSE\u00aa\u00bb\u00c9\u00e9\u00044\u00122\n"
          + "&name,release.name,release.ruleset_name\u001a\bRESOURCE\u0012\u00ed\u0001\n"
          + "\rUpdateRelease\u0012..google.firebase.rules.v1.UpdateReleaseRequest\u001a!.google.firebase.rules.v1.Release\"\u0088\u0001\u0082\u00d3\u00e4\u0093\u0002&2!/v1/{name=projects/*/releases/**}:\u0001*\u00ea\u00ea\u0080\u00ac\u0003\u001c\u0012\u001aAUDIT_REQUEST_AND_RESPONSE\u00aa\u00bb\u00c9\u00e9\u00044\u00122\n"
          + "&name,release.name,release.ruleset_name\u001a\bRESOURCE\u0012\u00c0\u0001\n"
          + "\n"
          + "GetRelease\u0012+.google.firebase.rules.v1.GetReleaseRequest\u001a!.google.firebase.rules.v1.Release\"b\u0082\u00d3\u00e4\u0093\u0002#\u0012!/v1/{name=projects/*/releases/**}\u00daA\u0004name\u00ea\u00ea\u0080\u00ac\u0003\u0014\u0012\u0012AUDIT_REQUEST_ONLY\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00cf\u0001\n"
          + "\fListReleases\u0012-.google.firebase.rules.v1.ListReleasesRequest\u001a..google.firebase.rules.v1.ListReleasesResponse\"`\u0082\u00d3\u00e4\u0093\u0002 \u0012\u001e/v1/{name=projects/*}/releases\u00ea\u00ea\u0080\u00ac\u0003\u001c\u0012\u001aAUDIT_REQUEST_AND_RESPONSE\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00bb\u0001\n"
          + "\rDeleteRelease\u0012..google.firebase.rules.v1.DeleteReleaseRequest\u001a\u0016.google.protobuf.Empty\"b\u0082\u00d3\u00e4\u0093\u0002#*!/v1/{name=projects/*/releases/**}\u00daA\u0004name\u00ea\u00ea\u0080\u00ac\u0003\u0014\u0012\u0012AUDIT_REQUEST_ONLY\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCE\u0012\u00f3\u0001\n"
          + "\u0014GetReleaseExecutable\u00125.google.firebase.rules.v1.GetReleaseExecutableRequest\u001a6.google.firebase.rules.v1.GetReleaseExecutableResponse\"l\u0082\u00d3\u00e4\u0093\u00021\u0012//v1/{name=projects/*/releases/**}:getExecutable\u00daA\u0004name\u00ea\u00ea\u0080\u00ac\u0003\u0010\u0012\u000eAUDIT_EXEMPTED\u00aa\u00bb\u00c9\u00e9\u0004\u0012\u0012\u0010\n"
          + "\u0004name\u001a\bRESOURCEB7\n"
          + "\u001ccom.google.firebase.rules.v1B\u0012FirebaseRulesProtoP\u0001\u00f8\u0002\u0001b\u0006proto3"
    };
    // Dependencies are resolved by class name and proto file path
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        FirebaseRulesProtoInternalDescriptors.class,
        new String[] {
          "com.google.api.AnnotationsProtoInternalDescriptors",
          "com.google.api.AuditingProtoInternalDescriptors",
          "com.google.api.ClientProtoInternalDescriptors",
          "com.google.api.FieldBehaviorProtoInternalDescriptors",
          "com.google.api.PolicyProtoInternalDescriptors",
          "com.google.api.ResourceProtoInternalDescriptors",
          "com.google.firebase.rules.v1.ResourcesProtoInternalDescriptors",
          "com.google.firebase.rules.v1.SourceProtoInternalDescriptors",
          "com.google.protobuf.EmptyProtoInternalDescriptors",
          "com.google.protobuf.FieldMaskProtoInternalDescriptors",
          "com.google.protobuf.TimestampProtoInternalDescriptors",
        },
        new String[] {
          "google/api/annotations.proto",
          "google/api/auditing.proto",
          "google/api/client.proto",
          "google/api/field_behavior.proto",
          "google/api/policy.proto",
          "google/api/resource.proto",
          "google/firebase/rules/v1/resources.proto",
          "google/firebase/rules/v1/source.proto",
          "google/protobuf/empty.proto",
          "google/protobuf/field_mask.proto",
          "google/protobuf/timestamp.proto",
        });
  }
}
