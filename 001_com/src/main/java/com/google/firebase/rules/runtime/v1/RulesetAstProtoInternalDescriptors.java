/*
 * Builds the FileDescriptor for the ruleset AST schema once, when this class is first initialized,
 * and publishes it through a static field. The static block joins the string pieces into one
 * encoded descriptor, then the protobuf runtime parses it, links it to its two dependency schemas
 * and returns the finished descriptor, which is stored in the field. RulesetAstProto reads that
 * field during its own initialization, so the first access to RulesetAstProto is what runs this
 * block, and all of its per-message descriptors come from this one object.
 */
package com.google.firebase.rules.runtime.v1;

/**
 * Public and final, with no instance members; its only role is to expose the built descriptor to
 * RulesetAstProto.
 */
public final class RulesetAstProtoInternalDescriptors {
  /**
   * Assigned only in the static block below, but not final, so other code could reassign it;
   * RulesetAstProto copies the value once into its own final field, so it keeps whatever value
   * this field held at that moment.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // The literals are concatenated at compile time into one string per array element, and the
    // runtime treats the characters as raw bytes of the encoded schema, so every escape must stay
    // byte-exact; changing any character either alters the parsed schema or makes parsing fail
    // with an exception during class initialization. In the call below, this class is passed so
    // its class loader is used to find the dependency classes, and the two string arrays are
    // parallel: the class name at each index pairs with the schema file path at the same index, so
    // their order and counts must stay in step.
    java.lang.String[] descriptorData = {
      "\n+firebase/rules/runtime/v1/ruleset_ast.proto\022\031firebase.rules."
          + "runtime.v1\032%google/firebase/rules/v1/sou"
          + "rce.proto\032\036google/protobuf/duration.proto"
          + "\"\321\002\n\nRulesetAst\0225\n\rfile_metadata\030\001 \003(\0132\036"
          + ".google.firebase.rules.v1.File\0226\n\tfunct"
          + "ions\030\002 \003(\0132#.firebase.rules.runtime.v1."
          + "Function\022=\n\rservice_rules\030\003 \003(\0132&.fireba"
          + "se.rules.runtime.v1.ServiceRule\022\023\n\013finge"
          + "rprint\030\004 \001(\f\022>\n\007version\030\005 \001(\0162-.firebase"
          + ".rules.runtime.v1.RulesetAst.Version\"@\n\007"
          + "Version\022\027\n\023VERSION_UNSPECIFIED\020\000\022\r\n\tVERS"
          + "ION_1\020\001\022\r\n\tVERSION_2\020\002\"]\n\nIdentifier\022\014\n"
          + "\004name\030\001 \001(\t\022A\n\017source_position\030\002 \001(\0132(.g"
          + "oogle.firebase.rules.v1.SourcePosition\"\255"
          + "\001\n\010Function\0221\n\002id\030\001 \001(\0132%.firebase.rules."
          + "runtime.v1.Identifier\0229\n\nparams_ids\030\002 \003("
          + "\0132%.firebase.rules.runtime.v1.Identifier"
          + "\0223\n\004body\030\003 \001(\0132%.firebase.rules.runtime."
          + "v1.Expression\"q\n\007Binding\0221\n\002id\030\001 \001(\0132%.fi"
          + "rebase.rules.runtime.v1.Identifier\0223\n\004bo"
          + "dy\030\002 \001(\0132%.firebase.rules.runtime.v1.Exp"
          + "ression\"\223\002\n\004Path\022=\n\010segments\030\001 \003(\0132+.fir"
          + "ebase.rules.runtime.v1.Path.PathSegment\032"
          + "\313\001\n\013PathSegment\022;\n\nexpression\030\001 \001(\0132%.fi"
          + "rebase.rules.runtime.v1.ExpressionH\000\0228\n\007"
          + "capture\030\002 \001(\0132%.firebase.rules.runtime.v"
          + "1.IdentifierH\000\022=\n\014glob_capture\030\003 \001(\0132%.f"
          + "irebase.rules.runtime.v1.IdentifierH\000B\006\n"
          + "\004kind\"\275\001\n\013ServiceRule\022;\n\014service_name\030\001 "
          + "\001(\0132%.firebase.rules.runtime.v1.Identifie"
          + "r\0226\n\tfunctions\030\002 \003(\0132#.firebase.rules.ru"
          + "ntime.v1.Function\0229\n\013match_rules\030\003 \003(\0132$"
          + ".firebase.rules.runtime.v1.MatchRule\"\254\002\n"
          + "\tMatchRule\022A\n\017source_position\030\001 \001(\0132(.goo"
          + "gle.firebase.rules.v1.SourcePosition\022-\n\004"
          + "path\030\002 \001(\0132\037.firebase.rules.runtime.v1.Pa"
          + "th\0226\n\tfunctions\030\003 \003(\0132#.firebase.rules.r"
          + "untime.v1.Function\0229\n\013match_rules\030\004 \003(\0132$"
          + ".firebase.rules.runtime.v1.MatchRule\022:\n\013"
          + "permissions\030\005 \003(\0132%.firebase.rules.runti"
          + "me.v1.Permission\"v\n\nPermission\0222\n\003ids\030\001 "
          + "\003(\0132%.firebase.rules.runtime.v1.Identifie"
          + "r\0224\n\005allow\030\002 \001(\0132%.firebase.rules.runtim"
          + "e.v1.Expression\"\352\003\n\nExpression\022A\n\017source"
          + "_position\030\001 \001(\0132(.google.firebase.rules."
          + "v1.SourcePosition\0229\n\004call\030\002 \001(\0132).firebas"
          + "e.rules.runtime.v1.CallExpressionH\000\0223\n\006m"
          + "ember\030\003 \001(\0132!.firebase.rules.runtime.v1.M"
          + "emberH\000\0225\n\007literal\030\004 \001(\0132\".firebase.rule"
          + "s.runtime.v1.LiteralH\000\0229\n\004list\030\005 \001(\0132).fi"
          + "rebase.rules.runtime.v1.ListExpressionH\000\022"
          + "7\n\003map\030\006 \001(\0132(.firebase.rules.runtime.v1."
          + "MapExpressionH\000\022/\n\004path\030\007 \001(\0132\037.firebase."
          + "rules.runtime.v1.PathH\000\022?\n\007binding\030\010 \001(\0132"
          + ",.firebase.rules.runtime.v1.BindingExpres"
          + "sionH\000B\014\n\nexpression\"L\n\016ListExpression\022:"
          + "\n\013expressions\030\001 \003(\0132%.firebase.rules.runt"
          + "ime.v1.Expression\"{\n\rMapExpression\0223\n\004ke"
          + "ys\030\001 \003(\0132%.firebase.rules.runtime.v1.Expr"
          + "ession\0225\n\006values\030\002 \003(\0132%.firebase.rules.r"
          + "untime.v1.Expression\"\375\001\n\016CallExpression\022"
          + "6\n\007operand\030\001 \001(\0132%.firebase.rules.runtime"
          + ".v1.Expression\022;\n\014package_name\030\004 \001(\0132%.fi"
          + "rebase.rules.runtime.v1.Identifier\022<\n\rfun"
          + "ction_name\030\002 \001(\0132%.firebase.rules.runtime"
          + ".v1.Identifier\0228\n\targuments\030\003 \003(\0132%.fireb"
          + "ase.rules.runtime.v1.Expression\"~\n\021Bindin"
          + "gExpression\0224\n\010bindings\030\001 \003(\0132\".firebase"
          + ".rules.runtime.v1.Binding\0223\n\004body\030\002 \001(\0132%"
          + ".firebase.rules.runtime.v1.Expression\"s\n"
          + "\006Member\0226\n\007operand\030\001 \001(\0132%.firebase.rules"
          + ".runtime.v1.Expression\0221\n\002id\030\002 \001(\0132%.fire"
          + "base.rules.runtime.v1.Identifier\"\232\002\n\007Lit"
          + "eral\022B\n\nnull_value\030\001 \001(\0162,.firebase.rules"
          + ".runtime.v1.Literal.NullValueH\000\022\024\n\nlong_"
          + "value\030\002 \001(\003H\000\022\026\n\014double_value\030\003 \001(\001H\000\022\026\n"
          + "\014string_value\030\004 \001(\tH\000\022\025\n\013bytes_value\030\007 \001"
          + "(\014H\000\022\024\n\nbool_value\030\005 \001(\010H\000\0223\n\016duration_"
          + "value\030\006 \001(\0132\031.google.protobuf.DurationH\000"
          + "\"\033\n\tNullValue\022\016\n\nNULL_VALUE\020\000B\006\n\004kindB9\n"
          + "$com.google.firebase.rules.runtime.v1B\017Ru"
          + "lesetAstProtoP\001b\006proto3"
    };
    // Dependencies are resolved by class name so that missing ones are tolerated.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            RulesetAstProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.firebase.rules.v1.SourceProtoInternalDescriptors",
              "com.google.protobuf.DurationProtoInternalDescriptors",
            },
            new java.lang.String[] {
              "google/firebase/rules/v1/source.proto", "google/protobuf/duration.proto",
            });
  }
}
