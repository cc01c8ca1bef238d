/*
 * Stores a message's field values in one array indexed like its type's field list, and keeps
 * unrecognized fields as raw tagged bytes. Encoding, parsing, merging, equality, text output and
 * protobuf reflection all work over that array. Parsing reads field by field from a
 * ProtocolSource, using the type's wire-tag lookup, and writing goes into a ProtocolSink in field
 * order. Every size and stream write is computed by encoding to a fresh byte array. Reflection
 * maps descriptor fields to indexes by field number and converts stored values into the Java types
 * protobuf expects.
 */
package com.google.io.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * A proto1 message: a mutable message, parsed and written in the protocol buffer wire format,
 * that is also a protobuf {@link Message} (reflection goes through the descriptor of the proto2
 * type of the same shape, where its type names one). A subclass either keeps its fields itself and
 * overrides the wire methods, or keeps them here, one value per field of its {@link ProtocolType},
 * through the protected accessors below.
 */
public abstract class ProtocolMessage<T extends ProtocolMessage<T>> implements Message {

  /** By field index; a List for a repeated field; null when unset. */
  private Object[] values;
  /**
   * Holds fields the type does not match, as raw tag and value bytes; it is created only when
   * first needed, by getUninterpretedForWrite.
   */
  private UninterpretedTags unknown;
  /**
   * Set once by makeImmutable and never cleared; every mutator checks it through checkMutable.
   */
  private boolean immutable;

  protected ProtocolMessage() {}

  public abstract ProtocolType getProtocolType();

  public abstract T newInstance();

  @Override
  public abstract T getDefaultInstanceForType();

  @Override
  public abstract Parser<T> getParserForType();

  @SuppressWarnings("unchecked")
  private T self() {
    return (T) this;
  }

  private ProtocolType.FieldType[] fields() {
    return getProtocolType().getFields();
  }

  protected void makeImmutable() {
    immutable = true;
  }

  private void checkMutable() {
    if (immutable) {
      ProtocolSupport.unsupportedOperation();
    }
  }

  /** The proto2 class of the same shape, where one exists. */
  protected String internalGetImmutableClassName() {
    return null;
  }

  // Field accessors for subclasses that keep their fields here.

  private Object value(int index) {
    // The array is allocated on the first set, so a fresh or cleared message reads every index as
    // unset.
    return values == null ? null : values[index];
  }

  protected final boolean has(int index) {
    return value(index) != null;
  }

  protected final T set(int index, Object value) {
    checkMutable();
    // Null is refused because null is what marks a field unset; clear(int) is the way to unset a
    // field.
    Objects.requireNonNull(value);
    if (values == null) {
      // Sized to the type's field count, so an index at or above that count throws
      // ArrayIndexOutOfBoundsException.
      values = new Object[fields().length];
    }
    values[index] = value;
    return self();
  }

  protected final T clear(int index) {
    checkMutable();
    if (values != null) {
      values[index] = null;
    }
    return self();
  }

  protected final long getLong(int index) {
    Object v = value(index);
    // A stored value may be any Number; an unset field reads as 0.
    return v == null ? 0L : ((Number) v).longValue();
  }

  protected final int getInt(int index) {
    Object v = value(index);
    return v == null ? 0 : ((Number) v).intValue();
  }

  protected final double getDouble(int index) {
    Object v = value(index);
    return v == null ? 0.0 : (Double) v;
  }

  protected final boolean getBool(int index) {
    Object v = value(index);
    return v != null && (Boolean) v;
  }

  protected final byte[] getBytes(int index) {
    Object v = value(index);
    // An unset field reads as a new empty array on each call. A set value is returned without
    // copying, so writing into the returned array changes the message.
    return v == null ? new byte[0] : (byte[]) v;
  }

  protected final String getString(int index) {
    return ProtocolSupport.toStringUtf8(getBytes(index));
  }

  protected final T setString(int index, String value) {
    return set(index, ProtocolSupport.toBytesUtf8(value));
  }

  /** The message held, or the type's immutable empty instance when unset. */
  @SuppressWarnings("unchecked")
  protected final <M> M getMessage(int index) {
    Object v = value(index);
    // When the field is unset, returns the field type's default instance without storing it, so a
    // read never marks the field present.
    return (M) (v == null ? fields()[index].defaultInstance() : v);
  }

  /** The message held, set to a new empty one first when unset. */
  @SuppressWarnings("unchecked")
  protected final <M> M getMutableMessage(int index) {
    // Storing the new message marks the field present, so even an untouched result is later
    // written out and reported by has.
    if (!has(index)) {
      set(index, fields()[index].newMessage());
    }
    return (M) value(index);
  }

  @SuppressWarnings("unchecked")
  protected final <E> List<E> list(int index) {
    Object v = value(index);
    // Returns a read-only view; an unset field reads as a shared empty list.
    return v == null ? Collections.emptyList() : Collections.unmodifiableList((List<E>) v);
  }

  @SuppressWarnings("unchecked")
  protected final <E> List<E> mutableList(int index) {
    // set runs checkMutable only when the list is missing, so the check is repeated below before
    // the live list is handed out.
    if (!has(index)) {
      set(index, new ArrayList<E>());
    }
    checkMutable();
    return (List<E>) value(index);
  }

  protected final int size(int index) {
    Object v = value(index);
    return v == null ? 0 : ((List<?>) v).size();
  }

  protected final T add(int index, Object element) {
    mutableList(index).add(Objects.requireNonNull(element));
    return self();
  }

  /** Appends a new empty message to a repeated message field and returns it. */
  @SuppressWarnings("unchecked")
  protected final <M> M addMessage(int index) {
    // The new message goes into the list before the caller fills it, so whatever the caller writes
    // into it is already part of this message.
    Object m = fields()[index].newMessage();
    mutableList(index).add(m);
    return (M) m;
  }

  // Wire format.

  /** Writes the fields in the order of the type, then the unknown ones. */
  protected void outputTo(ProtocolSink out) {
    ProtocolType.FieldType[] f = fields();
    // Unset fields are skipped; if the value array was never allocated, only the unknown tags are
    // written.
    for (int i = 0; values != null && i < f.length; i++) {
      // Each element of a repeated field goes through the field's put separately, in list order.
      if (values[i] instanceof List) {
        for (Object e : (List<?>) values[i]) {
          f[i].put(out, e);
        }
      } else if (values[i] != null) {
        f[i].put(out, values[i]);
      }
    }
    if (unknown != null) {
      // Unknown tags always come last, after every known field, wherever they appeared in the
      // parsed input.
      unknown.put(out);
    }
  }

  /** Merges fields read to the end of {@code in}; false on a malformed encoding. */
  protected boolean merge(ProtocolSource in) {
    // An end tag of 0 means top level: reading goes on until the input runs out.
    return mergeFields(in, 0);
  }

  /** Reads fields up to the end tag of a group, or to the end of input when endTag is 0. */
  private boolean mergeFields(ProtocolSource in, int endTag) {
    checkMutable();
    ProtocolType type = getProtocolType();
    while (in.hasRemaining()) {
      int tag = in.getVarInt();
      // A group ends only at its own end tag. For example, group field 5 starts with tag 43 and
      // ends at tag 44.
      if (tag == endTag && endTag != 0) {
        return true;
      }
      // A zero tag, or an end-group tag (wire type 4) that does not close the current group, makes
      // the input malformed.
      if (tag == 0 || (tag & 7) == 4) {
        return false;
      }
      ProtocolType.FieldType f = type.fieldForWireTag(tag);
      if (f == null) {
        // A tag with no matching field keeps its raw value bytes under that same tag, so the field
        // survives a re-encode.
        getUninterpretedForWrite().putBytes(tag, in.getUninterpreted(tag));
        continue;
      }
      int i = f.getIndex();
      if (f.isMessage()) {
        // A singular message field merges into the value already held, so a field that occurs
        // twice in the input is merged, not replaced. A repeated field gets a new element for each
        // occurrence.
        ProtocolMessage<?> m = f.isRepeated() ? addMessage(i) : getMutableMessage(i);
        // A group reads from the same source up to its end tag. A length-delimited message gets a
        // sub-source over just its own bytes.
        boolean ok =
            f.getBaseType() == ProtocolType.FieldBaseType.GROUP
                ? m.mergeFields(in, (tag & ~7) | 4)
                : m.merge(new ProtocolSource(in.getPrefixedData()));
        if (!ok) {
          return false;
        }
      } else if (f.isRepeated()) {
        // A repeated scalar appends each value read. A singular scalar is overwritten, so its last
        // occurrence wins.
        add(i, f.read(in));
      } else {
        set(i, f.read(in));
      }
    }
    // Input that runs out inside a group (end tag not 0) counts as truncated, so the merge fails.
    return endTag == 0;
  }

  public UninterpretedTags getUninterpretedForWrite() {
    if (unknown == null) {
      unknown = new UninterpretedTags();
    }
    return unknown;
  }

  public byte[] toByteArray() {
    ProtocolSink sink = new ProtocolSink();
    outputTo(sink);
    return sink.toByteArray();
  }

  @Override
  public ByteString toByteString() {
    return ByteString.copyFrom(toByteArray());
  }

  public int encodingSize() {
    // Encodes the whole message to measure it, so every size query costs a full serialization.
    return toByteArray().length;
  }

  public int maxEncodingSize() {
    // Returns the exact size, since no cheaper upper bound is computed.
    return encodingSize();
  }

  @Override
  public int getSerializedSize() {
    return encodingSize();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Writes the bare encoding with no tag or length; framing is up to the caller.
    output.writeRawBytes(toByteArray());
  }

  @Override
  public void writeTo(OutputStream output) throws IOException {
    output.write(toByteArray());
  }

  @Override
  public void writeDelimitedTo(OutputStream output) throws IOException {
    CodedOutputStream out = CodedOutputStream.newInstance(output);
    byte[] bytes = toByteArray();
    // The length goes first as a varint; for example, a 300-byte message gets the two-byte prefix
    // AC 02.
    out.writeUInt32NoTag(bytes.length);
    out.writeRawBytes(bytes);
    // Flushes so nothing stays in the CodedOutputStream's buffer; the underlying stream is left
    // open.
    out.flush();
  }

  /** Merges the encoded fields; false if the bytes are not a well-formed encoding. */
  public boolean mergeFrom(byte[] data) {
    return mergeFrom(data, 0, data.length);
  }

  /** As {@link #mergeFrom(byte[])}: proto1 messages carry no extensions to look up. */
  public boolean mergeFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
    // The registry is never consulted.
    return mergeFrom(data);
  }

  /** Merges the rest of {@code input}; false if it is not a well-formed encoding. */
  public boolean mergeFrom(CodedInputStream input) {
    // Copies bytes until isAtEnd, which also stops at a pushed limit, then parses them in one
    // pass. A read error returns false before anything is merged.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      while (!input.isAtEnd()) {
        bytes.write(input.readRawByte());
      }
    } catch (IOException e) {
      return false;
    }
    return mergeFrom(bytes.toByteArray());
  }

  public boolean mergeFrom(byte[] data, int offset, int length) {
    try {
      // ProtocolSource reports truncation and bad tags with IllegalArgumentException, which
      // becomes false here. Fields read before the failure stay merged into the message.
      return merge(new ProtocolSource(data, offset, length));
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /**
   * Replaces the content with the encoded message; false if malformed or a required field lacks.
   */
  public boolean parseFrom(byte[] data) {
    // Unlike mergeFrom, clears first. On failure the message keeps whatever was read before the
    // error.
    clear();
    return mergeFrom(data) && isInitialized();
  }

  public T clear() {
    // Only the public entry point is guarded; internalClear drops the whole value array and all
    // unknown tags in one step.
    checkMutable();
    return internalClear();
  }

  protected T internalClear() {
    values = null;
    unknown = null;
    return self();
  }

  /** Copies each field set in {@code other}: scalars replace, messages merge, lists append. */
  @SuppressWarnings("unchecked")
  public T mergeFrom(T that) {
    checkMutable();
    // Viewed as the raw base type so that its private value array and unknown tags can be read.
    ProtocolMessage<?> other = that;
    ProtocolType.FieldType[] f = fields();
    for (int i = 0; other.values != null && i < f.length; i++) {
      // Each set field is handled by kind. A list appends each element. A nested message merges
      // recursively into this message's own, which is created if unset. Any other value is stored
      // by reference, replacing the current one.
      Object v = other.values[i];
      if (v instanceof List) {
        for (Object e : (List<?>) v) {
          // Repeated messages are cloned so the two messages share no mutable element; other
          // elements, such as byte arrays, are shared.
          add(i, f[i].isMessage() ? ((ProtocolMessage<?>) e).clone() : e);
        }
      } else if (v instanceof ProtocolMessage) {
        ((ProtocolMessage) getMutableMessage(i)).mergeFrom((ProtocolMessage) v);
      } else if (v != null) {
        set(i, v);
      }
    }
    if (other.unknown != null) {
      // Other's unknown tags are added to this message's own set, which is created if needed.
      getUninterpretedForWrite().putAll(other.unknown);
    }
    return self();
  }

  /** A deep, mutable copy. */
  @Override
  public T clone() {
    // Nested messages are copied by merging and repeated ones by cloning, but byte-array values
    // end up shared with the source.
    return newInstance().mergeFrom(self());
  }

  // Required fields.

  @Override
  public boolean isInitialized() {
    return findInitializationError() == null;
  }

  /** Names the first required field that is unset, here or in a message held; null if none. */
  public String findInitializationError() {
    ProtocolType.FieldType[] f = fields();
    for (int i = 0; i < f.length; i++) {
      // Only the first problem is reported. Fields are checked in type order, so a missing field
      // at index 0 hides every later one.
      if (f[i].getPresence() == ProtocolType.Presence.REQUIRED && !has(i)) {
        return "Required field not set: " + f[i].getName();
      }
      if (f[i].isMessage() && has(i)) {
        // Checks nested messages depth-first, including each element of a repeated message field.
        for (Object m : f[i].isRepeated() ? (List<?>) value(i) : List.of(value(i))) {
          String error = ((ProtocolMessage<?>) m).findInitializationError();
          if (error != null) {
            return error;
          }
        }
      }
    }
    return null;
  }

  @Override
  public List<String> findInitializationErrors() {
    String error = findInitializationError();
    // Holds at most one entry, since findInitializationError stops at the first problem.
    return error == null ? Collections.emptyList() : Collections.singletonList(error);
  }

  @Override
  public String getInitializationErrorString() {
    return String.join(", ", findInitializationErrors());
  }

  // Equality.

  private static boolean valueEquals(Object a, Object b) {
    // Byte arrays are compared by content and lists element by element, recursively, so repeated
    // bytes fields compare by content too.
    if (a instanceof byte[] && b instanceof byte[]) {
      return Arrays.equals((byte[]) a, (byte[]) b);
    }
    if (a instanceof List && b instanceof List) {
      List<?> x = (List<?>) a;
      List<?> y = (List<?>) b;
      if (x.size() != y.size()) {
        return false;
      }
      for (int i = 0; i < x.size(); i++) {
        if (!valueEquals(x.get(i), y.get(i))) {
          return false;
        }
      }
      return true;
    }
    return Objects.equals(a, b);
  }

  private Object normalized(int index) {
    Object v = value(index);
    // An empty list counts as unset, so a repeated field whose list was emptied equals one that
    // was never set.
    return v instanceof List && ((List<?>) v).isEmpty() ? null : v;
  }

  public boolean equals(T that, boolean ignoreUninterpreted) {
    ProtocolMessage<?> other = that;
    if (other == this) {
      return true;
    }
    // Both messages must hold the very same ProtocolType object; an equal but distinct type object
    // does not match.
    if (other == null || other.getProtocolType() != getProtocolType()) {
      return false;
    }
    for (int i = 0; i < fields().length; i++) {
      if (!valueEquals(normalized(i), other.normalized(i))) {
        return false;
      }
    }
    return ignoreUninterpreted || UninterpretedTags.equivalent(unknown, other.unknown);
  }

  public boolean equals(T other) {
    return equals(other, false);
  }

  public boolean equalsIgnoreUninterpreted(T other) {
    return equals(other, true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object other) {
    // The classes must match exactly, so an instance of a subclass never equals an instance of its
    // parent class.
    return other != null && other.getClass() == getClass() && equals((T) other);
  }

  private static int valueHash(Object v) {
    if (v instanceof byte[]) {
      return Arrays.hashCode((byte[]) v);
    }
    if (v instanceof List) {
      int h = 1;
      for (Object e : (List<?>) v) {
        h = 31 * h + valueHash(e);
      }
      return h;
    }
    return Objects.hashCode(v);
  }

  @Override
  public int hashCode() {
    // Hashes the same normalized values that equals compares, and hashes byte arrays by content,
    // so equal messages hash alike.
    int hash = getProtocolType().hashCode();
    for (int i = 0; i < fields().length; i++) {
      Object v = normalized(i);
      hash = 31 * hash + valueHash(v);
    }
    // An empty unknown set adds nothing, so it hashes the same as having no unknown tags.
    return unknown == null || unknown.isEmpty() ? hash : 31 * hash + unknown.hashCode();
  }

  /** The fields in text form, one per line, messages in braces. */
  @Override
  public String toString() {
    StringBuilder out = new StringBuilder();
    appendText(out, "");
    return out.toString();
  }

  private void appendText(StringBuilder out, String indent) {
    ProtocolType.FieldType[] f = fields();
    for (int i = 0; i < f.length; i++) {
      Object v = value(i);
      // Every value is iterated as a list: a repeated field gives each element its own line, and
      // an unset field gives none.
      for (Object e : v instanceof List ? (List<?>) v : v == null ? List.of() : List.of(v)) {
        out.append(indent).append(f[i].getName());
        if (e instanceof ProtocolMessage) {
          out.append(" {\n");
          ((ProtocolMessage<?>) e).appendText(out, indent + "  ");
          out.append(indent).append("}\n");
        } else if (e instanceof byte[]) {
          // Bytes are shown as UTF-8 text between quotes, with no escaping.
          out.append(": \"").append(ProtocolSupport.toStringUtf8((byte[]) e)).append("\"\n");
        } else {
          out.append(": ").append(e).append('\n');
        }
      }
    }
  }

  /** The text form on one line. */
  public String toFlatString() {
    // Folds each newline and the indentation after it into one space. For example, "a: 1\nb {\n
    // c: 2\n}\n" becomes "a: 1 b { c: 2 }".
    return toString().replaceAll("\n *", " ").trim();
  }

  // protobuf Message reflection, through the descriptor of the type.

  /** Finds the descriptor of a proto1 type in the file that a descriptor holder class holds. */
  public static class FieldAccessorTable {
    private final String holderClassName;
    private final int index;
    private final String typeName;
    /**
     * Looked up on first use and then cached. getDescriptor is synchronized, so concurrent first
     * calls all see one result.
     */
    private Descriptors.Descriptor descriptor;

    /** {@code index} is the message's position in the file, or -1 to look it up by type name. */
    public FieldAccessorTable(
        Class<?> messageClass, ProtocolType type, String holderClassName, int index) {
      this.holderClassName = holderClassName;
      this.index = index;
      this.typeName = type.getName();
    }

    public synchronized Descriptors.Descriptor getDescriptor() {
      if (descriptor == null) {
        Descriptors.FileDescriptor file;
        try {
          file =
              (Descriptors.FileDescriptor)
                  Class.forName(holderClassName).getField("descriptor").get(null);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("No descriptor holder " + holderClassName, e);
        }
        if (index >= 0) {
          // Takes the message by its position among the file's top-level message types.
          descriptor = file.getMessageTypes().get(index);
        } else {
          // Strips the file's package and the following dot, then walks nested types. For example,
          // type a.b.Outer.Inner in package a.b finds Outer, then Inner inside it.
          String[] names = typeName.substring(file.getPackage().length() + 1).split("\\.");
          descriptor = file.findMessageTypeByName(names[0]);
          for (int i = 1; i < names.length; i++) {
            descriptor = descriptor.findNestedTypeByName(names[i]);
          }
        }
      }
      return descriptor;
    }
  }

  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return getProtocolType().fieldAccessorTable();
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return internalGetFieldAccessorTable().getDescriptor();
  }

  private int indexOf(Descriptors.FieldDescriptor field) {
    // Fields are matched by number, so the descriptor and the ProtocolType must agree on field
    // numbers; a number the type lacks gives -1.
    ProtocolType.FieldType f = getProtocolType().fieldForNumber(field.getNumber());
    return f == null ? -1 : f.getIndex();
  }

  private static Object reflected(Descriptors.FieldDescriptor field, Object v) {
    // Strings and bytes are both stored as byte arrays, so the descriptor's Java type decides
    // which form reflection returns.
    switch (field.getJavaType()) {
      case STRING:
        return ProtocolSupport.toStringUtf8((byte[]) v);
      case BYTE_STRING:
        return ByteString.copyFrom((byte[]) v);
      case ENUM:
        // Enums are stored as their int numbers; a number the enum type does not define gives null
        // from findValueByNumber.
        return field.getEnumType().findValueByNumber((Integer) v);
      default:
        return v;
    }
  }

  @Override
  public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
    // The TreeMap orders entries by FieldDescriptor's natural order, which is by field number.
    Map<Descriptors.FieldDescriptor, Object> all = new TreeMap<>();
    for (Descriptors.FieldDescriptor field : getDescriptorForType().getFields()) {
      // A repeated field counts as present only when it is non-empty.
      if (field.isRepeated() ? getRepeatedFieldCount(field) > 0 : hasField(field)) {
        all.put(field, getField(field));
      }
    }
    return all;
  }

  @Override
  public boolean hasField(Descriptors.FieldDescriptor field) {
    int i = indexOf(field);
    // A descriptor field that the type has no field for reads as unset.
    return i >= 0 && has(i);
  }

  @Override
  public Object getField(Descriptors.FieldDescriptor field) {
    int i = indexOf(field);
    // A repeated field is copied element by element through getRepeatedField, so each element is
    // converted like a singular value.
    if (field.isRepeated()) {
      List<Object> result = new ArrayList<>();
      for (int j = 0; j < getRepeatedFieldCount(field); j++) {
        result.add(getRepeatedField(field, j));
      }
      return Collections.unmodifiableList(result);
    }
    if (i >= 0 && has(i)) {
      return reflected(field, value(i));
    }
    // For an unset field, a message field gives the type's empty instance and any other field
    // gives the descriptor's default value.
    return i >= 0 && fields()[i].isMessage() ? getMessage(i) : field.getDefaultValue();
  }

  @Override
  public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
    int i = indexOf(field);
    return i < 0 ? 0 : size(i);
  }

  @Override
  public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
    return reflected(field, list(indexOf(field)).get(index));
  }

  @Override
  public boolean hasOneof(Descriptors.OneofDescriptor oneof) {
    // No oneofs are tracked, so every oneof reads as unset.
    return false;
  }

  @Override
  public Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof) {
    return null;
  }

  @Override
  public UnknownFieldSet getUnknownFields() {
    if (unknown == null) {
      return UnknownFieldSet.getDefaultInstance();
    }
    try {
      // Re-parses the raw unknown bytes into protobuf's form on every call.
      return UnknownFieldSet.parseFrom(unknown.toByteArray());
    } catch (InvalidProtocolBufferException e) {
      // Wrapped in an unchecked exception because this override cannot throw checked exceptions.
      throw new IllegalStateException(e);
    }
  }

  /** The names of this message's class; proto1 messages have no text format to parse. */
  public CategoryInformation<T> messageCategoryInformation() {
    // A new anonymous instance is made on each call; its name methods read the message passed to
    // them, not this one.
    return new CategoryInformation<T>() {
      @Override
      public String getSimpleClassName(T message) {
        return message.getClass().getSimpleName();
      }

      @Override
      public String getFullClassName(T message) {
        return message.getClass().getName();
      }

      @Override
      public T parse(CharSequence text, T message) {
        throw new UnsupportedOperationException("proto1 messages have no text format");
      }
    };
  }

  /** proto1 messages are changed in place; they have no builders. */
  @Override
  public Message.Builder newBuilderForType() {
    throw new UnsupportedOperationException("proto1 messages have no builders");
  }

  @Override
  public Message.Builder toBuilder() {
    throw new UnsupportedOperationException("proto1 messages have no builders");
  }
}
