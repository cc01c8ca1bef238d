package com.google.cloud.datastore.core.config.proto1api;

import com.google.apphosting.datastore.DocExtension;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protos.validator.Annotations;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

// Protocol buffer messages for the datastore customizable config

public final class DatastoreCustomizableConfigPb{
  /**
   * The outer class only groups the message, its Builder, the OrBuilder interface and the
   * descriptor statics; the private constructor prevents it from being instantiated.
   */
  private DatastoreCustomizableConfigPb(){}
  /**
   * No extension fields are declared in this file, so calling this leaves the given lite registry
   * unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry){}

  /**
   * Routes the full ExtensionRegistry through the lite overload by an upcast, so both overloads
   * have the same empty effect.
   */
  public static void registerAllExtensions(ExtensionRegistry registry){registerAllExtensions((ExtensionRegistryLite)registry);}

  /**
   * Immutable snapshot of the settings. After construction its fields are written only by the
   * parsing constructor or by Builder.buildPartial. Readers call hasX to tell an explicitly set
   * value from a default that merely looks the same.
   */
  public static final class DatastoreCustomizableConfig extends GeneratedMessage
      implements DatastoreCustomizableConfigOrBuilder {
    /**
     * Pins the serialization version to 0 instead of letting the JVM compute one from the class
     * shape.
     */
    private static final long serialVersionUID=0L;
    /**
     * Presence bits for all 22 fields, one bit each, from 0x00000001 to 0x00200000. Bits follow
     * declaration order rather than field numbers: field 19 uses 0x00000080 and field 9 uses
     * 0x00000100. A set bit means the value came from the wire or from a builder where it was set,
     * even if that value equals the default.
     */
    private int bitField0_;
    // Use DatastoreCustomizableConfig.newBuilder() to construct.
    private DatastoreCustomizableConfig(GeneratedMessage.Builder<?> builder){
      // Used by buildPartial. This constructor does not seed the declared defaults, so every value
      // and presence bit is assigned by the builder after it returns. A new field must be copied
      // there.
      super(builder);}
    private DatastoreCustomizableConfig(){
      // Seeds the non-zero declared defaults (40000, 8388608, true, 1048576, 20, 500, 30) and
      // leaves presence bits clear, so getters on an empty message return these values while hasX
      // returns false. Fields whose default is zero or false rely on Java's own field
      // initialization.
      maxIndexEntriesCountPerEntity_=40000;
      maxIndexEntriesBytesPerEntity_=8388608;
      enableMegastoreEntityV3SideChannelRead_=true;
      maxNaturalEntitySizeBytes_=1048576;
      querySeekLimit_=20;
      querySeekThreshold_=500;
      queryExhaustionSchedulingDelayMs_=30;
      // Number 0 is DEFAULT_TO_PESSIMISTIC_LOCKING, so an unset message reports that mode.
      concurrencyMode_=0;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused){
      // Lets the library create a blank instance. The result carries the same defaults as
      // DEFAULT_INSTANCE and no presence bits.
      return new DatastoreCustomizableConfig();
    }

    @Override
    public final UnknownFieldSet getUnknownFields(){
      // Returns the fields whose tags this class does not recognize, including unrecognized
      // concurrency_mode numbers. They are re-emitted by writeTo and take part in equals and
      // hashCode.
      return this.unknownFields;
    }
    /**
     * Parses one message from the stream, filling values and presence bits directly on the new
     * instance. A repeated tag simply overwrites the earlier value, so the last occurrence of a
     * field wins.
     */
    private DatastoreCustomizableConfig(CodedInputStream input,ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException{
      // Runs the no-arg constructor first so fields absent from the input keep their declared
      // defaults rather than Java zeros. For example, a stream without tag 112 leaves
      // querySeekLimit_ at 20.
      this();
      // A null registry is rejected up front with a NullPointerException before any byte is read.
      if(extensionRegistry==null){
        throw new NullPointerException();
      }
      int mutable_bitField0_=0;
      // Collects unrecognized fields during parsing. It is built and stored in the finally block,
      // so a failed parse still leaves them attached to the partial message.
      UnknownFieldSet.Builder unknownFields=UnknownFieldSet.newBuilder();
      try{
        boolean done=false;
        while(!done){
          // readTag returns 0 at the end of input. Otherwise the tag is the field number shifted
          // left three bits, ORed with the wire type.
          int tag=input.readTag();
          switch(tag){
            // End of input. An empty byte array stops here on the first iteration and yields a
            // message whose content equals the default instance.
            case 0:
              done=true;
              break;
            // Field 1 is a varint: 1 << 3 | 0 = 8. Every bool, int32 and enum case below follows
            // the same formula; for example, field 9 gives 72 and field 23 gives 184.
            case 8:{
                bitField0_|=0x00000001;
                // The presence bit is set even when the wire value is false, so hasX then returns
                // true.
                enableAppEngV3ValidateEntityRefIntraPartition_=input.readBool();
                break;}
            case 16:{
                bitField0_|=0x00000002;
                enableAppEngV3ValidateGeoPoint_=input.readBool();
                break;}
            case 24:{
                bitField0_|=0x00000004;
                enableAppEngV3ValidateKeyNameUtf8_=input.readBool();
                break;}
            case 32:{
                bitField0_|=0x00000008;
                enableAppEngV3ValidateKindUtf8_=input.readBool();
                break;}
            // Tag 48 is field 6. No case handles field 5, so tag 40 falls to the default branch
            // and is kept among the unknown fields.
            case 48:{
                bitField0_|=0x00000010;
                enableAppEngV3ValidateValueStringUtf8WithMeaning_=input.readBool();
                break;}
            case 56:{
                bitField0_|=0x00000020;
                enableAppEngV3ValidatorValidateValueMeaningMatchesType_=input.readBool();
                break;}
            case 64:{
                bitField0_|=0x00000040;
                enableValidateGeoPointSameMeaning_=input.readBool();
                break;}
            // Field 9 takes bit 0x00000100, one position above field 19's 0x00000080, because bits
            // are assigned in declaration order.
            case 72:{
                bitField0_|=0x00000100;
                // readInt32 decodes a varint and keeps the low 32 bits, so a negative value
                // written as a ten-byte varint still comes back as the same negative int.
                maxEntityKeySizeBytes_=input.readInt32();
                break;}
            case 80:{
                bitField0_|=0x00000200;
                maxIndexEntriesCountPerEntity_=input.readInt32();
                break;}
            case 88:{
                bitField0_|=0x00000400;
                maxIndexEntriesBytesPerEntity_=input.readInt32();
                break;}
            case 96:{
                bitField0_|=0x00000800;
                enableMegastoreEntityV3SideChannelRead_=input.readBool();
                break;}
            case 104:{
                bitField0_|=0x00001000;
                maxNaturalEntitySizeBytes_=input.readInt32();
                break;}
            case 112:{
                bitField0_|=0x00002000;
                querySeekLimit_=input.readInt32();
                break;}
            case 120:{
                bitField0_|=0x00004000;
                querySeekThreshold_=input.readInt32();
                break;}
            // Field 16 is the first whose tag no longer fits in one varint byte: 16 << 3 = 128
            // takes two bytes on the wire, although readTag still returns it as a plain int.
            case 128:{
                bitField0_|=0x00008000;
                queryExhaustionSchedulingDelayMs_=input.readInt32();
                break;}
            // Field 17 is a double with wire type 1 (fixed 64-bit): 17 << 3 | 1 = 136 + 1 = 137.
            // It is the only odd tag handled here.
            case 137:{
                bitField0_|=0x00010000;
                queryExhaustionSchedulingDelayLinearBackoffMultiplier_=input.readDouble();
                break;}
            case 144:{
                bitField0_|=0x00020000;
                disableV1ProjectAppIdResolution_=input.readBool();
                break;}
            // Field 19 sets bit 0x00000080 even though its tag is larger than those of fields 9
            // through 18. Presence bits track declaration order, while tags track field numbers.
            case 152:{
                bitField0_|=0x00000080;
                overrideAppEngV3ValidateUnindexedValueEntityProto_=input.readBool();
                break;}
            case 160:{
                bitField0_|=0x00040000;
                allowCollectionGroupUpdateField_=input.readBool();
                break;}
            // Field 21, concurrency_mode, is read as a raw enum number and is accepted only when
            // ConcurrencyMode recognizes it.
            case 168:{
                int rawValue=input.readEnum();
                @SuppressWarnings("deprecation")
                ConcurrencyMode value=ConcurrencyMode.forNumber(rawValue);
                // An unrecognized number, such as 7, is not stored in concurrencyMode_. It is kept
                // as varint field 21 in the unknown set, hasConcurrencyMode stays false, and
                // writeTo emits it again from there.
                if(value==null){
                  unknownFields.mergeVarintField(21,rawValue);
                }else{
                  // Only recognized numbers reach this branch, so a set bit 0x00080000 always
                  // pairs with a value forNumber can map.
                  bitField0_|=0x00080000;
                  concurrencyMode_=rawValue;
                }
                break;}
            case 176:{
                bitField0_|=0x00100000;
                onCommitWaitForApply_=input.readBool();
                break;}
            case 184:{
                bitField0_|=0x00200000;
                allowSettingExpirationMode_=input.readBool();
                break;}
            // Any other tag, including field numbers this class does not declare, goes to
            // parseUnknownField, which records it. A false return, as for an end-group tag, stops
            // the loop.
            default:{
                if(!parseUnknownField(input,unknownFields,extensionRegistry,tag)){
                  done=true;
                }
                break;}
          }
        }
      }catch(InvalidProtocolBufferException e){
        // Parse errors carry the partly filled instance, so callers such as Builder.mergeFrom can
        // keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      }catch(UninitializedMessageException e){
        // Converted to InvalidProtocolBufferException so all parse failures reach callers as one
        // exception type, still carrying the partial message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
      }catch(IOException e){
        // Plain I/O failures from the stream are wrapped the same way, again with the partial
        // message attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      }finally{
        // Runs on success and failure alike, so unknownFields is assigned both on the returned
        // instance and on any partial one attached to an exception.
        this.unknownFields=unknownFields.build();
        // Also in the finally block, so it runs whether or not parsing threw.
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
        getDescriptor(){
      // Returns the message-type descriptor held in the outer class's static fields, the first
      // message type of the file descriptor.
      return internal_static_apphosting_datastore_DatastoreCustomizableConfig_descriptor;  }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable(){
      // Binds the shared accessor table to this class and its Builder on first use.
      // Descriptor-based getField and setField calls go through this table.
      return internal_static_apphosting_datastore_DatastoreCustomizableConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(
                DatastoreCustomizableConfig.class,Builder.class);
    }
    /**
     * Enum for field 21. The numbers 0, 1 and 2 are what go on the wire; the parser,
     * getConcurrencyMode and setConcurrencyMode translate between those numbers and these
     * constants.
     */
    public enum ConcurrencyMode
        implements ProtocolMessageEnum{
      DEFAULT_TO_PESSIMISTIC_LOCKING(0),
      DEFAULT_TO_OPTIMISTIC_LOCKING(1),
      EG_SIMULATION_WITH_OPTIMISTIC_LOCKING(2),
      ;
      /**
       * Number constants usable in switch statements. They must stay equal to the constructor
       * arguments above.
       */
      public static final int DEFAULT_TO_PESSIMISTIC_LOCKING_VALUE=0;
      public static final int DEFAULT_TO_OPTIMISTIC_LOCKING_VALUE=1;
      public static final int EG_SIMULATION_WITH_OPTIMISTIC_LOCKING_VALUE=2;

      @Override
      public final int getNumber(){
        // Returns the wire number, not the ordinal. The two coincide here only because the
        // constants are declared in numeric order.
        return value;
      }

      /**
       * Maps a wire number back to a constant and returns null for anything else; for example,
       * forNumber(3) is null. The parser and both getConcurrencyMode methods rely on that null to
       * detect unrecognized values.
       */
      public static ConcurrencyMode forNumber(int value){
        switch(value){
          case 0:
            return DEFAULT_TO_PESSIMISTIC_LOCKING;
          case 1:
            return DEFAULT_TO_OPTIMISTIC_LOCKING;
          case 2:
            return EG_SIMULATION_WITH_OPTIMISTIC_LOCKING;
          default:
            return null;
        }
      }

      public static Internal.EnumLiteMap<ConcurrencyMode>
          internalGetValueMap(){
        // Exposes the number lookup as an EnumLiteMap for code that resolves enum numbers without
        // knowing this type.
        return internalValueMap;
      }
      @SuppressWarnings("unchecked")
      private static final Internal.EnumLiteMap<
          ConcurrencyMode> internalValueMap=
            new Internal.EnumLiteMap<ConcurrencyMode>(){
              @Override
              public ConcurrencyMode findValueByNumber(int number){
                // Delegates to forNumber, so it also yields null for unrecognized numbers.
                return ConcurrencyMode.forNumber(number);
              }
            };

      @Override
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor(){
        // Looks up the descriptor value by ordinal, which assumes the Java constants appear in the
        // same order as the values in the enum descriptor.
        return getDescriptor().getValues().get(ordinal());}

      @Override
      public final Descriptors.EnumDescriptor
          getDescriptorForType(){
        return getDescriptor();}
      public static final Descriptors.EnumDescriptor
          getDescriptor(){
        // This enum is the first (index 0) enum type nested in the message descriptor. Placing
        // another nested enum before it would shift this index.
        return DatastoreCustomizableConfig.getDescriptor().getEnumTypes().get(0);}

      /**
       * Cached result of values(), so valueOf does not allocate a fresh array on each call.
       */
      private static final ConcurrencyMode[] VALUES=values();

      public static ConcurrencyMode valueOf(
          Descriptors.EnumValueDescriptor desc){
        // Refuses value descriptors from a different enum type instead of indexing VALUES with an
        // unrelated position.
        if(desc.getType()!=getDescriptor()){
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // Indexes by the descriptor's position, which matches the ordinal for the same reason
        // getValueDescriptor works.
        return VALUES[desc.getIndex()];
      }

      private final int value;

      private ConcurrencyMode(int value){
        // Each constant stores its wire number here, and getNumber returns it unchanged.
        this.value=value;
      }

    }

    /**
     * Field-number constants match the tags in the parsing switch: for the varint fields, the tag
     * is this number times 8. hashCode also mixes these numbers in.
     */
    public static final int ENABLE_APP_ENG_V3_VALIDATE_ENTITY_REF_INTRA_PARTITION_FIELD_NUMBER=1;
    /**
     * Holds the parsed or built value. It is false both when unset and when explicitly false,
     * which is why the matching has method is needed to tell the two apart.
     */
    private boolean enableAppEngV3ValidateEntityRefIntraPartition_;
    /**
     * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
     * @return Whether the enableAppEngV3ValidateEntityRefIntraPartition field is set.
     */
    @Override
    public boolean hasEnableAppEngV3ValidateEntityRefIntraPartition(){
      // Bit 0x00000001 is set by tag 8 in the parser, or by buildPartial when the builder had the
      // field set.
      return ((bitField0_ & 0x00000001)!=0);
    }
    /**
     * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
     * @return The enableAppEngV3ValidateEntityRefIntraPartition.
     */
    @Override
    public boolean getEnableAppEngV3ValidateEntityRefIntraPartition(){
      return enableAppEngV3ValidateEntityRefIntraPartition_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_GEO_POINT_FIELD_NUMBER=2;
    /**
     * Defaults to false with no declared default; the parser assigns it only on tag 16.
     */
    private boolean enableAppEngV3ValidateGeoPoint_;
    /**
     * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
     * @return Whether the enableAppEngV3ValidateGeoPoint field is set.
     */
    @Override
    public boolean hasEnableAppEngV3ValidateGeoPoint(){
      // Tests bit 0x00000002, which is set by tag 16. A message whose input omitted field 2
      // returns false here, and its getter also returns false.
      return ((bitField0_ & 0x00000002)!=0);
    }
    /**
     * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
     * @return The enableAppEngV3ValidateGeoPoint.
     */
    @Override
    public boolean getEnableAppEngV3ValidateGeoPoint(){
      return enableAppEngV3ValidateGeoPoint_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_KEY_NAME_UTF8_FIELD_NUMBER=3;
    private boolean enableAppEngV3ValidateKeyNameUtf8_;
    /**
     * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
     * @return Whether the enableAppEngV3ValidateKeyNameUtf8 field is set.
     */
    @Override
    public boolean hasEnableAppEngV3ValidateKeyNameUtf8(){
      // Tests bit 0x00000004, which is set when tag 24 is parsed.
      return ((bitField0_ & 0x00000004)!=0);
    }
    /**
     * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
     * @return The enableAppEngV3ValidateKeyNameUtf8.
     */
    @Override
    public boolean getEnableAppEngV3ValidateKeyNameUtf8(){
      return enableAppEngV3ValidateKeyNameUtf8_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATE_KIND_UTF8_FIELD_NUMBER=4;
    private boolean enableAppEngV3ValidateKindUtf8_;
    /**
     * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
     * @return Whether the enableAppEngV3ValidateKindUtf8 field is set.
     */
    @Override
    public boolean hasEnableAppEngV3ValidateKindUtf8(){
      // Tests bit 0x00000008, the bit written by tag 32 (field 4).
      return ((bitField0_ & 0x00000008)!=0);
    }
    /**
     * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
     * @return The enableAppEngV3ValidateKindUtf8.
     */
    @Override
    public boolean getEnableAppEngV3ValidateKindUtf8(){
      return enableAppEngV3ValidateKindUtf8_;
    }

    /**
     * Field number 6 follows 4 directly; number 5 has no constant or accessor in this class.
     */
    public static final int ENABLE_APP_ENG_V3_VALIDATE_VALUE_STRING_UTF8_WITH_MEANING_FIELD_NUMBER=6;
    private boolean enableAppEngV3ValidateValueStringUtf8WithMeaning_;
    /**
     * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
     * @return Whether the enableAppEngV3ValidateValueStringUtf8WithMeaning field is set.
     */
    @Override
    public boolean hasEnableAppEngV3ValidateValueStringUtf8WithMeaning(){
      // Tests bit 0x00000010. The fifth declared field gets the fifth bit although its number is
      // 6.
      return ((bitField0_ & 0x00000010)!=0);
    }
    /**
     * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
     * @return The enableAppEngV3ValidateValueStringUtf8WithMeaning.
     */
    @Override
    public boolean getEnableAppEngV3ValidateValueStringUtf8WithMeaning(){
      return enableAppEngV3ValidateValueStringUtf8WithMeaning_;
    }

    public static final int ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_VALUE_MEANING_MATCHES_TYPE_FIELD_NUMBER=7;
    private boolean enableAppEngV3ValidatorValidateValueMeaningMatchesType_;
    /**
     * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
     * @return Whether the enableAppEngV3ValidatorValidateValueMeaningMatchesType field is set.
     */
    @Override
    public boolean hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType(){
      // Tests bit 0x00000020, which is set by tag 56 (field 7).
      return ((bitField0_ & 0x00000020)!=0);
    }
    /**
     * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
     * @return The enableAppEngV3ValidatorValidateValueMeaningMatchesType.
     */
    @Override
    public boolean getEnableAppEngV3ValidatorValidateValueMeaningMatchesType(){
      return enableAppEngV3ValidatorValidateValueMeaningMatchesType_;
    }

    public static final int ENABLE_VALIDATE_GEO_POINT_SAME_MEANING_FIELD_NUMBER=8;
    private boolean enableValidateGeoPointSameMeaning_;
    /**
     * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
     * @return Whether the enableValidateGeoPointSameMeaning field is set.
     */
    @Override
    public boolean hasEnableValidateGeoPointSameMeaning(){
      // Tests bit 0x00000040, which is set by tag 64 (field 8).
      return ((bitField0_ & 0x00000040)!=0);
    }
    /**
     * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
     * @return The enableValidateGeoPointSameMeaning.
     */
    @Override
    public boolean getEnableValidateGeoPointSameMeaning(){
      return enableValidateGeoPointSameMeaning_;
    }

    /**
     * Declared between fields 8 and 9, which is why it owns bit 0x00000080. writeTo still emits it
     * after field 18 to keep numeric order on the wire.
     */
    public static final int OVERRIDE_APP_ENG_V3_VALIDATE_UNINDEXED_VALUE_ENTITY_PROTO_FIELD_NUMBER=19;
    private boolean overrideAppEngV3ValidateUnindexedValueEntityProto_;
    /**
     * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
     * @return Whether the overrideAppEngV3ValidateUnindexedValueEntityProto field is set.
     */
    @Override
    public boolean hasOverrideAppEngV3ValidateUnindexedValueEntityProto(){
      // Tests bit 0x00000080, which is set by tag 152 (19 << 3).
      return ((bitField0_ & 0x00000080)!=0);
    }
    /**
     * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
     * @return The overrideAppEngV3ValidateUnindexedValueEntityProto.
     */
    @Override
    public boolean getOverrideAppEngV3ValidateUnindexedValueEntityProto(){
      return overrideAppEngV3ValidateUnindexedValueEntityProto_;
    }

    public static final int MAX_ENTITY_KEY_SIZE_BYTES_FIELD_NUMBER=9;
    /**
     * Has no declared default, so it reads 0 when unset. Callers should check
     * hasMaxEntityKeySizeBytes before treating 0 as a real value.
     */
    private int maxEntityKeySizeBytes_;
    /**
     * <code>optional int32 max_entity_key_size_bytes = 9;</code>
     * @return Whether the maxEntityKeySizeBytes field is set.
     */
    @Override
    public boolean hasMaxEntityKeySizeBytes(){
      // Tests bit 0x00000100, which is set by tag 72.
      return ((bitField0_ & 0x00000100)!=0);
    }
    /**
     * <code>optional int32 max_entity_key_size_bytes = 9;</code>
     * @return The maxEntityKeySizeBytes.
     */
    @Override
    public int getMaxEntityKeySizeBytes(){
      return maxEntityKeySizeBytes_;
    }

    public static final int MAX_INDEX_ENTRIES_COUNT_PER_ENTITY_FIELD_NUMBER=10;
    /**
     * Seeded to 40000 by the no-arg constructor and copied unconditionally by buildPartial, so an
     * unset field still reads 40000.
     */
    private int maxIndexEntriesCountPerEntity_;
    /**
     * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
     * @return Whether the maxIndexEntriesCountPerEntity field is set.
     */
    @Override
    public boolean hasMaxIndexEntriesCountPerEntity(){
      // Presence is independent of value: a wire value of 40000 sets bit 0x00000200, and this
      // returns true even though the getter's result is unchanged.
      return ((bitField0_ & 0x00000200)!=0);
    }
    /**
     * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
     * @return The maxIndexEntriesCountPerEntity.
     */
    @Override
    public int getMaxIndexEntriesCountPerEntity(){
      return maxIndexEntriesCountPerEntity_;
    }

    public static final int MAX_INDEX_ENTRIES_BYTES_PER_ENTITY_FIELD_NUMBER=11;
    /**
     * Seeded to 8388608. buildPartial copies it even when unset, so built messages keep whatever
     * value the builder reported.
     */
    private int maxIndexEntriesBytesPerEntity_;
    /**
     * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
     * @return Whether the maxIndexEntriesBytesPerEntity field is set.
     */
    @Override
    public boolean hasMaxIndexEntriesBytesPerEntity(){
      // Tests bit 0x00000400, which is set by tag 88.
      return ((bitField0_ & 0x00000400)!=0);
    }
    /**
     * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
     * @return The maxIndexEntriesBytesPerEntity.
     */
    @Override
    public int getMaxIndexEntriesBytesPerEntity(){
      return maxIndexEntriesBytesPerEntity_;
    }

    public static final int ENABLE_MEGASTORE_ENTITY_V3_SIDE_CHANNEL_READ_FIELD_NUMBER=12;
    /**
     * One of the fields with a non-false default: an unset message returns true from the getter.
     */
    private boolean enableMegastoreEntityV3SideChannelRead_;
    /**
     * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
     * @return Whether the enableMegastoreEntityV3SideChannelRead field is set.
     */
    @Override
    public boolean hasEnableMegastoreEntityV3SideChannelRead(){
      // Tests bit 0x00000800, which is set by tag 96. Only this bit distinguishes an explicit true
      // from the default true.
      return ((bitField0_ & 0x00000800)!=0);
    }
    /**
     * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
     * @return The enableMegastoreEntityV3SideChannelRead.
     */
    @Override
    public boolean getEnableMegastoreEntityV3SideChannelRead(){
      return enableMegastoreEntityV3SideChannelRead_;
    }

    public static final int MAX_NATURAL_ENTITY_SIZE_BYTES_FIELD_NUMBER=13;
    /**
     * Reads 1048576 when unset; tag 104 assigns it and sets bit 0x00001000.
     */
    private int maxNaturalEntitySizeBytes_;
    /**
     * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
     * @return Whether the maxNaturalEntitySizeBytes field is set.
     */
    @Override
    public boolean hasMaxNaturalEntitySizeBytes(){
      return ((bitField0_ & 0x00001000)!=0);
    }
    /**
     * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
     * @return The maxNaturalEntitySizeBytes.
     */
    @Override
    public int getMaxNaturalEntitySizeBytes(){
      return maxNaturalEntitySizeBytes_;
    }

    public static final int QUERY_SEEK_LIMIT_FIELD_NUMBER=14;
    /**
     * Reads 20 when unset; tag 112 assigns it and sets bit 0x00002000.
     */
    private int querySeekLimit_;
    /**
     * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
     * @return Whether the querySeekLimit field is set.
     */
    @Override
    public boolean hasQuerySeekLimit(){
      return ((bitField0_ & 0x00002000)!=0);
    }
    /**
     * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
     * @return The querySeekLimit.
     */
    @Override
    public int getQuerySeekLimit(){
      return querySeekLimit_;
    }

    public static final int QUERY_SEEK_THRESHOLD_FIELD_NUMBER=15;
    /**
     * Reads 500 when unset; tag 120 assigns it and sets bit 0x00004000.
     */
    private int querySeekThreshold_;
    /**
     * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
     * @return Whether the querySeekThreshold field is set.
     */
    @Override
    public boolean hasQuerySeekThreshold(){
      return ((bitField0_ & 0x00004000)!=0);
    }
    /**
     * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
     * @return The querySeekThreshold.
     */
    @Override
    public int getQuerySeekThreshold(){
      return querySeekThreshold_;
    }

    public static final int QUERY_EXHAUSTION_SCHEDULING_DELAY_MS_FIELD_NUMBER=16;
    /**
     * Reads 30 when unset; it is read from the two-byte tag 128 and sets bit 0x00008000.
     */
    private int queryExhaustionSchedulingDelayMs_;
    /**
     * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
     * @return Whether the queryExhaustionSchedulingDelayMs field is set.
     */
    @Override
    public boolean hasQueryExhaustionSchedulingDelayMs(){
      return ((bitField0_ & 0x00008000)!=0);
    }
    /**
     * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
     * @return The queryExhaustionSchedulingDelayMs.
     */
    @Override
    public int getQueryExhaustionSchedulingDelayMs(){
      return queryExhaustionSchedulingDelayMs_;
    }

    public static final int QUERY_EXHAUSTION_SCHEDULING_DELAY_LINEAR_BACKOFF_MULTIPLIER_FIELD_NUMBER=17;
    /**
     * The only floating-point field. It is read and written as 8 fixed bytes and defaults to 0.0.
     */
    private double queryExhaustionSchedulingDelayLinearBackoffMultiplier_;
    /**
     * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
     * @return Whether the queryExhaustionSchedulingDelayLinearBackoffMultiplier field is set.
     */
    @Override
    public boolean hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier(){
      // Tests bit 0x00010000, which is set by tag 137.
      return ((bitField0_ & 0x00010000)!=0);
    }
    /**
     * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
     * @return The queryExhaustionSchedulingDelayLinearBackoffMultiplier.
     */
    @Override
    public double getQueryExhaustionSchedulingDelayLinearBackoffMultiplier(){
      // Returns 0.0 when unset. equals and hashCode use the raw bit pattern of this value, not the
      // == operator.
      return queryExhaustionSchedulingDelayLinearBackoffMultiplier_;
    }

    public static final int DISABLE_V1_PROJECT_APP_ID_RESOLUTION_FIELD_NUMBER=18;
    /**
     * Defaults to false; tag 144 assigns it and sets bit 0x00020000.
     */
    private boolean disableV1ProjectAppIdResolution_;
    /**
     * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
     * @return Whether the disableV1ProjectAppIdResolution field is set.
     */
    @Override
    public boolean hasDisableV1ProjectAppIdResolution(){
      return ((bitField0_ & 0x00020000)!=0);
    }
    /**
     * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
     * @return The disableV1ProjectAppIdResolution.
     */
    @Override
    public boolean getDisableV1ProjectAppIdResolution(){
      return disableV1ProjectAppIdResolution_;
    }

    public static final int ALLOW_COLLECTION_GROUP_UPDATE_FIELD_FIELD_NUMBER=20;
    /**
     * Declared after field 18 and numbered 20, so it takes bit 0x00040000 and tag 160.
     */
    private boolean allowCollectionGroupUpdateField_;
    /**
     * <code>optional bool allow_collection_group_update_field = 20;</code>
     * @return Whether the allowCollectionGroupUpdateField field is set.
     */
    @Override
    public boolean hasAllowCollectionGroupUpdateField(){
      return ((bitField0_ & 0x00040000)!=0);
    }
    /**
     * <code>optional bool allow_collection_group_update_field = 20;</code>
     * @return The allowCollectionGroupUpdateField.
     */
    @Override
    public boolean getAllowCollectionGroupUpdateField(){
      return allowCollectionGroupUpdateField_;
    }

    public static final int CONCURRENCY_MODE_FIELD_NUMBER=21;
    /**
     * Stores the enum's wire number rather than the constant. Only numbers ConcurrencyMode
     * recognizes are written here, whether by the parser or by the builder.
     */
    private int concurrencyMode_;
    /**
     *
     * <pre>
     * Concurrency mode defaults to pessimistic locking.
     * </pre>
     *
     * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
     * @return Whether the concurrencyMode field is set.
     */
    @Override public boolean hasConcurrencyMode() {
      // Tests bit 0x00080000. The bit stays clear when the wire carried an unrecognized number,
      // which is kept in the unknown fields instead.
      return ((bitField0_ & 0x00080000)!=0);
    }
    /**
     *
     * <pre>
     * Concurrency mode defaults to pessimistic locking.
     * </pre>
     *
     * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
     * @return The concurrencyMode.
     */
    @Override public ConcurrencyMode getConcurrencyMode() {
      @SuppressWarnings("deprecation")
      ConcurrencyMode result=ConcurrencyMode.forNumber(concurrencyMode_);
      return result==null?ConcurrencyMode.DEFAULT_TO_PESSIMISTIC_LOCKING:result;
    }

    public static final int ON_COMMIT_WAIT_FOR_APPLY_FIELD_NUMBER=22;
    /**
     * Defaults to false; tag 176 assigns it and sets bit 0x00100000.
     */
    private boolean onCommitWaitForApply_;
    /**
     * <code>optional bool on_commit_wait_for_apply = 22;</code>
     * @return Whether the onCommitWaitForApply field is set.
     */
    @Override
    public boolean hasOnCommitWaitForApply(){
      return ((bitField0_ & 0x00100000)!=0);
    }
    /**
     * <code>optional bool on_commit_wait_for_apply = 22;</code>
     * @return The onCommitWaitForApply.
     */
    @Override
    public boolean getOnCommitWaitForApply(){
      return onCommitWaitForApply_;
    }

    public static final int ALLOW_SETTING_EXPIRATION_MODE_FIELD_NUMBER=23;
    /**
     * The last field, number 23, with the highest presence bit 0x00200000 and tag 184.
     */
    private boolean allowSettingExpirationMode_;
    /**
     * <code>optional bool allow_setting_expiration_mode = 23;</code>
     * @return Whether the allowSettingExpirationMode field is set.
     */
    @Override
    public boolean hasAllowSettingExpirationMode(){
      return ((bitField0_ & 0x00200000)!=0);
    }
    /**
     * <code>optional bool allow_setting_expiration_mode = 23;</code>
     * @return The allowSettingExpirationMode.
     */
    @Override
    public boolean getAllowSettingExpirationMode(){
      return allowSettingExpirationMode_;
    }

    /**
     * Memo for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized=-1;
    @Override
    public final boolean isInitialized(){
      byte isInitialized=memoizedIsInitialized;
      if(isInitialized==1) return true;
      if(isInitialized==0) return false;

      // With no required fields there is nothing to check, so the first call records 1 and every
      // later call answers from the memo.
      memoizedIsInitialized=1;
      return true;
    }

    /**
     * Writes each set field in ascending field-number order, then the unknown fields. Unset fields
     * produce no bytes even when their stored value is non-zero; for example, an unset
     * querySeekLimit_ of 20 is skipped.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException{
      if(((bitField0_ & 0x00000001)!=0)){
        // writeBool emits the tag and then one byte, 1 or 0.
        output.writeBool(1,enableAppEngV3ValidateEntityRefIntraPartition_);
      }
      if(((bitField0_ & 0x00000002)!=0)){
        output.writeBool(2,enableAppEngV3ValidateGeoPoint_);
      }
      if(((bitField0_ & 0x00000004)!=0)){
        output.writeBool(3,enableAppEngV3ValidateKeyNameUtf8_);
      }
      if(((bitField0_ & 0x00000008)!=0)){
        output.writeBool(4,enableAppEngV3ValidateKindUtf8_);
      }
      if(((bitField0_ & 0x00000010)!=0)){
        output.writeBool(6,enableAppEngV3ValidateValueStringUtf8WithMeaning_);
      }
      if(((bitField0_ & 0x00000020)!=0)){
        output.writeBool(7,enableAppEngV3ValidatorValidateValueMeaningMatchesType_);
      }
      if(((bitField0_ & 0x00000040)!=0)){
        output.writeBool(8,enableValidateGeoPointSameMeaning_);
      }
      if(((bitField0_ & 0x00000100)!=0)){
        output.writeInt32(9,maxEntityKeySizeBytes_);
      }
      if(((bitField0_ & 0x00000200)!=0)){
        output.writeInt32(10,maxIndexEntriesCountPerEntity_);
      }
      if(((bitField0_ & 0x00000400)!=0)){
        output.writeInt32(11,maxIndexEntriesBytesPerEntity_);
      }
      if(((bitField0_ & 0x00000800)!=0)){
        output.writeBool(12,enableMegastoreEntityV3SideChannelRead_);
      }
      if(((bitField0_ & 0x00001000)!=0)){
        output.writeInt32(13,maxNaturalEntitySizeBytes_);
      }
      if(((bitField0_ & 0x00002000)!=0)){
        output.writeInt32(14,querySeekLimit_);
      }
      if(((bitField0_ & 0x00004000)!=0)){
        output.writeInt32(15,querySeekThreshold_);
      }
      if(((bitField0_ & 0x00008000)!=0)){
        output.writeInt32(16,queryExhaustionSchedulingDelayMs_);
      }
      if(((bitField0_ & 0x00010000)!=0)){
        output.writeDouble(17,queryExhaustionSchedulingDelayLinearBackoffMultiplier_);
      }
      if(((bitField0_ & 0x00020000)!=0)){
        output.writeBool(18,disableV1ProjectAppIdResolution_);
      }
      // Field 19 is written here, after 18, although its presence bit 0x00000080 sits between the
      // bits of fields 8 and 9.
      if(((bitField0_ & 0x00000080)!=0)){
        output.writeBool(19,overrideAppEngV3ValidateUnindexedValueEntityProto_);
      }
      if(((bitField0_ & 0x00040000)!=0)){
        output.writeBool(20,allowCollectionGroupUpdateField_);
      }
      if(((bitField0_ & 0x00080000)!=0)){
        // writeEnum emits the stored number as a varint. Only recognized numbers live in this
        // field; unrecognized ones go out through unknownFields below.
        output.writeEnum(21,concurrencyMode_);
      }
      if(((bitField0_ & 0x00100000)!=0)){
        output.writeBool(22,onCommitWaitForApply_);
      }
      if(((bitField0_ & 0x00200000)!=0)){
        output.writeBool(23,allowSettingExpirationMode_);
      }
      // Unknown fields follow all known ones, so an unrecognized field from the input is
      // re-emitted at the end rather than in its original position.
      unknownFields.writeTo(output);
    }

    /**
     * Sums the encoded size of each set field plus the unknown fields. It must cover exactly the
     * same fields and conditions as writeTo, or a length prefix computed from it would not match
     * the bytes written.
     */
    @Override
    public int getSerializedSize(){
      // memoizedSize is -1 until the first call. Since the message never changes after
      // construction, the cached total stays valid.
      int size=memoizedSize;
      if(size!=-1) return size;

      size=0;
      if(((bitField0_ & 0x00000001)!=0)){
        // A bool whose tag fits in one byte costs 2 bytes: one for tag 8 and one for the value.
        size+=CodedOutputStream
          .computeBoolSize(1,enableAppEngV3ValidateEntityRefIntraPartition_);
      }
      if(((bitField0_ & 0x00000002)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(2,enableAppEngV3ValidateGeoPoint_);
      }
      if(((bitField0_ & 0x00000004)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(3,enableAppEngV3ValidateKeyNameUtf8_);
      }
      if(((bitField0_ & 0x00000008)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(4,enableAppEngV3ValidateKindUtf8_);
      }
      if(((bitField0_ & 0x00000010)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(6,enableAppEngV3ValidateValueStringUtf8WithMeaning_);
      }
      if(((bitField0_ & 0x00000020)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(7,enableAppEngV3ValidatorValidateValueMeaningMatchesType_);
      }
      if(((bitField0_ & 0x00000040)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(8,enableValidateGeoPointSameMeaning_);
      }
      if(((bitField0_ & 0x00000100)!=0)){
        // Int32 size depends on the value: 100 takes 1 byte plus the tag, while a negative number
        // is sign-extended to 10 bytes.
        size+=CodedOutputStream
          .computeInt32Size(9,maxEntityKeySizeBytes_);
      }
      if(((bitField0_ & 0x00000200)!=0)){
        size+=CodedOutputStream
          .computeInt32Size(10,maxIndexEntriesCountPerEntity_);
      }
      if(((bitField0_ & 0x00000400)!=0)){
        size+=CodedOutputStream
          .computeInt32Size(11,maxIndexEntriesBytesPerEntity_);
      }
      if(((bitField0_ & 0x00000800)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(12,enableMegastoreEntityV3SideChannelRead_);
      }
      if(((bitField0_ & 0x00001000)!=0)){
        size+=CodedOutputStream
          .computeInt32Size(13,maxNaturalEntitySizeBytes_);
      }
      if(((bitField0_ & 0x00002000)!=0)){
        size+=CodedOutputStream
          .computeInt32Size(14,querySeekLimit_);
      }
      if(((bitField0_ & 0x00004000)!=0)){
        size+=CodedOutputStream
          .computeInt32Size(15,querySeekThreshold_);
      }
      if(((bitField0_ & 0x00008000)!=0)){
        // Field 16 needs a two-byte tag, so its total is 2 plus the varint length of the value;
        // for example, 30 gives 3 bytes.
        size+=CodedOutputStream
          .computeInt32Size(16,queryExhaustionSchedulingDelayMs_);
      }
      if(((bitField0_ & 0x00010000)!=0)){
        // A double costs its tag plus 8 bytes. Tag 137 needs two bytes, so this field totals 10.
        size+=CodedOutputStream
          .computeDoubleSize(17,queryExhaustionSchedulingDelayLinearBackoffMultiplier_);
      }
      if(((bitField0_ & 0x00020000)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(18,disableV1ProjectAppIdResolution_);
      }
      if(((bitField0_ & 0x00000080)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(19,overrideAppEngV3ValidateUnindexedValueEntityProto_);
      }
      if(((bitField0_ & 0x00040000)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(20,allowCollectionGroupUpdateField_);
      }
      if(((bitField0_ & 0x00080000)!=0)){
        // Counts the varint length of the stored enum number; 0, 1 and 2 each take one byte, plus
        // two for tag 168.
        size+=CodedOutputStream
          .computeEnumSize(21,concurrencyMode_);
      }
      if(((bitField0_ & 0x00100000)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(22,onCommitWaitForApply_);
      }
      if(((bitField0_ & 0x00200000)!=0)){
        size+=CodedOutputStream
          .computeBoolSize(23,allowSettingExpirationMode_);
      }
      // Unknown fields count toward the total, matching their write at the end of writeTo.
      size+=unknownFields.getSerializedSize();
      memoizedSize=size;
      return size;
    }

    /**
     * Two messages are equal when each field has the same presence on both sides, each present
     * field has the same value, and their unknown fields match. Stored values of unset fields are
     * ignored.
     */
    @Override
    public boolean equals(
        final Object obj){
      if(obj==this){
        return true;
      }
      if(!(obj instanceof DatastoreCustomizableConfig)){
        // Anything that is not this class is handed to the superclass comparison.
        return super.equals(obj);
      }
      DatastoreCustomizableConfig other=(DatastoreCustomizableConfig)obj;

      // Presence is compared before the value, on this and every following field, so a present
      // field is never equal to an absent one even when both getters return the same value.
      if(hasEnableAppEngV3ValidateEntityRefIntraPartition()!=other.hasEnableAppEngV3ValidateEntityRefIntraPartition()) return false;
      if(hasEnableAppEngV3ValidateEntityRefIntraPartition()){
        if(getEnableAppEngV3ValidateEntityRefIntraPartition()
            !=other.getEnableAppEngV3ValidateEntityRefIntraPartition()) return false;
      }
      if(hasEnableAppEngV3ValidateGeoPoint()!=other.hasEnableAppEngV3ValidateGeoPoint()) return false;
      if(hasEnableAppEngV3ValidateGeoPoint()){
        if(getEnableAppEngV3ValidateGeoPoint()
            !=other.getEnableAppEngV3ValidateGeoPoint()) return false;
      }
      if(hasEnableAppEngV3ValidateKeyNameUtf8()!=other.hasEnableAppEngV3ValidateKeyNameUtf8()) return false;
      if(hasEnableAppEngV3ValidateKeyNameUtf8()){
        if(getEnableAppEngV3ValidateKeyNameUtf8()
            !=other.getEnableAppEngV3ValidateKeyNameUtf8()) return false;
      }
      if(hasEnableAppEngV3ValidateKindUtf8()!=other.hasEnableAppEngV3ValidateKindUtf8()) return false;
      if(hasEnableAppEngV3ValidateKindUtf8()){
        if(getEnableAppEngV3ValidateKindUtf8()
            !=other.getEnableAppEngV3ValidateKindUtf8()) return false;
      }
      if(hasEnableAppEngV3ValidateValueStringUtf8WithMeaning()!=other.hasEnableAppEngV3ValidateValueStringUtf8WithMeaning()) return false;
      if(hasEnableAppEngV3ValidateValueStringUtf8WithMeaning()){
        if(getEnableAppEngV3ValidateValueStringUtf8WithMeaning()
            !=other.getEnableAppEngV3ValidateValueStringUtf8WithMeaning()) return false;
      }
      if(hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType()!=other.hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType()) return false;
      if(hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType()){
        if(getEnableAppEngV3ValidatorValidateValueMeaningMatchesType()
            !=other.getEnableAppEngV3ValidatorValidateValueMeaningMatchesType()) return false;
      }
      if(hasEnableValidateGeoPointSameMeaning()!=other.hasEnableValidateGeoPointSameMeaning()) return false;
      if(hasEnableValidateGeoPointSameMeaning()){
        if(getEnableValidateGeoPointSameMeaning()
            !=other.getEnableValidateGeoPointSameMeaning()) return false;
      }
      if(hasOverrideAppEngV3ValidateUnindexedValueEntityProto()!=other.hasOverrideAppEngV3ValidateUnindexedValueEntityProto()) return false;
      if(hasOverrideAppEngV3ValidateUnindexedValueEntityProto()){
        if(getOverrideAppEngV3ValidateUnindexedValueEntityProto()
            !=other.getOverrideAppEngV3ValidateUnindexedValueEntityProto()) return false;
      }
      if(hasMaxEntityKeySizeBytes()!=other.hasMaxEntityKeySizeBytes()) return false;
      if(hasMaxEntityKeySizeBytes()){
        if(getMaxEntityKeySizeBytes()
            !=other.getMaxEntityKeySizeBytes()) return false;
      }
      if(hasMaxIndexEntriesCountPerEntity()!=other.hasMaxIndexEntriesCountPerEntity()) return false;
      if(hasMaxIndexEntriesCountPerEntity()){
        if(getMaxIndexEntriesCountPerEntity()
            !=other.getMaxIndexEntriesCountPerEntity()) return false;
      }
      if(hasMaxIndexEntriesBytesPerEntity()!=other.hasMaxIndexEntriesBytesPerEntity()) return false;
      if(hasMaxIndexEntriesBytesPerEntity()){
        if(getMaxIndexEntriesBytesPerEntity()
            !=other.getMaxIndexEntriesBytesPerEntity()) return false;
      }
      if(hasEnableMegastoreEntityV3SideChannelRead()!=other.hasEnableMegastoreEntityV3SideChannelRead()) return false;
      if(hasEnableMegastoreEntityV3SideChannelRead()){
        if(getEnableMegastoreEntityV3SideChannelRead()
            !=other.getEnableMegastoreEntityV3SideChannelRead()) return false;
      }
      if(hasMaxNaturalEntitySizeBytes()!=other.hasMaxNaturalEntitySizeBytes()) return false;
      if(hasMaxNaturalEntitySizeBytes()){
        if(getMaxNaturalEntitySizeBytes()
            !=other.getMaxNaturalEntitySizeBytes()) return false;
      }
      // For example, a message with querySeekLimit explicitly set to 20 differs from one where it
      // is unset, even though both getters return 20.
      if(hasQuerySeekLimit()!=other.hasQuerySeekLimit()) return false;
      if(hasQuerySeekLimit()){
        if(getQuerySeekLimit()
            !=other.getQuerySeekLimit()) return false;
      }
      if(hasQuerySeekThreshold()!=other.hasQuerySeekThreshold()) return false;
      if(hasQuerySeekThreshold()){
        if(getQuerySeekThreshold()
            !=other.getQuerySeekThreshold()) return false;
      }
      if(hasQueryExhaustionSchedulingDelayMs()!=other.hasQueryExhaustionSchedulingDelayMs()) return false;
      if(hasQueryExhaustionSchedulingDelayMs()){
        if(getQueryExhaustionSchedulingDelayMs()
            !=other.getQueryExhaustionSchedulingDelayMs()) return false;
      }
      if(hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier()!=other.hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier()) return false;
      if(hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier()){
        // Doubles are compared by bit pattern: two NaNs with identical bits are equal, while 0.0
        // and -0.0 are not, unlike with the == operator.
        if(java.lang.Double
            .doubleToLongBits(getQueryExhaustionSchedulingDelayLinearBackoffMultiplier())
            !=java.lang.Double.doubleToLongBits(
                other.getQueryExhaustionSchedulingDelayLinearBackoffMultiplier())
            ) return false;
      }
      if(hasDisableV1ProjectAppIdResolution()!=other.hasDisableV1ProjectAppIdResolution()) return false;
      if(hasDisableV1ProjectAppIdResolution()){
        if(getDisableV1ProjectAppIdResolution()
            !=other.getDisableV1ProjectAppIdResolution()) return false;
      }
      if(hasAllowCollectionGroupUpdateField()!=other.hasAllowCollectionGroupUpdateField()) return false;
      if(hasAllowCollectionGroupUpdateField()){
        if(getAllowCollectionGroupUpdateField()
            !=other.getAllowCollectionGroupUpdateField()) return false;
      }
      if(hasConcurrencyMode()!=other.hasConcurrencyMode()) return false;
      if(hasConcurrencyMode()){
        // Compares the raw stored numbers; both sides hold recognized values whenever the bit is
        // set.
        if(concurrencyMode_!=other.concurrencyMode_) return false;
      }
      if(hasOnCommitWaitForApply()!=other.hasOnCommitWaitForApply()) return false;
      if(hasOnCommitWaitForApply()){
        if(getOnCommitWaitForApply()
            !=other.getOnCommitWaitForApply()) return false;
      }
      if(hasAllowSettingExpirationMode()!=other.hasAllowSettingExpirationMode()) return false;
      if(hasAllowSettingExpirationMode()){
        if(getAllowSettingExpirationMode()
            !=other.getAllowSettingExpirationMode()) return false;
      }
      // Unknown fields must match too, so two messages that carried different unrecognized data
      // are unequal.
      if(!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the descriptor, then each present field's number and value, then the unknown
     * fields. It follows the same presence rule as equals, so equal messages hash alike.
     */
    @Override
    public int hashCode(){
      // memoizedHashCode is 0 until computed. A hash that happens to be 0 is recomputed on each
      // call, but it yields the same value.
      if(memoizedHashCode!=0){
        return memoizedHashCode;
      }
      int hash=41;
      // Seeding with the descriptor's hash separates this type from other message types with
      // similar field contents.
      hash=(19*hash)+getDescriptor().hashCode();
      if(hasEnableAppEngV3ValidateEntityRefIntraPartition()){
        // Each present field mixes in 37 times the running hash plus its field number, then 53
        // times that plus the value's hash, so the same value in a different field changes the
        // result.
        hash=(37*hash)+ENABLE_APP_ENG_V3_VALIDATE_ENTITY_REF_INTRA_PARTITION_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableAppEngV3ValidateEntityRefIntraPartition());
      }
      if(hasEnableAppEngV3ValidateGeoPoint()){
        hash=(37*hash)+ENABLE_APP_ENG_V3_VALIDATE_GEO_POINT_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableAppEngV3ValidateGeoPoint());
      }
      if(hasEnableAppEngV3ValidateKeyNameUtf8()){
        hash=(37*hash)+ENABLE_APP_ENG_V3_VALIDATE_KEY_NAME_UTF8_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableAppEngV3ValidateKeyNameUtf8());
      }
      if(hasEnableAppEngV3ValidateKindUtf8()){
        hash=(37*hash)+ENABLE_APP_ENG_V3_VALIDATE_KIND_UTF8_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableAppEngV3ValidateKindUtf8());
      }
      if(hasEnableAppEngV3ValidateValueStringUtf8WithMeaning()){
        hash=(37*hash)+ENABLE_APP_ENG_V3_VALIDATE_VALUE_STRING_UTF8_WITH_MEANING_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableAppEngV3ValidateValueStringUtf8WithMeaning());
      }
      if(hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType()){
        hash=(37*hash)+ENABLE_APP_ENG_V3_VALIDATOR_VALIDATE_VALUE_MEANING_MATCHES_TYPE_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableAppEngV3ValidatorValidateValueMeaningMatchesType());
      }
      if(hasEnableValidateGeoPointSameMeaning()){
        hash=(37*hash)+ENABLE_VALIDATE_GEO_POINT_SAME_MEANING_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableValidateGeoPointSameMeaning());
      }
      if(hasOverrideAppEngV3ValidateUnindexedValueEntityProto()){
        hash=(37*hash)+OVERRIDE_APP_ENG_V3_VALIDATE_UNINDEXED_VALUE_ENTITY_PROTO_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getOverrideAppEngV3ValidateUnindexedValueEntityProto());
      }
      if(hasMaxEntityKeySizeBytes()){
        hash=(37*hash)+MAX_ENTITY_KEY_SIZE_BYTES_FIELD_NUMBER;
        // Int32 values are mixed in directly as their own hash.
        hash=(53*hash)+getMaxEntityKeySizeBytes();
      }
      if(hasMaxIndexEntriesCountPerEntity()){
        hash=(37*hash)+MAX_INDEX_ENTRIES_COUNT_PER_ENTITY_FIELD_NUMBER;
        hash=(53*hash)+getMaxIndexEntriesCountPerEntity();
      }
      if(hasMaxIndexEntriesBytesPerEntity()){
        hash=(37*hash)+MAX_INDEX_ENTRIES_BYTES_PER_ENTITY_FIELD_NUMBER;
        hash=(53*hash)+getMaxIndexEntriesBytesPerEntity();
      }
      if(hasEnableMegastoreEntityV3SideChannelRead()){
        hash=(37*hash)+ENABLE_MEGASTORE_ENTITY_V3_SIDE_CHANNEL_READ_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getEnableMegastoreEntityV3SideChannelRead());
      }
      if(hasMaxNaturalEntitySizeBytes()){
        hash=(37*hash)+MAX_NATURAL_ENTITY_SIZE_BYTES_FIELD_NUMBER;
        hash=(53*hash)+getMaxNaturalEntitySizeBytes();
      }
      if(hasQuerySeekLimit()){
        hash=(37*hash)+QUERY_SEEK_LIMIT_FIELD_NUMBER;
        hash=(53*hash)+getQuerySeekLimit();
      }
      if(hasQuerySeekThreshold()){
        hash=(37*hash)+QUERY_SEEK_THRESHOLD_FIELD_NUMBER;
        hash=(53*hash)+getQuerySeekThreshold();
      }
      if(hasQueryExhaustionSchedulingDelayMs()){
        hash=(37*hash)+QUERY_EXHAUSTION_SCHEDULING_DELAY_MS_FIELD_NUMBER;
        hash=(53*hash)+getQueryExhaustionSchedulingDelayMs();
      }
      if(hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier()){
        hash=(37*hash)+QUERY_EXHAUSTION_SCHEDULING_DELAY_LINEAR_BACKOFF_MULTIPLIER_FIELD_NUMBER;
        // The double is hashed through its bit pattern, consistent with the bitwise comparison in
        // equals.
        hash=(53*hash)+Internal.hashLong(
            java.lang.Double.doubleToLongBits(getQueryExhaustionSchedulingDelayLinearBackoffMultiplier()));
      }
      if(hasDisableV1ProjectAppIdResolution()){
        hash=(37*hash)+DISABLE_V1_PROJECT_APP_ID_RESOLUTION_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getDisableV1ProjectAppIdResolution());
      }
      if(hasAllowCollectionGroupUpdateField()){
        hash=(37*hash)+ALLOW_COLLECTION_GROUP_UPDATE_FIELD_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getAllowCollectionGroupUpdateField());
      }
      if(hasConcurrencyMode()){
        hash=(37*hash)+CONCURRENCY_MODE_FIELD_NUMBER;
        // Hashes the raw enum number, matching the raw comparison in equals.
        hash=(53*hash)+concurrencyMode_;
      }
      if(hasOnCommitWaitForApply()){
        hash=(37*hash)+ON_COMMIT_WAIT_FOR_APPLY_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getOnCommitWaitForApply());
      }
      if(hasAllowSettingExpirationMode()){
        hash=(37*hash)+ALLOW_SETTING_EXPIRATION_MODE_FIELD_NUMBER;
        hash=(53*hash)+Internal.hashBoolean(
            getAllowSettingExpirationMode());
      }
      // Unknown fields are folded in last with factor 29 before the result is memoized.
      hash=(29*hash)+unknownFields.hashCode();
      memoizedHashCode=hash;
      return hash;
    }

    // BEGIN_JAVA_PROTOBUF_SKIP_MUTABLE_DEFAULT

    // END_JAVA_PROTOBUF_SKIP_MUTABLE_DEFAULT
    public static DatastoreCustomizableConfig
        parseFrom(
            ByteBuffer data)
        throws InvalidProtocolBufferException{
      // The buffer-based overloads all delegate to PARSER, which builds through the parsing
      // constructor. Malformed input raises InvalidProtocolBufferException.
      return PARSER.parseFrom(data);
    }
    public static DatastoreCustomizableConfig
        parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException{
      // The registry variants pass extensionRegistry through. This message has no extensions, but
      // a null registry is rejected by the parsing constructor.
      return PARSER.parseFrom(data,extensionRegistry);
    }
    public static DatastoreCustomizableConfig
        parseFrom(
            ByteString data)
        throws InvalidProtocolBufferException{
      return PARSER.parseFrom(data);
    }
    public static DatastoreCustomizableConfig
        parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException{
      return PARSER.parseFrom(data,extensionRegistry);
    }
    /**
     * Parses the whole array as one message; an empty array yields a message equal in content to
     * the default instance.
     */
    public static DatastoreCustomizableConfig parseFrom(byte[] data) throws InvalidProtocolBufferException{
      return PARSER.parseFrom(data);
    }

    public static DatastoreCustomizableConfig
        parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException{
      return PARSER.parseFrom(data,extensionRegistry);
    }

    public static DatastoreCustomizableConfig
        parseFrom(
            InputStream input)
        throws IOException{
      // The stream variants use parseWithIOException so I/O errors from the underlying stream
      // surface as IOException instead of InvalidProtocolBufferException.
      return GeneratedMessage.parseWithIOException(PARSER,input);
    }
    public static DatastoreCustomizableConfig
        parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws IOException{
      return GeneratedMessage.parseWithIOException(PARSER,input,extensionRegistry);
    }
    public static DatastoreCustomizableConfig
        parseDelimitedFrom(InputStream input) throws IOException{
      // Reads a varint length prefix first and parses only that many bytes, so several messages
      // can be read one after another from one stream.
      return GeneratedMessage.parseDelimitedWithIOException(PARSER,input);
    }

    public static DatastoreCustomizableConfig
        parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws IOException{
      return GeneratedMessage.parseDelimitedWithIOException(PARSER,input,extensionRegistry);
    }
    public static DatastoreCustomizableConfig
        parseFrom(
            CodedInputStream input)
        throws IOException{
      // Reads from an already open CodedInputStream, starting at its current position.
      return GeneratedMessage.parseWithIOException(PARSER,input);
    }
    public static DatastoreCustomizableConfig
        parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
        throws IOException{
      return GeneratedMessage.parseWithIOException(PARSER,input,extensionRegistry);
    }

    @Override
    public Builder newBuilderForType(){
      // A builder for the same type starts from the default state, like newBuilder().
      return newBuilder();}
    public static Builder newBuilder(){
      // toBuilder on the default instance skips merging and returns a fresh Builder whose fields
      // already hold the declared defaults.
      return DEFAULT_INSTANCE.toBuilder();}
    public static Builder newBuilder(DatastoreCustomizableConfig prototype){
      // Copies into an otherwise default builder only the fields set in prototype, plus its
      // unknown fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);    }

    @Override
    public Builder toBuilder(){
      // For any other instance, the builder is filled by mergeFrom, so presence bits carry over
      // field by field.
      return this==DEFAULT_INSTANCE
          ?new Builder():new Builder().mergeFrom(this);}

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent){
      // Builder attached to a parent builder, so its onChanged calls can notify that parent.
      Builder builder=new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the message, with its own copy of every field and presence bit.
     * Setters mark a field present and call onChanged; clearers unmark it and restore the declared
     * default; build and buildPartial snapshot the state into a new message.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        DatastoreCustomizableConfigOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor(){
        // Same descriptor as the message, so reflection on the builder and on the message agree.
        return internal_static_apphosting_datastore_DatastoreCustomizableConfig_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable(){
        // Shares the message's accessor table, registering Builder as the mutable side.
        return internal_static_apphosting_datastore_DatastoreCustomizableConfig_fieldAccessorTable.ensureFieldAccessorsInitialized(
                  DatastoreCustomizableConfig.class,Builder.class);
      }

      // Construct using DatastoreCustomizableConfig.newBuilder()
      private Builder(){
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent){
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization(){
        if(DatastoreCustomizableConfig.alwaysUseFieldBuilders){
        }
      }
      /**
       * Resets the builder to the state of newBuilder(): each presence bit is cleared and each
       * value goes back to its declared default, including 40000, 8388608, true, 1048576, 20, 500
       * and 30 for the fields that have one.
       */
      @Override
      public Builder clear(){
        // Clears the superclass state, including unknown fields, before the per-field resets.
        super.clear();
        bitField0_=(bitField0_&~0x00000001);
        enableAppEngV3ValidateEntityRefIntraPartition_=false;
        bitField0_=(bitField0_&~0x00000002);
        enableAppEngV3ValidateGeoPoint_=false;
        bitField0_=(bitField0_&~0x00000004);
        enableAppEngV3ValidateKeyNameUtf8_=false;
        bitField0_=(bitField0_&~0x00000008);
        enableAppEngV3ValidateKindUtf8_=false;
        bitField0_=(bitField0_&~0x00000010);
        enableAppEngV3ValidateValueStringUtf8WithMeaning_=false;
        bitField0_=(bitField0_&~0x00000020);
        enableAppEngV3ValidatorValidateValueMeaningMatchesType_=false;
        bitField0_=(bitField0_&~0x00000040);
        enableValidateGeoPointSameMeaning_=false;
        bitField0_=(bitField0_&~0x00000080);
        overrideAppEngV3ValidateUnindexedValueEntityProto_=false;
        bitField0_=(bitField0_&~0x00000100);
        maxEntityKeySizeBytes_=0;
        bitField0_=(bitField0_&~0x00000200);
        // Restores 40000, not 0, so a cleared builder reports the same value as an unset message.
        maxIndexEntriesCountPerEntity_=40000;
        bitField0_=(bitField0_&~0x00000400);
        maxIndexEntriesBytesPerEntity_=8388608;
        bitField0_=(bitField0_&~0x00000800);
        // Restores true, the declared default of field 12.
        enableMegastoreEntityV3SideChannelRead_=true;
        bitField0_=(bitField0_&~0x00001000);
        maxNaturalEntitySizeBytes_=1048576;
        bitField0_=(bitField0_&~0x00002000);
        querySeekLimit_=20;
        bitField0_=(bitField0_&~0x00004000);
        querySeekThreshold_=500;
        bitField0_=(bitField0_&~0x00008000);
        queryExhaustionSchedulingDelayMs_=30;
        bitField0_=(bitField0_&~0x00010000);
        // 0D is the double literal zero, the default of field 17.
        queryExhaustionSchedulingDelayLinearBackoffMultiplier_=0D;
        bitField0_=(bitField0_&~0x00020000);
        disableV1ProjectAppIdResolution_=false;
        bitField0_=(bitField0_&~0x00040000);
        allowCollectionGroupUpdateField_=false;
        bitField0_=(bitField0_&~0x00080000);
        // 0 is the number of DEFAULT_TO_PESSIMISTIC_LOCKING.
        concurrencyMode_=0;
        bitField0_=(bitField0_&~0x00100000);
        onCommitWaitForApply_=false;
        bitField0_=(bitField0_&~0x00200000);
        allowSettingExpirationMode_=false;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType(){
        return internal_static_apphosting_datastore_DatastoreCustomizableConfig_descriptor;
      }

      @Override
      public DatastoreCustomizableConfig getDefaultInstanceForType(){
        return DatastoreCustomizableConfig.getDefaultInstance();}

      @Override
      public DatastoreCustomizableConfig build(){
        // Same as buildPartial but rejects an uninitialized result. With no required fields, that
        // check passes here.
        DatastoreCustomizableConfig result=buildPartial();
        if(!result.isInitialized()){
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the builder state into a new message. The constructor used here seeds no defaults,
       * so fields with non-zero defaults are copied unconditionally; otherwise an unset
       * querySeekLimit would read 0 instead of 20. Fields with a zero or false default are copied
       * only when their bit is set.
       */
      @Override
      public DatastoreCustomizableConfig buildPartial(){
        DatastoreCustomizableConfig result=new DatastoreCustomizableConfig(this);
        // from_bitField0_ is the builder's presence mask. to_bitField0_ is rebuilt bit by bit and
        // assigned at the end, so the message receives exactly the builder's bits.
        int from_bitField0_=bitField0_;
        int to_bitField0_=0;
        if(((from_bitField0_&0x00000001)!=0)){
          // A zero-default field copied only when set; when unset, the message keeps Java's false,
          // which equals its default.
          result.enableAppEngV3ValidateEntityRefIntraPartition_ = enableAppEngV3ValidateEntityRefIntraPartition_;
          to_bitField0_|=0x00000001;
        }
        if(((from_bitField0_&0x00000002)!=0)){
          result.enableAppEngV3ValidateGeoPoint_ = enableAppEngV3ValidateGeoPoint_;
          to_bitField0_|=0x00000002;
        }
        if(((from_bitField0_&0x00000004)!=0)){
          result.enableAppEngV3ValidateKeyNameUtf8_ = enableAppEngV3ValidateKeyNameUtf8_;
          to_bitField0_|=0x00000004;
        }
        if(((from_bitField0_&0x00000008)!=0)){
          result.enableAppEngV3ValidateKindUtf8_ = enableAppEngV3ValidateKindUtf8_;
          to_bitField0_|=0x00000008;
        }
        if(((from_bitField0_&0x00000010)!=0)){
          result.enableAppEngV3ValidateValueStringUtf8WithMeaning_ = enableAppEngV3ValidateValueStringUtf8WithMeaning_;
          to_bitField0_|=0x00000010;
        }
        if(((from_bitField0_&0x00000020)!=0)){
          result.enableAppEngV3ValidatorValidateValueMeaningMatchesType_ = enableAppEngV3ValidatorValidateValueMeaningMatchesType_;
          to_bitField0_|=0x00000020;
        }
        if(((from_bitField0_&0x00000040)!=0)){
          result.enableValidateGeoPointSameMeaning_ = enableValidateGeoPointSameMeaning_;
          to_bitField0_|=0x00000040;
        }
        if(((from_bitField0_&0x00000080)!=0)){
          result.overrideAppEngV3ValidateUnindexedValueEntityProto_ = overrideAppEngV3ValidateUnindexedValueEntityProto_;
          to_bitField0_|=0x00000080;
        }
        if(((from_bitField0_&0x00000100)!=0)){
          result.maxEntityKeySizeBytes_ = maxEntityKeySizeBytes_;
          to_bitField0_|=0x00000100;
        }
        // The presence bit is copied conditionally and the value unconditionally on the next line.
        // The same split repeats for fields 11 through 16 and for field 21.
        if(((from_bitField0_&0x00000200)!=0)){
          to_bitField0_|=0x00000200;
        }
        result.maxIndexEntriesCountPerEntity_ = maxIndexEntriesCountPerEntity_;
        if(((from_bitField0_&0x00000400)!=0)){
          to_bitField0_|=0x00000400;
        }
        result.maxIndexEntriesBytesPerEntity_ = maxIndexEntriesBytesPerEntity_;
        if(((from_bitField0_&0x00000800)!=0)){
          to_bitField0_|=0x00000800;
        }
        result.enableMegastoreEntityV3SideChannelRead_ = enableMegastoreEntityV3SideChannelRead_;
        if(((from_bitField0_&0x00001000)!=0)){
          to_bitField0_|=0x00001000;
        }
        result.maxNaturalEntitySizeBytes_ = maxNaturalEntitySizeBytes_;
        if(((from_bitField0_&0x00002000)!=0)){
          to_bitField0_|=0x00002000;
        }
        result.querySeekLimit_ = querySeekLimit_;
        if(((from_bitField0_&0x00004000)!=0)){
          to_bitField0_|=0x00004000;
        }
        result.querySeekThreshold_ = querySeekThreshold_;
        if(((from_bitField0_&0x00008000)!=0)){
          to_bitField0_|=0x00008000;
        }
        result.queryExhaustionSchedulingDelayMs_ = queryExhaustionSchedulingDelayMs_;
        if(((from_bitField0_&0x00010000)!=0)){
          result.queryExhaustionSchedulingDelayLinearBackoffMultiplier_ = queryExhaustionSchedulingDelayLinearBackoffMultiplier_;
          to_bitField0_|=0x00010000;
        }
        if(((from_bitField0_&0x00020000)!=0)){
          result.disableV1ProjectAppIdResolution_ = disableV1ProjectAppIdResolution_;
          to_bitField0_|=0x00020000;
        }
        if(((from_bitField0_&0x00040000)!=0)){
          result.allowCollectionGroupUpdateField_ = allowCollectionGroupUpdateField_;
          to_bitField0_|=0x00040000;
        }
        if(((from_bitField0_&0x00080000)!=0)){
          to_bitField0_|=0x00080000;
        }
        // concurrencyMode_ is copied even when unset; the builder then holds 0, the same as the
        // message's default.
        result.concurrencyMode_ = concurrencyMode_;
        if(((from_bitField0_&0x00100000)!=0)){
          result.onCommitWaitForApply_ = onCommitWaitForApply_;
          to_bitField0_|=0x00100000;
        }
        if(((from_bitField0_&0x00200000)!=0)){
          result.allowSettingExpirationMode_ = allowSettingExpirationMode_;
          to_bitField0_|=0x00200000;
        }
        // Assigned once after all copies, so the new message's bit layout mirrors the builder's.
        result.bitField0_=to_bitField0_;
        // Base-builder hook run after the result is fully populated and before it is returned.
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other){
        // Messages of the same type take the typed merge below; anything else goes through the
        // superclass's descriptor-based merge.
        if(other instanceof DatastoreCustomizableConfig){
          return mergeFrom((DatastoreCustomizableConfig)other);
        }else{
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(DatastoreCustomizableConfig other){
        // Merging the default instance changes nothing, so it returns at once. The identity check
        // skips even the unknown-field merge and onChanged.
        if(other==DatastoreCustomizableConfig.getDefaultInstance()) return this;
        // Each field is copied only if set in other, through the public setter, which also sets
        // this builder's bit; unset fields in other never overwrite values here. For example,
        // merging a message with only querySeekLimit 5 into a builder with querySeekThreshold 700
        // yields both.
        if(other.hasEnableAppEngV3ValidateEntityRefIntraPartition()){
          setEnableAppEngV3ValidateEntityRefIntraPartition(other.getEnableAppEngV3ValidateEntityRefIntraPartition());
        }
        if(other.hasEnableAppEngV3ValidateGeoPoint()){
          setEnableAppEngV3ValidateGeoPoint(other.getEnableAppEngV3ValidateGeoPoint());
        }
        if(other.hasEnableAppEngV3ValidateKeyNameUtf8()){
          setEnableAppEngV3ValidateKeyNameUtf8(other.getEnableAppEngV3ValidateKeyNameUtf8());
        }
        if(other.hasEnableAppEngV3ValidateKindUtf8()){
          setEnableAppEngV3ValidateKindUtf8(other.getEnableAppEngV3ValidateKindUtf8());
        }
        if(other.hasEnableAppEngV3ValidateValueStringUtf8WithMeaning()){
          setEnableAppEngV3ValidateValueStringUtf8WithMeaning(other.getEnableAppEngV3ValidateValueStringUtf8WithMeaning());
        }
        if(other.hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType()){
          setEnableAppEngV3ValidatorValidateValueMeaningMatchesType(other.getEnableAppEngV3ValidatorValidateValueMeaningMatchesType());
        }
        if(other.hasEnableValidateGeoPointSameMeaning()){
          setEnableValidateGeoPointSameMeaning(other.getEnableValidateGeoPointSameMeaning());
        }
        if(other.hasOverrideAppEngV3ValidateUnindexedValueEntityProto()){
          setOverrideAppEngV3ValidateUnindexedValueEntityProto(other.getOverrideAppEngV3ValidateUnindexedValueEntityProto());
        }
        if(other.hasMaxEntityKeySizeBytes()){
          setMaxEntityKeySizeBytes(other.getMaxEntityKeySizeBytes());
        }
        if(other.hasMaxIndexEntriesCountPerEntity()){
          setMaxIndexEntriesCountPerEntity(other.getMaxIndexEntriesCountPerEntity());
        }
        if(other.hasMaxIndexEntriesBytesPerEntity()){
          setMaxIndexEntriesBytesPerEntity(other.getMaxIndexEntriesBytesPerEntity());
        }
        if(other.hasEnableMegastoreEntityV3SideChannelRead()){
          setEnableMegastoreEntityV3SideChannelRead(other.getEnableMegastoreEntityV3SideChannelRead());
        }
        if(other.hasMaxNaturalEntitySizeBytes()){
          setMaxNaturalEntitySizeBytes(other.getMaxNaturalEntitySizeBytes());
        }
        if(other.hasQuerySeekLimit()){
          setQuerySeekLimit(other.getQuerySeekLimit());
        }
        if(other.hasQuerySeekThreshold()){
          setQuerySeekThreshold(other.getQuerySeekThreshold());
        }
        if(other.hasQueryExhaustionSchedulingDelayMs()){
          setQueryExhaustionSchedulingDelayMs(other.getQueryExhaustionSchedulingDelayMs());
        }
        if(other.hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier()){
          setQueryExhaustionSchedulingDelayLinearBackoffMultiplier(other.getQueryExhaustionSchedulingDelayLinearBackoffMultiplier());
        }
        if(other.hasDisableV1ProjectAppIdResolution()){
          setDisableV1ProjectAppIdResolution(other.getDisableV1ProjectAppIdResolution());
        }
        if(other.hasAllowCollectionGroupUpdateField()){
          setAllowCollectionGroupUpdateField(other.getAllowCollectionGroupUpdateField());
        }
        if(other.hasConcurrencyMode()){
          // Goes through the enum getter and setter. Since other marks this field present only for
          // recognized numbers, the conversion returns the same number it started from.
          setConcurrencyMode(other.getConcurrencyMode());
        }
        if(other.hasOnCommitWaitForApply()){
          setOnCommitWaitForApply(other.getOnCommitWaitForApply());
        }
        if(other.hasAllowSettingExpirationMode()){
          setAllowSettingExpirationMode(other.getAllowSettingExpirationMode());
        }
        // Unknown fields are merged too, including any unrecognized concurrency_mode numbers
        // carried in other.
        this.mergeUnknownFields(other.unknownFields);
        // One change notification for the whole merge, in addition to those issued by each setter.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized(){
        // No required fields, so a builder is ready to build in any state.
        return true;
      }

      /**
       * Parses from the stream and merges the result into this builder. If parsing fails partway,
       * the finally block still merges whatever fields were read, and then the error propagates.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException{
        DatastoreCustomizableConfig parsedMessage=null;
        try{
          // parsePartialFrom builds a separate message first rather than writing into this
          // builder, so existing builder values survive unless the input sets the same field.
          parsedMessage=PARSER.parsePartialFrom(input,extensionRegistry);
        }catch(InvalidProtocolBufferException e){
          // Recovers the partial message carried by the exception so the finally block can merge
          // it.
          parsedMessage=(DatastoreCustomizableConfig)e.getUnfinishedMessage();
          // Throws the underlying IOException when the failure was an I/O problem rather than
          // malformed data.
          throw e.unwrapIOException();
        }finally{
          // parsedMessage stays null only if no message was produced or attached, in which case
          // nothing is merged.
          if(parsedMessage!=null){
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's presence bits, with the same bit-per-field layout as the message's
       * bitField0_.
       */
      private int bitField0_;

      /**
       * Builder-side storage for field 1; it starts false and unset.
       */
      private boolean enableAppEngV3ValidateEntityRefIntraPartition_;
      /**
       * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
       * @return Whether the enableAppEngV3ValidateEntityRefIntraPartition field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateEntityRefIntraPartition(){
        return ((bitField0_ & 0x00000001)!=0);
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
       * @return The enableAppEngV3ValidateEntityRefIntraPartition.
       */
      @Override
      public boolean getEnableAppEngV3ValidateEntityRefIntraPartition(){
        return enableAppEngV3ValidateEntityRefIntraPartition_;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
       * @param value The enableAppEngV3ValidateEntityRefIntraPartition to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateEntityRefIntraPartition(boolean value){
        // Marking bit 0x00000001 makes the value count as present even if it is false, so it is
        // serialized, compared and hashed.
        bitField0_|=0x00000001;
        enableAppEngV3ValidateEntityRefIntraPartition_ = value;
        // onChanged lets a parent builder learn of the edit. Each setter and clearer here calls it
        // after updating state.
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateEntityRefIntraPartition(){
        // Clearing drops the bit and puts back false, matching a builder that never set the field.
        bitField0_=(bitField0_&~0x00000001);
        enableAppEngV3ValidateEntityRefIntraPartition_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateGeoPoint_;
      /**
       * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
       * @return Whether the enableAppEngV3ValidateGeoPoint field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateGeoPoint(){
        return ((bitField0_ & 0x00000002)!=0);
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
       * @return The enableAppEngV3ValidateGeoPoint.
       */
      @Override
      public boolean getEnableAppEngV3ValidateGeoPoint(){
        return enableAppEngV3ValidateGeoPoint_;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
       * @param value The enableAppEngV3ValidateGeoPoint to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateGeoPoint(boolean value){
        // Sets bit 0x00000002. A later mergeFrom from a message with field 2 set overwrites this
        // value.
        bitField0_|=0x00000002;
        enableAppEngV3ValidateGeoPoint_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateGeoPoint(){
        // Restores the unset state for field 2: bit cleared, value false.
        bitField0_=(bitField0_&~0x00000002);
        enableAppEngV3ValidateGeoPoint_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateKeyNameUtf8_;
      /**
       * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
       * @return Whether the enableAppEngV3ValidateKeyNameUtf8 field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateKeyNameUtf8(){
        return ((bitField0_ & 0x00000004)!=0);
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
       * @return The enableAppEngV3ValidateKeyNameUtf8.
       */
      @Override
      public boolean getEnableAppEngV3ValidateKeyNameUtf8(){
        return enableAppEngV3ValidateKeyNameUtf8_;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
       * @param value The enableAppEngV3ValidateKeyNameUtf8 to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateKeyNameUtf8(boolean value){
        // Sets bit 0x00000004; the built message will then emit tag 24.
        bitField0_|=0x00000004;
        enableAppEngV3ValidateKeyNameUtf8_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateKeyNameUtf8(){
        bitField0_=(bitField0_&~0x00000004);
        enableAppEngV3ValidateKeyNameUtf8_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateKindUtf8_;
      /**
       * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
       * @return Whether the enableAppEngV3ValidateKindUtf8 field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateKindUtf8(){
        return ((bitField0_ & 0x00000008)!=0);
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
       * @return The enableAppEngV3ValidateKindUtf8.
       */
      @Override
      public boolean getEnableAppEngV3ValidateKindUtf8(){
        return enableAppEngV3ValidateKindUtf8_;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
       * @param value The enableAppEngV3ValidateKindUtf8 to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateKindUtf8(boolean value){
        // Sets bit 0x00000008; the built message will then emit tag 32.
        bitField0_|=0x00000008;
        enableAppEngV3ValidateKindUtf8_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateKindUtf8(){
        bitField0_=(bitField0_&~0x00000008);
        enableAppEngV3ValidateKindUtf8_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidateValueStringUtf8WithMeaning_;
      /**
       * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
       * @return Whether the enableAppEngV3ValidateValueStringUtf8WithMeaning field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidateValueStringUtf8WithMeaning(){
        return ((bitField0_ & 0x00000010)!=0);
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
       * @return The enableAppEngV3ValidateValueStringUtf8WithMeaning.
       */
      @Override
      public boolean getEnableAppEngV3ValidateValueStringUtf8WithMeaning(){
        return enableAppEngV3ValidateValueStringUtf8WithMeaning_;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
       * @param value The enableAppEngV3ValidateValueStringUtf8WithMeaning to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidateValueStringUtf8WithMeaning(boolean value){
        // Sets bit 0x00000010, the fifth bit, for field number 6.
        bitField0_|=0x00000010;
        enableAppEngV3ValidateValueStringUtf8WithMeaning_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidateValueStringUtf8WithMeaning(){
        bitField0_=(bitField0_&~0x00000010);
        enableAppEngV3ValidateValueStringUtf8WithMeaning_ = false;
        onChanged();
        return this;
      }

      private boolean enableAppEngV3ValidatorValidateValueMeaningMatchesType_;
      /**
       * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
       * @return Whether the enableAppEngV3ValidatorValidateValueMeaningMatchesType field is set.
       */
      @Override
      public boolean hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType(){
        return ((bitField0_ & 0x00000020)!=0);
      }
      /**
       * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
       * @return The enableAppEngV3ValidatorValidateValueMeaningMatchesType.
       */
      @Override
      public boolean getEnableAppEngV3ValidatorValidateValueMeaningMatchesType(){
        return enableAppEngV3ValidatorValidateValueMeaningMatchesType_;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
       * @param value The enableAppEngV3ValidatorValidateValueMeaningMatchesType to set.
       * @return This builder for chaining.
       */
      public Builder setEnableAppEngV3ValidatorValidateValueMeaningMatchesType(boolean value){
        // Sets bit 0x00000020, which buildPartial copies along with the value.
        bitField0_|=0x00000020;
        enableAppEngV3ValidatorValidateValueMeaningMatchesType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableAppEngV3ValidatorValidateValueMeaningMatchesType(){
        bitField0_=(bitField0_&~0x00000020);
        enableAppEngV3ValidatorValidateValueMeaningMatchesType_ = false;
        onChanged();
        return this;
      }

      private boolean enableValidateGeoPointSameMeaning_;
      /**
       * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
       * @return Whether the enableValidateGeoPointSameMeaning field is set.
       */
      @Override
      public boolean hasEnableValidateGeoPointSameMeaning(){
        return ((bitField0_ & 0x00000040)!=0);
      }
      /**
       * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
       * @return The enableValidateGeoPointSameMeaning.
       */
      @Override
      public boolean getEnableValidateGeoPointSameMeaning(){
        return enableValidateGeoPointSameMeaning_;
      }
      /**
       * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
       * @param value The enableValidateGeoPointSameMeaning to set.
       * @return This builder for chaining.
       */
      public Builder setEnableValidateGeoPointSameMeaning(boolean value){
        // Sets bit 0x00000040 for field 8.
        bitField0_|=0x00000040;
        enableValidateGeoPointSameMeaning_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableValidateGeoPointSameMeaning(){
        bitField0_=(bitField0_&~0x00000040);
        enableValidateGeoPointSameMeaning_ = false;
        onChanged();
        return this;
      }

      private boolean overrideAppEngV3ValidateUnindexedValueEntityProto_;
      /**
       * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
       * @return Whether the overrideAppEngV3ValidateUnindexedValueEntityProto field is set.
       */
      @Override
      public boolean hasOverrideAppEngV3ValidateUnindexedValueEntityProto(){
        return ((bitField0_ & 0x00000080)!=0);
      }
      /**
       * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
       * @return The overrideAppEngV3ValidateUnindexedValueEntityProto.
       */
      @Override
      public boolean getOverrideAppEngV3ValidateUnindexedValueEntityProto(){
        return overrideAppEngV3ValidateUnindexedValueEntityProto_;
      }
      /**
       * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
       * @param value The overrideAppEngV3ValidateUnindexedValueEntityProto to set.
       * @return This builder for chaining.
       */
      public Builder setOverrideAppEngV3ValidateUnindexedValueEntityProto(boolean value){
        // Sets bit 0x00000080 for field 19, the bit that sits between those of fields 8 and 9.
        bitField0_|=0x00000080;
        overrideAppEngV3ValidateUnindexedValueEntityProto_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
       * @return This builder for chaining.
       */
      public Builder clearOverrideAppEngV3ValidateUnindexedValueEntityProto(){
        bitField0_=(bitField0_&~0x00000080);
        overrideAppEngV3ValidateUnindexedValueEntityProto_ = false;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 9. It is 0 until set, and clearMaxEntityKeySizeBytes puts it back to
       * 0.
       */
      private int maxEntityKeySizeBytes_;
      /**
       * <code>optional int32 max_entity_key_size_bytes = 9;</code>
       * @return Whether the maxEntityKeySizeBytes field is set.
       */
      @Override
      public boolean hasMaxEntityKeySizeBytes(){
        return ((bitField0_ & 0x00000100)!=0);
      }
      /**
       * <code>optional int32 max_entity_key_size_bytes = 9;</code>
       * @return The maxEntityKeySizeBytes.
       */
      @Override
      public int getMaxEntityKeySizeBytes(){
        return maxEntityKeySizeBytes_;
      }
      /**
       * <code>optional int32 max_entity_key_size_bytes = 9;</code>
       * @param value The maxEntityKeySizeBytes to set.
       * @return This builder for chaining.
       */
      public Builder setMaxEntityKeySizeBytes(int value){
        // No range check: any int, including 0 or negatives, is stored and serialized as given;
        // negatives cost 10 bytes on the wire.
        bitField0_|=0x00000100;
        maxEntityKeySizeBytes_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 max_entity_key_size_bytes = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxEntityKeySizeBytes(){
        bitField0_=(bitField0_&~0x00000100);
        maxEntityKeySizeBytes_ = 0;
        onChanged();
        return this;
      }

      /**
       * Starts at the declared default 40000, so an untouched builder reports the same value as an
       * unset message.
       */
      private int maxIndexEntriesCountPerEntity_=40000;
      /**
       * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
       * @return Whether the maxIndexEntriesCountPerEntity field is set.
       */
      @Override
      public boolean hasMaxIndexEntriesCountPerEntity(){
        return ((bitField0_ & 0x00000200)!=0);
      }
      /**
       * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
       * @return The maxIndexEntriesCountPerEntity.
       */
      @Override
      public int getMaxIndexEntriesCountPerEntity(){
        return maxIndexEntriesCountPerEntity_;
      }
      /**
       * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
       * @param value The maxIndexEntriesCountPerEntity to set.
       * @return This builder for chaining.
       */
      public Builder setMaxIndexEntriesCountPerEntity(int value){
        // Setting 40000 explicitly still marks the field present, so the built message is not
        // equal to the default instance.
        bitField0_|=0x00000200;
        maxIndexEntriesCountPerEntity_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxIndexEntriesCountPerEntity(){
        bitField0_=(bitField0_&~0x00000200);
        // Clearing restores 40000, not 0, so afterwards the getter matches a fresh builder.
        maxIndexEntriesCountPerEntity_=40000;
        onChanged();
        return this;
      }

      /**
       * Starts at the declared default 8388608.
       */
      private int maxIndexEntriesBytesPerEntity_=8388608;
      /**
       * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
       * @return Whether the maxIndexEntriesBytesPerEntity field is set.
       */
      @Override
      public boolean hasMaxIndexEntriesBytesPerEntity(){
        return ((bitField0_ & 0x00000400)!=0);
      }
      /**
       * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
       * @return The maxIndexEntriesBytesPerEntity.
       */
      @Override
      public int getMaxIndexEntriesBytesPerEntity(){
        return maxIndexEntriesBytesPerEntity_;
      }
      /**
       * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
       * @param value The maxIndexEntriesBytesPerEntity to set.
       * @return This builder for chaining.
       */
      public Builder setMaxIndexEntriesBytesPerEntity(int value){
        bitField0_|=0x00000400;
        maxIndexEntriesBytesPerEntity_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxIndexEntriesBytesPerEntity(){
        bitField0_=(bitField0_&~0x00000400);
        // Restores 8388608 while dropping bit 0x00000400.
        maxIndexEntriesBytesPerEntity_=8388608;
        onChanged();
        return this;
      }

      /**
       * Starts true, and buildPartial copies this value even when the bit is clear.
       */
      private boolean enableMegastoreEntityV3SideChannelRead_=true;
      /**
       * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
       * @return Whether the enableMegastoreEntityV3SideChannelRead field is set.
       */
      @Override
      public boolean hasEnableMegastoreEntityV3SideChannelRead(){
        return ((bitField0_ & 0x00000800)!=0);
      }
      /**
       * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
       * @return The enableMegastoreEntityV3SideChannelRead.
       */
      @Override
      public boolean getEnableMegastoreEntityV3SideChannelRead(){
        return enableMegastoreEntityV3SideChannelRead_;
      }
      /**
       * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
       * @param value The enableMegastoreEntityV3SideChannelRead to set.
       * @return This builder for chaining.
       */
      public Builder setEnableMegastoreEntityV3SideChannelRead(boolean value){
        // Setting false both stores false and marks presence, so the built message reports false
        // instead of the default true.
        bitField0_|=0x00000800;
        enableMegastoreEntityV3SideChannelRead_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
       * @return This builder for chaining.
       */
      public Builder clearEnableMegastoreEntityV3SideChannelRead(){
        bitField0_=(bitField0_&~0x00000800);
        // Clearing goes back to true rather than false.
        enableMegastoreEntityV3SideChannelRead_=true;
        onChanged();
        return this;
      }

      /**
       * Starts at the declared default 1048576.
       */
      private int maxNaturalEntitySizeBytes_=1048576;
      /**
       * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
       * @return Whether the maxNaturalEntitySizeBytes field is set.
       */
      @Override
      public boolean hasMaxNaturalEntitySizeBytes(){
        return ((bitField0_ & 0x00001000)!=0);
      }
      /**
       * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
       * @return The maxNaturalEntitySizeBytes.
       */
      @Override
      public int getMaxNaturalEntitySizeBytes(){
        return maxNaturalEntitySizeBytes_;
      }
      /**
       * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
       * @param value The maxNaturalEntitySizeBytes to set.
       * @return This builder for chaining.
       */
      public Builder setMaxNaturalEntitySizeBytes(int value){
        bitField0_|=0x00001000;
        maxNaturalEntitySizeBytes_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxNaturalEntitySizeBytes(){
        bitField0_=(bitField0_&~0x00001000);
        // Restores 1048576 with presence cleared.
        maxNaturalEntitySizeBytes_=1048576;
        onChanged();
        return this;
      }

      /**
       * Starts at the declared default 20.
       */
      private int querySeekLimit_=20;
      /**
       * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
       * @return Whether the querySeekLimit field is set.
       */
      @Override
      public boolean hasQuerySeekLimit(){
        return ((bitField0_ & 0x00002000)!=0);
      }
      /**
       * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
       * @return The querySeekLimit.
       */
      @Override
      public int getQuerySeekLimit(){
        return querySeekLimit_;
      }
      /**
       * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
       * @param value The querySeekLimit to set.
       * @return This builder for chaining.
       */
      public Builder setQuerySeekLimit(int value){
        // Any int is stored as given; the builder performs no bounds check.
        bitField0_|=0x00002000;
        querySeekLimit_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
       * @return This builder for chaining.
       */
      public Builder clearQuerySeekLimit(){
        bitField0_=(bitField0_&~0x00002000);
        // Restores 20 with presence cleared.
        querySeekLimit_=20;
        onChanged();
        return this;
      }

      /**
       * Starts at the declared default 500.
       */
      private int querySeekThreshold_=500;
      /**
       * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
       * @return Whether the querySeekThreshold field is set.
       */
      @Override
      public boolean hasQuerySeekThreshold(){
        return ((bitField0_ & 0x00004000)!=0);
      }
      /**
       * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
       * @return The querySeekThreshold.
       */
      @Override
      public int getQuerySeekThreshold(){
        return querySeekThreshold_;
      }
      /**
       * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
       * @param value The querySeekThreshold to set.
       * @return This builder for chaining.
       */
      public Builder setQuerySeekThreshold(int value){
        bitField0_|=0x00004000;
        querySeekThreshold_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
       * @return This builder for chaining.
       */
      public Builder clearQuerySeekThreshold(){
        bitField0_=(bitField0_&~0x00004000);
        // Restores 500 with presence cleared.
        querySeekThreshold_=500;
        onChanged();
        return this;
      }

      /**
       * Starts at the declared default 30.
       */
      private int queryExhaustionSchedulingDelayMs_=30;
      /**
       * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
       * @return Whether the queryExhaustionSchedulingDelayMs field is set.
       */
      @Override
      public boolean hasQueryExhaustionSchedulingDelayMs(){
        return ((bitField0_ & 0x00008000)!=0);
      }
      /**
       * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
       * @return The queryExhaustionSchedulingDelayMs.
       */
      @Override
      public int getQueryExhaustionSchedulingDelayMs(){
        return queryExhaustionSchedulingDelayMs_;
      }
      /**
       * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
       * @param value The queryExhaustionSchedulingDelayMs to set.
       * @return This builder for chaining.
       */
      public Builder setQueryExhaustionSchedulingDelayMs(int value){
        // Stored as given; writeTo later emits it after the two-byte tag for field 16.
        bitField0_|=0x00008000;
        queryExhaustionSchedulingDelayMs_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
       * @return This builder for chaining.
       */
      public Builder clearQueryExhaustionSchedulingDelayMs(){
        bitField0_=(bitField0_&~0x00008000);
        // Restores 30 with presence cleared.
        queryExhaustionSchedulingDelayMs_=30;
        onChanged();
        return this;
      }

      /**
       * Starts at 0.0, its implicit default.
       */
      private double queryExhaustionSchedulingDelayLinearBackoffMultiplier_;
      /**
       * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
       * @return Whether the queryExhaustionSchedulingDelayLinearBackoffMultiplier field is set.
       */
      @Override
      public boolean hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier(){
        return ((bitField0_ & 0x00010000)!=0);
      }
      /**
       * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
       * @return The queryExhaustionSchedulingDelayLinearBackoffMultiplier.
       */
      @Override
      public double getQueryExhaustionSchedulingDelayLinearBackoffMultiplier(){
        return queryExhaustionSchedulingDelayLinearBackoffMultiplier_;
      }
      /**
       * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
       * @param value The queryExhaustionSchedulingDelayLinearBackoffMultiplier to set.
       * @return This builder for chaining.
       */
      public Builder setQueryExhaustionSchedulingDelayLinearBackoffMultiplier(double value){
        // Accepts any double, including NaN and infinities. equals compares by bit pattern, so a
        // NaN set here equals the same NaN on another message.
        bitField0_|=0x00010000;
        queryExhaustionSchedulingDelayLinearBackoffMultiplier_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearQueryExhaustionSchedulingDelayLinearBackoffMultiplier(){
        bitField0_=(bitField0_&~0x00010000);
        // Back to 0.0 with bit 0x00010000 cleared.
        queryExhaustionSchedulingDelayLinearBackoffMultiplier_ = 0D;
        onChanged();
        return this;
      }

      private boolean disableV1ProjectAppIdResolution_;
      /**
       * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
       * @return Whether the disableV1ProjectAppIdResolution field is set.
       */
      @Override
      public boolean hasDisableV1ProjectAppIdResolution(){
        return ((bitField0_ & 0x00020000)!=0);
      }
      /**
       * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
       * @return The disableV1ProjectAppIdResolution.
       */
      @Override
      public boolean getDisableV1ProjectAppIdResolution(){
        return disableV1ProjectAppIdResolution_;
      }
      /**
       * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
       * @param value The disableV1ProjectAppIdResolution to set.
       * @return This builder for chaining.
       */
      public Builder setDisableV1ProjectAppIdResolution(boolean value){
        // Sets bit 0x00020000; tag 144 will carry this value.
        bitField0_|=0x00020000;
        disableV1ProjectAppIdResolution_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
       * @return This builder for chaining.
       */
      public Builder clearDisableV1ProjectAppIdResolution(){
        bitField0_=(bitField0_&~0x00020000);
        disableV1ProjectAppIdResolution_ = false;
        onChanged();
        return this;
      }

      private boolean allowCollectionGroupUpdateField_;
      /**
       * <code>optional bool allow_collection_group_update_field = 20;</code>
       * @return Whether the allowCollectionGroupUpdateField field is set.
       */
      @Override
      public boolean hasAllowCollectionGroupUpdateField(){
        return ((bitField0_ & 0x00040000)!=0);
      }
      /**
       * <code>optional bool allow_collection_group_update_field = 20;</code>
       * @return The allowCollectionGroupUpdateField.
       */
      @Override
      public boolean getAllowCollectionGroupUpdateField(){
        return allowCollectionGroupUpdateField_;
      }
      /**
       * <code>optional bool allow_collection_group_update_field = 20;</code>
       * @param value The allowCollectionGroupUpdateField to set.
       * @return This builder for chaining.
       */
      public Builder setAllowCollectionGroupUpdateField(boolean value){
        // Sets bit 0x00040000; tag 160 will carry this value.
        bitField0_|=0x00040000;
        allowCollectionGroupUpdateField_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool allow_collection_group_update_field = 20;</code>
       * @return This builder for chaining.
       */
      public Builder clearAllowCollectionGroupUpdateField(){
        bitField0_=(bitField0_&~0x00040000);
        allowCollectionGroupUpdateField_ = false;
        onChanged();
        return this;
      }

      /**
       * Holds the wire number of the chosen mode; 0 is DEFAULT_TO_PESSIMISTIC_LOCKING.
       */
      private int concurrencyMode_=0;
      /**
       *
       * <pre>
       * Concurrency mode defaults to pessimistic locking.
       * </pre>
       *
       * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
       * @return Whether the concurrencyMode field is set.
       */
      @Override public boolean hasConcurrencyMode() {
        return ((bitField0_ & 0x00080000)!=0);
      }
      /**
       *
       * <pre>
       * Concurrency mode defaults to pessimistic locking.
       * </pre>
       *
       * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
       * @return The concurrencyMode.
       */
      @Override public ConcurrencyMode getConcurrencyMode() {
        @SuppressWarnings("deprecation")
        ConcurrencyMode result=ConcurrencyMode.forNumber(concurrencyMode_);
        return result==null?ConcurrencyMode.DEFAULT_TO_PESSIMISTIC_LOCKING:result;
      }
      /**
       *
       * <pre>
       * Concurrency mode defaults to pessimistic locking.
       * </pre>
       *
       * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
       * @param value The concurrencyMode to set.
       * @return This builder for chaining.
       */
      public Builder setConcurrencyMode(ConcurrencyMode value){
        // A null mode is rejected before any state changes, so the bit and the old value stay as
        // they were.
        if(value==null){
          throw new NullPointerException();
        }
        bitField0_|=0x00080000;
        // Stores the number; for example, DEFAULT_TO_OPTIMISTIC_LOCKING becomes 1, which
        // buildPartial then copies as is.
        concurrencyMode_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       *
       * <pre>
       * Concurrency mode defaults to pessimistic locking.
       * </pre>
       *
       * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
       * @return This builder for chaining.
       */
      public Builder clearConcurrencyMode(){
        bitField0_=(bitField0_&~0x00080000);
        // Resets to 0, the number of DEFAULT_TO_PESSIMISTIC_LOCKING, with presence cleared.
        concurrencyMode_=0;
        onChanged();
        return this;
      }

      private boolean onCommitWaitForApply_;
      /**
       * <code>optional bool on_commit_wait_for_apply = 22;</code>
       * @return Whether the onCommitWaitForApply field is set.
       */
      @Override
      public boolean hasOnCommitWaitForApply(){
        return ((bitField0_ & 0x00100000)!=0);
      }
      /**
       * <code>optional bool on_commit_wait_for_apply = 22;</code>
       * @return The onCommitWaitForApply.
       */
      @Override
      public boolean getOnCommitWaitForApply(){
        return onCommitWaitForApply_;
      }
      /**
       * <code>optional bool on_commit_wait_for_apply = 22;</code>
       * @param value The onCommitWaitForApply to set.
       * @return This builder for chaining.
       */
      public Builder setOnCommitWaitForApply(boolean value){
        // Sets bit 0x00100000; tag 176 will carry this value.
        bitField0_|=0x00100000;
        onCommitWaitForApply_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool on_commit_wait_for_apply = 22;</code>
       * @return This builder for chaining.
       */
      public Builder clearOnCommitWaitForApply(){
        bitField0_=(bitField0_&~0x00100000);
        onCommitWaitForApply_ = false;
        onChanged();
        return this;
      }

      private boolean allowSettingExpirationMode_;
      /**
       * <code>optional bool allow_setting_expiration_mode = 23;</code>
       * @return Whether the allowSettingExpirationMode field is set.
       */
      @Override
      public boolean hasAllowSettingExpirationMode(){
        return ((bitField0_ & 0x00200000)!=0);
      }
      /**
       * <code>optional bool allow_setting_expiration_mode = 23;</code>
       * @return The allowSettingExpirationMode.
       */
      @Override
      public boolean getAllowSettingExpirationMode(){
        return allowSettingExpirationMode_;
      }
      /**
       * <code>optional bool allow_setting_expiration_mode = 23;</code>
       * @param value The allowSettingExpirationMode to set.
       * @return This builder for chaining.
       */
      public Builder setAllowSettingExpirationMode(boolean value){
        // Sets the highest bit in use, 0x00200000.
        bitField0_|=0x00200000;
        allowSettingExpirationMode_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional bool allow_setting_expiration_mode = 23;</code>
       * @return This builder for chaining.
       */
      public Builder clearAllowSettingExpirationMode(){
        // Drops bit 0x00200000 and restores false, matching a fresh builder.
        bitField0_=(bitField0_&~0x00200000);
        allowSettingExpirationMode_ = false;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:apphosting.datastore.DatastoreCustomizableConfig)
    }

    // @@protoc_insertion_point(class_scope:apphosting.datastore.DatastoreCustomizableConfig)
    private static final DatastoreCustomizableConfig DEFAULT_INSTANCE;
    static{
      // Created by the no-arg constructor, so it carries every declared default and no presence
      // bits. It is shared, and toBuilder and mergeFrom recognize it by identity.
      DEFAULT_INSTANCE=new DatastoreCustomizableConfig();
    }
    public static DatastoreCustomizableConfig
        getDefaultInstance(){
      // Returns the same shared instance on every call. Parsing empty input produces a different
      // object with equal content.
      return DEFAULT_INSTANCE;
    }

    /**
     * A single parser with no state, shared by every parseFrom overload and by Builder.mergeFrom.
     */
    private static final Parser<DatastoreCustomizableConfig>
        PARSER=new AbstractParser<DatastoreCustomizableConfig>(){
      @Override
      public DatastoreCustomizableConfig parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException{
        // Builds through the parsing constructor, so any failure carries the partial instance to
        // the caller.
        return new DatastoreCustomizableConfig(input,extensionRegistry);
      }
    };

    public static Parser<DatastoreCustomizableConfig> parser(){
      // Public access to the same PARSER, for code that parses this type generically.
      return PARSER;
    }

    @Override
    public Parser<DatastoreCustomizableConfig>
        getParserForType(){
      return PARSER;}
    @Override
    public DatastoreCustomizableConfig getDefaultInstanceForType(){
      // Returns the shared default instance, whichever instance is asked.
      return DEFAULT_INSTANCE;
    }
  }
  /**
   * Read-only view shared by the message and its Builder, so code that only reads settings can
   * accept either. Each field has a has method reporting presence and a get method returning the
   * value, or its default when absent.
   */
  public interface DatastoreCustomizableConfigOrBuilder extends
      // @@protoc_insertion_point(interface_extends:apphosting.datastore.DatastoreCustomizableConfig)
      MessageOrBuilder {

    /**
     * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
     * @return Whether the enableAppEngV3ValidateEntityRefIntraPartition field is set.
     */
    boolean hasEnableAppEngV3ValidateEntityRefIntraPartition();
    /**
     * <code>optional bool enable_app_eng_v3_validate_entity_ref_intra_partition = 1;</code>
     * @return The enableAppEngV3ValidateEntityRefIntraPartition.
     */
    boolean getEnableAppEngV3ValidateEntityRefIntraPartition();

    /**
     * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
     * @return Whether the enableAppEngV3ValidateGeoPoint field is set.
     */
    boolean hasEnableAppEngV3ValidateGeoPoint();
    /**
     * <code>optional bool enable_app_eng_v3_validate_geo_point = 2;</code>
     * @return The enableAppEngV3ValidateGeoPoint.
     */
    boolean getEnableAppEngV3ValidateGeoPoint();

    /**
     * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
     * @return Whether the enableAppEngV3ValidateKeyNameUtf8 field is set.
     */
    boolean hasEnableAppEngV3ValidateKeyNameUtf8();
    /**
     * <code>optional bool enable_app_eng_v3_validate_key_name_utf8 = 3;</code>
     * @return The enableAppEngV3ValidateKeyNameUtf8.
     */
    boolean getEnableAppEngV3ValidateKeyNameUtf8();

    /**
     * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
     * @return Whether the enableAppEngV3ValidateKindUtf8 field is set.
     */
    boolean hasEnableAppEngV3ValidateKindUtf8();
    /**
     * <code>optional bool enable_app_eng_v3_validate_kind_utf8 = 4;</code>
     * @return The enableAppEngV3ValidateKindUtf8.
     */
    boolean getEnableAppEngV3ValidateKindUtf8();

    /**
     * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
     * @return Whether the enableAppEngV3ValidateValueStringUtf8WithMeaning field is set.
     */
    boolean hasEnableAppEngV3ValidateValueStringUtf8WithMeaning();
    /**
     * <code>optional bool enable_app_eng_v3_validate_value_string_utf8_with_meaning = 6;</code>
     * @return The enableAppEngV3ValidateValueStringUtf8WithMeaning.
     */
    boolean getEnableAppEngV3ValidateValueStringUtf8WithMeaning();

    /**
     * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
     * @return Whether the enableAppEngV3ValidatorValidateValueMeaningMatchesType field is set.
     */
    boolean hasEnableAppEngV3ValidatorValidateValueMeaningMatchesType();
    /**
     * <code>optional bool enable_app_eng_v3_validator_validate_value_meaning_matches_type = 7;</code>
     * @return The enableAppEngV3ValidatorValidateValueMeaningMatchesType.
     */
    boolean getEnableAppEngV3ValidatorValidateValueMeaningMatchesType();

    /**
     * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
     * @return Whether the enableValidateGeoPointSameMeaning field is set.
     */
    boolean hasEnableValidateGeoPointSameMeaning();
    /**
     * <code>optional bool enable_validate_geo_point_same_meaning = 8;</code>
     * @return The enableValidateGeoPointSameMeaning.
     */
    boolean getEnableValidateGeoPointSameMeaning();

    /**
     * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
     * @return Whether the overrideAppEngV3ValidateUnindexedValueEntityProto field is set.
     */
    boolean hasOverrideAppEngV3ValidateUnindexedValueEntityProto();
    /**
     * <code>optional bool override_app_eng_v3_validate_unindexed_value_entity_proto = 19;</code>
     * @return The overrideAppEngV3ValidateUnindexedValueEntityProto.
     */
    boolean getOverrideAppEngV3ValidateUnindexedValueEntityProto();

    /**
     * <code>optional int32 max_entity_key_size_bytes = 9;</code>
     * @return Whether the maxEntityKeySizeBytes field is set.
     */
    boolean hasMaxEntityKeySizeBytes();
    /**
     * <code>optional int32 max_entity_key_size_bytes = 9;</code>
     * @return The maxEntityKeySizeBytes.
     */
    int getMaxEntityKeySizeBytes();

    /**
     * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
     * @return Whether the maxIndexEntriesCountPerEntity field is set.
     */
    boolean hasMaxIndexEntriesCountPerEntity();
    /**
     * <code>optional int32 max_index_entries_count_per_entity = 10 [default = 40000];</code>
     * @return The maxIndexEntriesCountPerEntity.
     */
    int getMaxIndexEntriesCountPerEntity();

    /**
     * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
     * @return Whether the maxIndexEntriesBytesPerEntity field is set.
     */
    boolean hasMaxIndexEntriesBytesPerEntity();
    /**
     * <code>optional int32 max_index_entries_bytes_per_entity = 11 [default = 8388608];</code>
     * @return The maxIndexEntriesBytesPerEntity.
     */
    int getMaxIndexEntriesBytesPerEntity();

    /**
     * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
     * @return Whether the enableMegastoreEntityV3SideChannelRead field is set.
     */
    boolean hasEnableMegastoreEntityV3SideChannelRead();
    /**
     * <code>optional bool enable_megastore_entity_v3_side_channel_read = 12 [default = true];</code>
     * @return The enableMegastoreEntityV3SideChannelRead.
     */
    boolean getEnableMegastoreEntityV3SideChannelRead();

    /**
     * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
     * @return Whether the maxNaturalEntitySizeBytes field is set.
     */
    boolean hasMaxNaturalEntitySizeBytes();
    /**
     * <code>optional int32 max_natural_entity_size_bytes = 13 [default = 1048576];</code>
     * @return The maxNaturalEntitySizeBytes.
     */
    int getMaxNaturalEntitySizeBytes();

    /**
     * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
     * @return Whether the querySeekLimit field is set.
     */
    boolean hasQuerySeekLimit();
    /**
     * <code>optional int32 query_seek_limit = 14 [default = 20];</code>
     * @return The querySeekLimit.
     */
    int getQuerySeekLimit();

    /**
     * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
     * @return Whether the querySeekThreshold field is set.
     */
    boolean hasQuerySeekThreshold();
    /**
     * <code>optional int32 query_seek_threshold = 15 [default = 500];</code>
     * @return The querySeekThreshold.
     */
    int getQuerySeekThreshold();

    /**
     * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
     * @return Whether the queryExhaustionSchedulingDelayMs field is set.
     */
    boolean hasQueryExhaustionSchedulingDelayMs();
    /**
     * <code>optional int32 query_exhaustion_scheduling_delay_ms = 16 [default = 30];</code>
     * @return The queryExhaustionSchedulingDelayMs.
     */
    int getQueryExhaustionSchedulingDelayMs();

    /**
     * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
     * @return Whether the queryExhaustionSchedulingDelayLinearBackoffMultiplier field is set.
     */
    boolean hasQueryExhaustionSchedulingDelayLinearBackoffMultiplier();
    /**
     * <code>optional double query_exhaustion_scheduling_delay_linear_backoff_multiplier = 17;</code>
     * @return The queryExhaustionSchedulingDelayLinearBackoffMultiplier.
     */
    double getQueryExhaustionSchedulingDelayLinearBackoffMultiplier();

    /**
     * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
     * @return Whether the disableV1ProjectAppIdResolution field is set.
     */
    boolean hasDisableV1ProjectAppIdResolution();
    /**
     * <code>optional bool disable_v1_project_app_id_resolution = 18;</code>
     * @return The disableV1ProjectAppIdResolution.
     */
    boolean getDisableV1ProjectAppIdResolution();

    /**
     * <code>optional bool allow_collection_group_update_field = 20;</code>
     * @return Whether the allowCollectionGroupUpdateField field is set.
     */
    boolean hasAllowCollectionGroupUpdateField();
    /**
     * <code>optional bool allow_collection_group_update_field = 20;</code>
     * @return The allowCollectionGroupUpdateField.
     */
    boolean getAllowCollectionGroupUpdateField();

    /**
     *
     * <pre>
     * Concurrency mode defaults to pessimistic locking.
     * </pre>
     *
     * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
     * @return Whether the concurrencyMode field is set.
     */
    boolean hasConcurrencyMode();
    /**
     *
     * <pre>
     * Concurrency mode defaults to pessimistic locking.
     * </pre>
     *
     * <code>optional .apphosting.datastore.DatastoreCustomizableConfig.ConcurrencyMode concurrency_mode = 21;</code>
     * @return The concurrencyMode.
     */
    DatastoreCustomizableConfig.ConcurrencyMode getConcurrencyMode();

    /**
     * <code>optional bool on_commit_wait_for_apply = 22;</code>
     * @return Whether the onCommitWaitForApply field is set.
     */
    boolean hasOnCommitWaitForApply();
    /**
     * <code>optional bool on_commit_wait_for_apply = 22;</code>
     * @return The onCommitWaitForApply.
     */
    boolean getOnCommitWaitForApply();

    /**
     * <code>optional bool allow_setting_expiration_mode = 23;</code>
     * @return Whether the allowSettingExpirationMode field is set.
     */
    boolean hasAllowSettingExpirationMode();
    /**
     * <code>optional bool allow_setting_expiration_mode = 23;</code>
     * @return The allowSettingExpirationMode.
     */
    boolean getAllowSettingExpirationMode();
  }
  /**
   * File-level descriptor covering this file's message type; the nested classes reach their
   * descriptors through it.
   */
  public static Descriptors.FileDescriptor
      getDescriptor(){
    return descriptor;
  }
  /**
   * The descriptor is built in a sibling class and only referenced here. It must be assigned
   * before the two fields below, which read it in declaration order during class initialization.
   */
  private static final Descriptors.FileDescriptor
      descriptor=DatastoreCustomizableConfigPbInternalDescriptors.descriptor;
  /**
   * Index 0 is the only message type used here; the message's and builder's getDescriptor methods
   * return this.
   */
  private static final Descriptors.Descriptor
      internal_static_apphosting_datastore_DatastoreCustomizableConfig_descriptor=
          getDescriptor().getMessageTypes().get(0);
  /**
   * The 22 names must appear in the same order as the fields in the descriptor. Each is the
   * camel-case stem the accessor table joins with prefixes such as get, has and set to find the
   * matching methods by reflection.
   */
  private static final
        GeneratedMessage.FieldAccessorTable
        internal_static_apphosting_datastore_DatastoreCustomizableConfig_fieldAccessorTable
    =new GeneratedMessage.FieldAccessorTable(
      internal_static_apphosting_datastore_DatastoreCustomizableConfig_descriptor,
      new String[]{"EnableAppEngV3ValidateEntityRefIntraPartition","EnableAppEngV3ValidateGeoPoint","EnableAppEngV3ValidateKeyNameUtf8","EnableAppEngV3ValidateKindUtf8","EnableAppEngV3ValidateValueStringUtf8WithMeaning","EnableAppEngV3ValidatorValidateValueMeaningMatchesType","EnableValidateGeoPointSameMeaning","OverrideAppEngV3ValidateUnindexedValueEntityProto","MaxEntityKeySizeBytes","MaxIndexEntriesCountPerEntity","MaxIndexEntriesBytesPerEntity","EnableMegastoreEntityV3SideChannelRead","MaxNaturalEntitySizeBytes","QuerySeekLimit","QuerySeekThreshold","QueryExhaustionSchedulingDelayMs","QueryExhaustionSchedulingDelayLinearBackoffMultiplier","DisableV1ProjectAppIdResolution","AllowCollectionGroupUpdateField","ConcurrencyMode","OnCommitWaitForApply","AllowSettingExpirationMode",});
  static{
    // Runs after the static fields above, so descriptor is already available to update.
    ExtensionRegistry registry=ExtensionRegistry.newInstance();
    // Registers the doc and rule extensions so that options in the descriptor using them can be
    // read as typed extensions.
    registry.add(DocExtension.doc);
    registry.add(Annotations.rule);
    // Reinterprets the file descriptor's options using the registry just filled.
    Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor,registry);
    // Calling both getDescriptor methods forces the extension classes to initialize alongside this
    // one.
    DocExtension.getDescriptor();
    Annotations.getDescriptor();
  }
}
