/*
 * Wraps the mutable RetentionSpec message in a downgraded message type that delegates to it, and
 * describes its two fields to the protocol layer through a ProtocolType built on first use.
 */
package com.google.protos.datapol;

public class DowngradedMutableRetentionAnnotations  {

  public static final class RetentionSpec
      extends com.google.io.protocol.MutableBridge.AbstractDowngradedMessage< /* to= */
              RetentionSpec, /* from= */
              MutableRetentionAnnotations.RetentionSpec> {

    public RetentionSpec() {
      super(MutableRetentionAnnotations.RetentionSpec.newMessage());
    }

    public RetentionSpec(MutableRetentionAnnotations.RetentionSpec delegate) {
      super(delegate);
    }

    @Override
    public RetentionSpec newInstance() {
      return new RetentionSpec();
    }

    /**
     * Wraps the default instance of the mutable type; getDefaultInstanceForType returns this one
     * object on every call.
     */
    private static RetentionSpec
        defaultInstance
        = new RetentionSpec(MutableRetentionAnnotations.RetentionSpec.getDefaultInstance());

    @Override
    public RetentionSpec getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * The nested holder defers building the ProtocolType until getProtocolType first reads it,
     * because the JVM initializes this class on first use and only once.
     */
    private static class Internal_StaticHolder {
      private static com.google.io.protocol.ProtocolType protocolType;
      static {
        com.google.protobuf.Descriptors.Descriptor descriptor =
          MutableRetentionAnnotations.RetentionSpec.getDefaultInstance().getDescriptorForType();
        // Field 1 is given the RetentionTag class as the third argument, while field 2 passes null
        // there.
        protocolType = com.google.io.protocol.ProtocolType.newProtocolType(
          RetentionSpec.class, descriptor,
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(1), null,
            MutableRetentionAnnotations.RetentionTag.class),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(2), null, null));
      }
    }

    @Override
    public com.google.io.protocol.ProtocolType getProtocolType() {
      return Internal_StaticHolder.protocolType;
    }

    @Override
    protected int getEndTag() {
      return 0;
    }
  }

}
