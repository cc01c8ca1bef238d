/*
 * Wraps four mutable semantic-annotation messages in downgraded message types, each holding a
 * delegate of the matching MutableSemanticAnnotations class. Every wrapper follows the same
 * pattern. A no-argument constructor wraps a message from newMessage, and a second constructor
 * wraps a given one. A static default wraps the mutable default instance. A nested holder builds
 * the ProtocolType from the mutable type's descriptor the first time getProtocolType is called.
 */
package com.google.protos.datapol;

public class DowngradedMutableSemanticAnnotations  {

  /**
   * Qualifier wrapper; its ProtocolType registers fourteen field numbers.
   */
  public static final class Qualifier
      extends com.google.io.protocol.MutableBridge.AbstractDowngradedMessage< /* to= */
              Qualifier, /* from= */
              MutableSemanticAnnotations.Qualifier> {

    /**
     * Backs the wrapper with the message returned by newMessage; newInstance relies on this
     * constructor.
     */
    public Qualifier() {
      super(MutableSemanticAnnotations.Qualifier.newMessage());
    }

    /**
     * Takes the given mutable message as its delegate; the static default below is built through
     * this constructor.
     */
    public Qualifier(MutableSemanticAnnotations.Qualifier delegate) {
      super(delegate);
    }

    @Override
    public Qualifier newInstance() {
      return new Qualifier();
    }

    /**
     * Created when Qualifier is initialized and returned by getDefaultInstanceForType on every
     * call, so all callers share this one object.
     */
    private static Qualifier
        defaultInstance
        = new Qualifier(MutableSemanticAnnotations.Qualifier.getDefaultInstance());

    @Override
    public Qualifier getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holder class loaded only on the first getProtocolType call, which defers the descriptor
     * lookup and ProtocolType construction; the JVM runs its static block once.
     */
    private static class Internal_StaticHolder {
      private static com.google.io.protocol.ProtocolType protocolType;
      static {
        // The descriptor comes from the mutable type's default instance, so the wrapper's field
        // layout follows the mutable message's definition.
        com.google.protobuf.Descriptors.Descriptor descriptor =
          MutableSemanticAnnotations.Qualifier.getDefaultInstance().getDescriptorForType();
        // Field numbers go in as 1 to 10, then 14, 11, 13, 12. Keep this argument order when
        // adding fields, since newProtocolType receives them positionally. Each entry passes null
        // for both extra arguments. findFieldByNumber returns null for a number the message does
        // not define, and that null would be passed on to newFieldType.
        protocolType = com.google.io.protocol.ProtocolType.newProtocolType(
          Qualifier.class, descriptor,
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(1), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(2), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(3), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(4), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(5), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(6), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(7), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(8), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(9), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(10), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(14), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(11), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(13), null, null),
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(12), null, null));
      }
    }

    /**
     * Returns the holder's ProtocolType; the first call triggers the holder's initialization.
     */
    @Override
    public com.google.io.protocol.ProtocolType getProtocolType() {
      return Internal_StaticHolder.protocolType;
    }

    @Override
    protected int getEndTag() {
      return 0;
    }
  }

  /**
   * Same wrapper pattern for LocationQualifier.
   */
  public static final class LocationQualifier
      extends com.google.io.protocol.MutableBridge.AbstractDowngradedMessage< /* to= */
              LocationQualifier, /* from= */
              MutableSemanticAnnotations.LocationQualifier> {

    public LocationQualifier() {
      super(MutableSemanticAnnotations.LocationQualifier.newMessage());
    }

    public LocationQualifier(MutableSemanticAnnotations.LocationQualifier delegate) {
      super(delegate);
    }

    @Override
    public LocationQualifier newInstance() {
      return new LocationQualifier();
    }

    private static LocationQualifier
        defaultInstance
        = new LocationQualifier(MutableSemanticAnnotations.LocationQualifier.getDefaultInstance());

    @Override
    public LocationQualifier getDefaultInstanceForType() {
      return defaultInstance;
    }

    private static class Internal_StaticHolder {
      private static com.google.io.protocol.ProtocolType protocolType;
      static {
        com.google.protobuf.Descriptors.Descriptor descriptor =
          MutableSemanticAnnotations.LocationQualifier.getDefaultInstance().getDescriptorForType();
        // Field numbers 1 and 2 are the only ones registered, both with null for the two extra
        // arguments.
        protocolType = com.google.io.protocol.ProtocolType.newProtocolType(
          LocationQualifier.class, descriptor,
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(1), null, null),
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

  /**
   * Same wrapper pattern for FieldDetails; its ProtocolType registers a single field.
   */
  public static final class FieldDetails
      extends com.google.io.protocol.MutableBridge.AbstractDowngradedMessage< /* to= */
              FieldDetails, /* from= */
              MutableSemanticAnnotations.FieldDetails> {

    public FieldDetails() {
      super(MutableSemanticAnnotations.FieldDetails.newMessage());
    }

    public FieldDetails(MutableSemanticAnnotations.FieldDetails delegate) {
      super(delegate);
    }

    @Override
    public FieldDetails newInstance() {
      return new FieldDetails();
    }

    private static FieldDetails
        defaultInstance
        = new FieldDetails(MutableSemanticAnnotations.FieldDetails.getDefaultInstance());

    @Override
    public FieldDetails getDefaultInstanceForType() {
      return defaultInstance;
    }

    private static class Internal_StaticHolder {
      private static com.google.io.protocol.ProtocolType protocolType;
      static {
        com.google.protobuf.Descriptors.Descriptor descriptor =
          MutableSemanticAnnotations.FieldDetails.getDefaultInstance().getDescriptorForType();
        // Field 1 is registered with the SemanticType class as the third argument, the same way
        // MessageDetails registers its field 1.
        protocolType = com.google.io.protocol.ProtocolType.newProtocolType(
          FieldDetails.class, descriptor,
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(1), null,
            MutableSemanticAnnotations.SemanticType.class));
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

  /**
   * Same wrapper pattern for MessageDetails, identical in shape to FieldDetails except for the
   * wrapped mutable type.
   */
  public static final class MessageDetails
      extends com.google.io.protocol.MutableBridge.AbstractDowngradedMessage< /* to= */
              MessageDetails, /* from= */
              MutableSemanticAnnotations.MessageDetails> {

    public MessageDetails() {
      super(MutableSemanticAnnotations.MessageDetails.newMessage());
    }

    public MessageDetails(MutableSemanticAnnotations.MessageDetails delegate) {
      super(delegate);
    }

    @Override
    public MessageDetails newInstance() {
      return new MessageDetails();
    }

    private static MessageDetails
        defaultInstance
        = new MessageDetails(MutableSemanticAnnotations.MessageDetails.getDefaultInstance());

    @Override
    public MessageDetails getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Loaded on the first getProtocolType call of MessageDetails; the FieldDetails holder is a
     * separate class and is initialized separately.
     */
    private static class Internal_StaticHolder {
      private static com.google.io.protocol.ProtocolType protocolType;
      static {
        com.google.protobuf.Descriptors.Descriptor descriptor =
          MutableSemanticAnnotations.MessageDetails.getDefaultInstance().getDescriptorForType();
        protocolType = com.google.io.protocol.ProtocolType.newProtocolType(
          MessageDetails.class, descriptor,
          com.google.io.protocol.ProtocolType.Proto2ContainerFieldType.newFieldType(
            descriptor.findFieldByNumber(1), null,
            MutableSemanticAnnotations.SemanticType.class));
      }
    }

    @Override
    public com.google.io.protocol.ProtocolType getProtocolType() {
      return Internal_StaticHolder.protocolType;
    }

    /**
     * Returns the fixed 0 that each of the four wrappers in this file returns.
     */
    @Override
    protected int getEndTag() {
      return 0;
    }
  }

}
