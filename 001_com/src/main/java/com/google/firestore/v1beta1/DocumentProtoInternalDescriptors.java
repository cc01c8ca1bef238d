/*
 * Builds a protobuf file descriptor once, when the class is initialized, from a serialized
 * descriptor split across string literals. It links that descriptor to three dependency files,
 * naming each by class and by file name. The result is kept in a static field for other code to
 * read.
 */
package com.google.firestore.v1beta1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

/**
 * Holds the file descriptor built from {@code google/firestore/v1beta1/document.proto}.
 */
public final class DocumentProtoInternalDescriptors {

  /**
   * Assigned only by the static initializer below. Reading this static field initializes the class
   * first, so readers see the built descriptor; if the build throws, class initialization fails
   * instead.
   */
  public static Descriptors.FileDescriptor descriptor;

  static {
    // Serialized FileDescriptorProto of document.proto
    String[] descriptorData = {
        "\n\'google/firestore/v1beta1/document.prot"
            + "o\022\030google.firestore.v1beta1\032\034google/prot"
            + "obuf/struct.proto\032\037google/protobuf/time"
            + "stamp.proto\032\030google/type/latlng.proto\"\212"
            + "\002\n\010Document\022\014\n\004name\030\001 \001(\t\022>\n\006fields\030\002 \003("
            + "\0132..google.firestore.v1beta1.Document.Fi"
            + "eldsEntry\022/\n\013create_time\030\003 \001(\0132\032.google"
            + ".protobuf.Timestamp\022/\n\013update_time\030\004 \001(\013"
            + "2\032.google.protobuf.Timestamp\032N\n\013FieldsEn"
            + "try\022\013\n\003key\030\001 \001(\t\022.\n\005value\030\002 \001(\0132\037.google"
            + ".firestore.v1beta1.Value:\0028\001\"\270\003\n\005Value\0220"
            + "\n\nnull_value\030\013 \001(\0162\032.google.protobuf.Nu"
            + "llValueH\000\022\027\n\rboolean_value\030\001 \001(\010H\000\022\027\n\ri"
            + "nteger_value\030\002 \001(\003H\000\022\026\n\014double_value\030\003 \001"
            + "(\001H\000\0225\n\017timestamp_value\030\n \001(\0132\032.google.p"
            + "rotobuf.TimestampH\000\022\026\n\014string_value\030\021 \001("
            + "\tH\000\022\025\n\013bytes_value\030\022 \001(\014H\000\022\031\n\017reference_"
            + "value\030\005 \001(\tH\000\022.\n\017geo_point_value\030\010 \001(\0132\023"
            + ".google.type.LatLngH\000\022;\n\013array_value\030\t \001"
            + "(\0132$.google.firestore.v1beta1.ArrayValue"
            + "H\000\0227\n\tmap_value\030\006 \001(\0132\".google.firestore"
            + ".v1beta1.MapValueH\000B\014\n\nvalue_type\"=\n\nArr"
            + "ayValue\022/\n\006values\030\001 \003(\0132\037.google.firesto"
            + "re.v1beta1.Value\"\232\001\n\010MapValue\022>\n\006fields\030"
            + "\001 \003(\0132..google.firestore.v1beta1.MapValu"
            + "e.FieldsEntry\032N\n\013FieldsEntry\022\013\n\003key\030\001 \001("
            + "\t\022.\n\005value\030\002 \001(\0132\037.google.firestore.v1be"
            + "ta1.Value:\0028\001B\234\001\n\034com.google.firestore.v"
            + "1beta1B\rDocumentProtoP\001\242\002\004GCFS\252\002\036Google."
            + "Cloud.Firestore.V1Beta1\312\002\036Google\\Cloud\\F"
            + "irestore\\V1beta1\352\002!Google::Cloud::Firest"
            + "ore::V1beta1b\006proto3"
    };
    // The protobuf runtime joins the string parts and parses them as a descriptor. It resolves
    // each import by loading the class named in the first array and reading that class's
    // descriptor. The two arrays are read in step by index, so struct.proto pairs with
    // StructProtoInternalDescriptors and latlng.proto with LatLngProtoInternalDescriptors;
    // reordering one array without the other breaks that pairing. The file names also need to
    // match the import paths written into the serialized data above.
    descriptor = Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
            DocumentProtoInternalDescriptors.class,
            new String[]{
                "com.google.protobuf.StructProtoInternalDescriptors",
                "com.google.protobuf.TimestampProtoInternalDescriptors",
                "com.google.type.LatLngProtoInternalDescriptors"
            },
            new String[]{
                "google/protobuf/struct.proto",
                "google/protobuf/timestamp.proto",
                "google/type/latlng.proto"
            });
  }
}
