/*
 * Defines a message type holding one required 64-bit timestamp, with binary encoding, parsing,
 * merging, equality and hashing. Whether the timestamp is set is tracked in bit 0 of optional_0_,
 * which the setters, merge paths, equals, hashCode and isInitialized read or write. Tags the
 * parser does not recognize are kept in a lazily created UninterpretedTags and written back on
 * output. A shared immutable default instance backs the Parser and refuses changes.
 */
package com.google.storage.onestore.v3;

import com.google.io.protocol.Proto2ParserAdapter;
import com.google.io.protocol.Protocol;
import com.google.io.protocol.ProtocolMessage;
import com.google.io.protocol.ProtocolMessageEnum;
import com.google.io.protocol.ProtocolSink;
import com.google.io.protocol.ProtocolSource;
import com.google.io.protocol.ProtocolSupport;
import com.google.io.protocol.ProtocolType;
import com.google.io.protocol.UninterpretedTags;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Arrays;

final public class OnestoreSnapshot {



private OnestoreSnapshot() {
}


  /**
   * A ProtocolMessage holding a single required timestamp.
   */
  static public class Snapshot extends ProtocolMessage<Snapshot> {

    private static final long serialVersionUID = 1L;

    /**
     * Maps wire numbers to constants; valueOf and forNumber return null for any number other than
     * 0 or 1, so callers must check for null.
     */
    public enum Status implements ProtocolMessageEnum{
      INACTIVE (0),
      ACTIVE (1),
      ;
      
      final private int value;
      @Override
      public int getValue() {
        return value;
      }

      public static Status forNumber(int value) {
        return valueOf(value);
      }

      static public Status valueOf(int value) {
        switch (value) {
          case     0: return Status.INACTIVE;
          case     1: return Status.ACTIVE;
        default:
          return null;
        }
      }

    
      public static final Status Status_MIN = INACTIVE;
      public static final Status Status_MAX = ACTIVE;
      public static final int INACTIVE_VALUE = 0;
      public static final int ACTIVE_VALUE = 1;

      Status(int value) {
        this.value = value;
      }

    }

    /**
     * Presence is recorded separately in bit 0 of optional_0_, so an explicitly set 0 is
     * distinguishable from an unset field.
     */
    private long ts_ = 0L;

    /**
     * Stays null until an unrecognized tag is parsed or merged in; getUninterpretedForWrite
     * creates it on demand.
     */
    private UninterpretedTags uninterpreted;

    public final long getTs() {
      return ts_;
    }
  
    public final boolean hasTs() {
      return (optional_0_ & (1L << 0)) != 0;
    }

    /**
     * Resets both the presence bit and the value, so afterward hasTs is false and getTs returns 0.
     */
    public Snapshot clearTs () {
      optional_0_ &= ~(1L << 0);
      ts_ = 0L;
      return this;
    }

    public Snapshot setTs(
    long x) {
      optional_0_ |= (1L << 0);
      ts_ = x;
      return this;
    }

    public Snapshot() {
    }

    @Override
    public Snapshot mergeFrom(Snapshot other) {
      // Copies ts only when other has it set, otherwise keeping this message's value; presence
      // bits are built in a local and stored once at the end.
      assert other != this;

      int bits = optional_0_;
      int otherBits = other.optional_0_;
      if ((otherBits & (1L << 0)) != 0) {
        bits |= (1L << 0);
        ts_ = other.ts_;
      }
      
      if (other.uninterpreted != null) getUninterpretedForWrite().putAll(other.uninterpreted);
      optional_0_ = bits;
      return this;
    }
  
    @Override
    public boolean equalsIgnoreUninterpreted(Snapshot other) {
      return equals(other, true);
    }
    
    @Override
    public boolean equals(
        Snapshot other) {
      return equals(other, false);
    }
    
    @Override
    public boolean equals(
        Snapshot other, boolean ignoreUninterpreted) {
      if (other == null) {
        return false;
      } else if (other == this) {
        return true;
      } else {
        // Presence bits must match before values are compared, so set-to-0 and unset are unequal;
        // ts is compared only when set.
        int bits = optional_0_;
        int otherBits = other.optional_0_;
        if (bits != otherBits) return false;
         
        if (((bits & (1L<< 0)) != 0)) {
          if (!(ts_== other.ts_)) return false;
        }
        
        return ignoreUninterpreted
            ? true
            : UninterpretedTags.equivalent(uninterpreted, other.uninterpreted);
      }
    }
    
    @Override
    public boolean equals(Object other) {
      return (other instanceof Snapshot) && equals((Snapshot) other);
    }
    
    
    @Override
    public int hashCode() {
      final int prime = 31;
      int hash = 148549871;
      
      int bits = optional_0_;
      // An unset ts contributes the fixed -113 rather than a hash of 0, and empty uninterpreted
      // tags are skipped so they hash the same as null.
      hash = hash * prime + (((bits & (1L<< 0)) != 0) ? ProtocolSupport.hashCode(ts_) : -113);
      
      if (uninterpreted != null && !uninterpreted.isEmpty()) hash = hash * prime + uninterpreted.hashCode();
      return hash;
    }
  
    @Override
    public int encodingSize() {
      int size = 0;
      // Counts one tag byte plus the varint length of ts even when ts is unset, matching outputTo,
      // which writes the field unconditionally.
      size += 1; /* ts */
      size += Protocol.varLongSize(ts_);
      if (uninterpreted != null) size += uninterpreted.encodingSize();
      return size;
    }
  
    @Override
    public int maxEncodingSize() {
      int size = 0;
      // Eleven bytes bound the field: one tag byte plus up to ten bytes for a 64-bit varint.
      size += 11; /* ts */
      if (uninterpreted != null) size += uninterpreted.maxEncodingSize();
      return size;
    }
  
    @Override
    protected void outputTo(ProtocolSink out) {
      // Tag 8 is field number 1 with wire type 0 (varint): (1 << 3) | 0.
      out.putByte((byte) 8);
      out.putVarLong(ts_);
      if (uninterpreted != null) uninterpreted.put(out);
    }

    @Override
    protected Snapshot internalClear() {
      optional_0_ = 0;
      ts_ = 0L;

      uninterpreted = null;
      return this;
    }

    @Override
    public Snapshot newInstance() {
      return new Snapshot();
    }

    @Override
    public boolean isInitialized() {
      int bits = optional_0_;

      // Reports false until ts is set, since the field is declared REQUIRED.
      if ((bits & (1L << 0)) != (1L << 0)) return false;

      return true;
    }

    @Override
    public boolean merge(ProtocolSource in) {
      boolean valid = true;

      // Presence bits accumulate in a local and are written back after the loop, even when a zero
      // tag ends it early.
      int bits = optional_0_;
      // Tag 8 fills ts and sets its bit; tag 0 marks the input invalid and stops; any other tag is
      // stored with its raw bytes in the uninterpreted tags.
      while (in.hasRemaining()) {
        int tag = in.getVarInt();
        switch (tag) {
        case 0:
          valid = false;
          break;
        case 8:
          ts_ = in.getVarLong();
          bits |= 1L << 0;
          continue;
      
        default:
          getUninterpretedForWrite().putBytes(tag, in.getUninterpreted(tag));
          continue;
        }
        // A zero tag stops parsing.
        break;
      }

      optional_0_ = bits;
      return valid;
    }

    /** Returns the default instance of this class. */
    final public Snapshot getDefaultInstanceForType() {
      return getDefaultInstance();
    }

    /** Returns the singleton default instance of this class. */
    static final public Snapshot getDefaultInstance() {
      return IMMUTABLE_DEFAULT_INSTANCE;
    }

    /**
     * Returned by getDefaultInstance and used to build PARSER; the initializer freezes it,
     * mutators route to ProtocolSupport.unsupportedOperation, and clearTs returns the instance
     * unchanged.
     */
    static final public Snapshot IMMUTABLE_DEFAULT_INSTANCE = new Snapshot() {
      private static final long serialVersionUID = 1L;

      { super.makeImmutable(); }

      @Override
      public Snapshot clearTs(){
        return this;
      }

      @Override
      public Snapshot setTs(long x){
        ProtocolSupport.unsupportedOperation();
        return this;
      }

      @Override
      public Snapshot mergeFrom(Snapshot other) {
        ProtocolSupport.unsupportedOperation();
        return this;
      }

      @Override
      public boolean merge(ProtocolSource in) {
        ProtocolSupport.unsupportedOperation();
        return false;
      }
    };

    private static final class StaticHolder {
      
      /**
       * Built when StaticHolder is first touched; declares one REQUIRED INT64 field numbered 1,
       * matching the tag handled by outputTo and merge.
       */
      static final private ProtocolType protocolType = ProtocolType.newProtocolType(
        Snapshot.class,
        "",
        new ProtocolType.FieldType(
          "", 
          "", 
          1, 
          0, 
          ProtocolType.FieldBaseType.INT64, 
          ProtocolType.Presence.REQUIRED));}

    @Override
    public ProtocolType getProtocolType() {
      return StaticHolder.protocolType;
    }

    private static final class FieldAccessorTableHolder {
    
      static final private ProtocolMessage.FieldAccessorTable internal_field_accessor_table =
        new ProtocolMessage.FieldAccessorTable(
          Snapshot.class, StaticHolder.protocolType,
          "com.google.storage.onestore.v3.proto2api.OnestoreSnapshotInternalDescriptors", 0);
    }

    @Override
    protected ProtocolMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return FieldAccessorTableHolder.internal_field_accessor_table;
    }

    /** A Descriptors.Descriptor for this class, containing information about this message type. */
    public static Descriptors.Descriptor getDescriptor() {
      return FieldAccessorTableHolder.internal_field_accessor_table.getDescriptor();
    }
    
    /**
     * Must follow IMMUTABLE_DEFAULT_INSTANCE, because static fields initialize in textual order
     * and getDefaultInstance would otherwise return null here.
     */
    private static final Parser<Snapshot> PARSER =
        new Proto2ParserAdapter<Snapshot>(getDefaultInstance());

    /** A Parser for protocol buffers of this class type. */
    public Parser<Snapshot> getParserForType() {
      return PARSER;
    }

    /** A Parser for protocol buffers of this class type. */
    public static Parser<Snapshot> parser() {
      return PARSER;
    }
 
    public UninterpretedTags getUninterpretedForWrite() {
      if (uninterpreted == null) {
        uninterpreted = new UninterpretedTags();
      }
      return uninterpreted;
    }



    /** Fully-qualified name of the immutable version of this class. */
    protected String internalGetImmutableClassName() {
      return "com.google.storage.onestore.v3.proto2api.OnestoreSnapshot$Snapshot";
    }
    
    

  public static final int kts = 1;

  /**
   * Presence bitmask; in this class only bit 0, for ts, is used.
   */
  private int optional_0_;
  

  static public final String[] text = new String[2];
  static {
    text[0] = "ErrorCode";
            text[1] = "";
          }

  static public final int[] types;
  static {
    types = new int[2];
    Arrays.fill(types, 6);
    types[0] = 0;
            types[1] = 0/* ts */;
          }

  public static final String style = "";
  public static final String style_content_type = "";

}}
