/*
 * Builds the protobuf file descriptor for the Datastore query messages once, when the class is
 * first initialized, and publishes it through a single static field. A static initializer holds
 * the descriptor's serialized bytes as string literals and passes them, together with the
 * descriptor-holder classes and file names of its imports, to the protobuf runtime. That runtime
 * parses the bytes, links them against those dependencies, and returns the finished descriptor.
 * Code that reads the field always sees the built descriptor, because reading a static field first
 * runs the class's initializer to completion.
 */
package com.google.datastore.v1;

/** Accesses the embedded descriptor data for .proto files. */
public final class QueryProtoInternalDescriptors {
  /**
   * Assigned exactly once, at the end of the static block below; it is never reassigned anywhere
   * in this class. Any access from another class triggers initialization first, so readers do not
   * observe it as null. If the build throws, the JVM wraps the failure in an
   * ExceptionInInitializerError, and later accesses to this class fail with NoClassDefFoundError
   * instead of returning a value.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // The serialized descriptor is stored as characters rather than as a byte array. Octal escapes
    // keep every character in the 0–255 range, so the runtime can map each character to exactly
    // one byte. The adjacent literals are concatenated at compile time into one constant, so the
    // array has a single element; the runtime joins all elements in order before parsing. Editing
    // any character changes the bytes and, with them, the parsed messages, fields and lengths, so
    // this data must be regenerated as a whole rather than edited by hand.
    java.lang.String[] descriptorData = {
      "\n\037google/datastore/v1/query.proto\022\023googl"
          + "e.datastore.v1\032\037google/api/field_behavio"
          + "r.proto\032 google/datastore/v1/entity.prot"
          + "o\032\037google/protobuf/timestamp.proto\032\036goog"
          + "le/protobuf/wrappers.proto\032\030google/type/"
          + "latlng.proto\"\340\001\n\014EntityResult\022+\n\006entity\030"
          + "\001 \001(\0132\033.google.datastore.v1.Entity\022\017\n\007ve"
          + "rsion\030\004 \001(\003\022/\n\013update_time\030\005 \001(\0132\032.googl"
          + "e.protobuf.Timestamp\022\016\n\006cursor\030\003 \001(\f\"Q\n"
          + "\nResultType\022\033\n\027RESULT_TYPE_UNSPECIFIED\020\000"
          + "\022\010\n\004FULL\020\001\022\016\n\nPROJECTION\020\002\022\014\n\010KEY_ONLY\020\003"
          + "\"\362\002\n\005Query\0223\n\nprojection\030\002 \003(\0132\037.google"
          + ".datastore.v1.Projection\0221\n\004kind\030\003 \003(\0132#"
          + ".google.datastore.v1.KindExpression\022+\n\006f"
          + "ilter\030\004 \001(\0132\033.google.datastore.v1.Filter"
          + "\0221\n\005order\030\005 \003(\0132\".google.datastore.v1.P"
          + "ropertyOrder\022;\n\013distinct_on\030\006 \003(\0132&.goog"
          + "le.datastore.v1.PropertyReference\022\024\n\fsta"
          + "rt_cursor\030\007 \001(\f\022\022\n\nend_cursor\030\010 \001(\f\022\016\n\006o"
          + "ffset\030\n \001(\005\022*\n\005limit\030\014 \001(\0132\033.google.prot"
          + "obuf.Int32Value\"\271\002\n\020AggregationQuery\0222\n\014"
          + "nested_query\030\001 \001(\0132\032.google.datastore.v1"
          + ".QueryH\000\022L\n\014aggregations\030\003 \003(\01321.google"
          + ".datastore.v1.AggregationQuery.Aggregati"
          + "onB\003\340A\001\032\224\001\n\013Aggregation\022H\n\005count\030\001 \001(\01327"
          + ".google.datastore.v1.AggregationQuery.Ag"
          + "gregation.CountH\000\022\022\n\005alias\030\007 \001(\tB\003\340A\001\032\033"
          + "\n\005Count\022\022\n\005up_to\030\001 \001(\005B\003\340A\001B\n\n\boperatorB\f"
          + "\n\nquery_type\"\036\n\016KindExpression\022\014\n\004name\030"
          + "\001 \001(\t\"!\n\021PropertyReference\022\014\n\004name\030\002 \001(\t"
          + "\"F\n\nProjection\0228\n\010property\030\001 \001(\0132&.googl"
          + "e.datastore.v1.PropertyReference\"\321\001\n\rPr"
          + "opertyOrder\0228\n\010property\030\001 \001(\0132&.google.d"
          + "atastore.v1.PropertyReference\022?\n\tdirecti"
          + "on\030\002 \001(\0162,.google.datastore.v1.PropertyO"
          + "rder.Direction\"E\n\tDirection\022\031\n\025DIRECTION"
          + "_UNSPECIFIED\020\000\022\r\n\tASCENDING\020\001\022\016\n\nDESCENDI"
          + "NG\020\002\"\336\001\n\006Filter\022@\n\020composite_filter\030\001 \001("
          + "\0132$.google.datastore.v1.CompositeFilterH"
          + "\000\022>\n\017property_filter\030\002 \001(\0132#.google.datas"
          + "tore.v1.PropertyFilterH\000\022C\n\022st_contains_"
          + "filter\030\003 \001(\0132%.google.datastore.v1.StCon"
          + "tainsFilterH\000B\r\n\013filter_type\"\261\001\n\017Composi"
          + "teFilter\0229\n\002op\030\001 \001(\0162-.google.datastore."
          + "v1.CompositeFilter.Operator\022,\n\007filters\030\002 "
          + "\003(\0132\033.google.datastore.v1.Filter\"5\n\010Oper"
          + "ator\022\030\n\024OPERATOR_UNSPECIFIED\020\000\022\007\n\003AND\020\001\022"
          + "\006\n\002OR\020\002\"\376\002\n\016PropertyFilter\0228\n\010property\030"
          + "\001 \001(\0132&.google.datastore.v1.PropertyRefe"
          + "rence\0228\n\002op\030\002 \001(\0162,.google.datastore.v1."
          + "PropertyFilter.Operator\022)\n\005value\030\003 \001(\0132\032."
          + "google.datastore.v1.Value\"\314\001\n\010Operator\022\030"
          + "\n\024OPERATOR_UNSPECIFIED\020\000\022\r\n\tLESS_THAN\020\001\022"
          + "\026\n\022LESS_THAN_OR_EQUAL\020\002\022\020\n\014GREATER_THAN\020\003"
          + "\022\031\n\025GREATER_THAN_OR_EQUAL\020\004\022\t\n\005EQUAL\020\005\022\006"
          + "\n\002IN\020\006\022\r\n\tNOT_EQUAL\020\t\022\020\n\014HAS_ANCESTOR\020\013\022"
          + "\022\n\nHAS_PARENT\020\014\032\002\010\001\022\n\n\006NOT_IN\020\r\"\202\001\n\020StCo"
          + "ntainsFilter\0228\n\010property\030\001 \001(\0132&.google"
          + ".datastore.v1.PropertyReference\0224\n\014conta"
          + "ined_in\030\002 \001(\0132\036.google.datastore.v1.GeoR"
          + "egion\"\257\002\n\tGeoRegion\022=\n\trectangle\030\001 \001(\0132("
          + ".google.datastore.v1.GeoRegion.Rectangle"
          + "H\000\0227\n\006circle\030\002 \001(\0132%.google.datastore.v1"
          + ".GeoRegion.CircleH\000\032D\n\006Circle\022#\n\006center\030\001"
          + " \001(\0132\023.google.type.LatLng\022\025\n\rradius_mete"
          + "rs\030\002 \001(\001\032[\n\tRectangle\022&\n\tsouthwest\030\001 \001(\013"
          + "2\023.google.type.LatLng\022&\n\tnortheast\030\002 \001(\013"
          + "2\023.google.type.LatLngB\007\n\005shape\"\245\002\n\010GqlQu"
          + "ery\022\024\n\014query_string\030\001 \001(\t\022\026\n\016allow_liter"
          + "als\030\002 \001(\010\022H\n\016named_bindings\030\005 \003(\0132\060.goog"
          + "le.datastore.v1.GqlQuery.NamedBindingsEn"
          + "try\022C\n\023positional_bindings\030\004 \003(\0132&.googl"
          + "e.datastore.v1.GqlQueryParameter\032\\\n\022Name"
          + "dBindingsEntry\022\013\n\003key\030\001 \001(\t\0225\n\005value\030\002 \001"
          + "(\0132&.google.datastore.v1.GqlQueryParamet"
          + "er:\0028\001\"\232\001\n\021GqlQueryParameter\022+\n\005value\030\002 "
          + "\001(\0132\032.google.datastore.v1.ValueH\000\022\020\n\006curs"
          + "or\030\003 \001(\014H\000\0224\n\ngeo_region\030\004 \001(\0132\036.google."
          + "datastore.v1.GeoRegionH\000B\020\n\016parameter_typ"
          + "e\"\215\004\n\020QueryResultBatch\022\027\n\017skipped_results"
          + "\030\006 \001(\005\022\026\n\016skipped_cursor\030\003 \001(\f\022H\n\022entity"
          + "_result_type\030\001 \001(\0162,.google.datastore.v1"
          + ".EntityResult.ResultType\0229\n\016entity_resul"
          + "ts\030\002 \003(\0132!.google.datastore.v1.EntityRes"
          + "ult\022\022\n\nend_cursor\030\004 \001(\f\022K\n\014more_results\030"
          + "\005 \001(\01625.google.datastore.v1.QueryResultB"
          + "atch.MoreResultsType\022\030\n\020snapshot_version"
          + "\030\007 \001(\003\022-\n\tread_time\030\010 \001(\0132\032.google.proto"
          + "buf.Timestamp\"\230\001\n\017MoreResultsType\022!\n\035MOR"
          + "E_RESULTS_TYPE_UNSPECIFIED\020\000\022\020\n\014NOT_FINI"
          + "SHED\020\001\022\034\n\030MORE_RESULTS_AFTER_LIMIT\020\002\022\035\n\031M"
          + "ORE_RESULTS_AFTER_CURSOR\020\004\022\023\n\017NO_MORE_RES"
          + "ULTS\020\003B~\n\027com.google.datastore.v1B\nQueryP"
          + "rotoP\001\252\002\031Google.Cloud.Datastore.V1\312\002\031Goog"
          + "le\\Cloud\\Datastore\\V1\352\002\034Google::Cloud::Da"
          + "tastore::V1b\006proto3"
    };
    // The runtime parses the joined data, resolves each listed dependency, and builds and
    // validates the file descriptor against those dependencies. The two string arrays are matched
    // by position: entry i of the class-name array supplies the descriptor for entry i of the
    // file-name array. For example, index 1 pairs EntityProtoInternalDescriptors with
    // google/datastore/v1/entity.proto. Both arrays must therefore stay the same length and in the
    // same order. Reordering only one of them would attach a dependency's descriptor to the wrong
    // import name. Passing this class as the second argument gives the runtime the generated class
    // whose class loader it can use to find the dependency classes by name. Dependency
    // initialization runs before this descriptor is finished, so an import cannot depend back on
    // this class during its own setup.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            QueryProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.api.FieldBehaviorProtoInternalDescriptors",
              "com.google.datastore.v1.EntityProtoInternalDescriptors",
              "com.google.protobuf.TimestampProtoInternalDescriptors",
              "com.google.protobuf.WrappersProtoInternalDescriptors",
              "com.google.type.LatLngProtoInternalDescriptors",
            },
            new java.lang.String[] {
              "google/api/field_behavior.proto",
              "google/datastore/v1/entity.proto",
              "google/protobuf/timestamp.proto",
              "google/protobuf/wrappers.proto",
              "google/type/latlng.proto",
            });
  }
}
