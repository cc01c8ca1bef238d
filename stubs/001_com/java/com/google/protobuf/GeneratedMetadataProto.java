package com.google.protobuf;

/**
 * STAND-IN for the generated-type metadata of the internal protobuf build, which protobuf-java
 * 4.x does not have: entries that name a proto type and the Java class (or static field) that
 * holds it. InternalProtobufMeta makes them from the build's descriptor set.
 */
public final class GeneratedMetadataProto {
  private GeneratedMetadataProto() {}

  /** The generated types of the program. */
  public static final class GeneratedMetadata {
    private GeneratedMetadata() {}

    /** A message type: its full name and its class's binary name. */
    public static final class GeneratedMessageEntry {
      private final String name;
      private final String loadPath;

      public GeneratedMessageEntry(String name, String loadPath) {
        this.name = name;
        this.loadPath = loadPath;
      }

      public String getName() {
        return name;
      }

      public String getLoadPath() {
        return loadPath;
      }

      @Override
      public String toString() {
        return name + "=" + loadPath;
      }
    }

    /** An enum type: its full name and its class's binary name. */
    public static final class GeneratedEnumEntry {
      private final String name;
      private final String loadPath;

      public GeneratedEnumEntry(String name, String loadPath) {
        this.name = name;
        this.loadPath = loadPath;
      }

      public String getName() {
        return name;
      }

      public String getLoadPath() {
        return loadPath;
      }

      @Override
      public String toString() {
        return name + "=" + loadPath;
      }
    }

    /** An extension: the full name of the type it extends and "Class:field" of its holder. */
    public static final class GeneratedExtensionEntry {
      private final String extendedType;
      private final String loadPath;

      public GeneratedExtensionEntry(String extendedType, String loadPath) {
        this.extendedType = extendedType;
        this.loadPath = loadPath;
      }

      public String getExtendedType() {
        return extendedType;
      }

      public String getLoadPath() {
        return loadPath;
      }

      @Override
      public String toString() {
        return extendedType + "+" + loadPath;
      }
    }
  }
}
