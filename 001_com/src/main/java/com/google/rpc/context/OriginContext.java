package com.google.rpc.context;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** <pre>
 * Information that identifies the origin of a request.
* </pre>
 *
 * Protobuf type {@code google.rpc.context.OriginContext}
 */
public final  class OriginContext extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:google.rpc.context.OriginContext)
    OriginContextOrBuilder {
private static final long serialVersionUID = 0L;
  // Use OriginContext.newBuilder() to construct.
  private OriginContext(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Every field starts as the empty string, never null. writeTo, equals and hashCode all rely on
   * that.
   */
  private OriginContext() {
    remoteIp_ = "";
    origin_ = "";
    userAgent_ = "";
    acceptLanguage_ = "";
    regionCode_ = "";
    networkProject_ = "";
    vnid_ = "";
    gfeSignedRequestHeaders_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new OriginContext();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private OriginContext(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Fields start at their empty defaults, so those absent from the input keep their defaults.
    this();
    // A null registry is rejected up front, before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input is exhausted and the message is complete.
          case 0:
            done = true;
            break;
          // Each tag packs the field number and the wire type as (number << 3) | type; all fields
          // here are length-delimited (type 2), so 10 = 1 << 3 | 2 for remote_ip and 74 = 9 << 3 |
          // 2 for gfe_signed_request_headers. If a field is added or renumbered, this switch must
          // change with it.
          case 10: {
            // A string field that is not valid UTF-8 makes this throw, so every stored string
            // value is valid UTF-8.
            String s = input.readStringRequireUtf8();

            remoteIp_ = s;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            origin_ = s;
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();

            userAgent_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            acceptLanguage_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            regionCode_ = s;
            break;
          }
          // Field number 6 is not defined, so the tag jumps from 42 (field 5) to 58 (field 7). A
          // field 6 on the wire falls to the default branch and is kept as an unknown field.
          case 58: {
            String s = input.readStringRequireUtf8();

            networkProject_ = s;
            break;
          }
          case 66: {
            String s = input.readStringRequireUtf8();

            vnid_ = s;
            break;
          }
          case 74: {
            String s = input.readStringRequireUtf8();

            gfeSignedRequestHeaders_ = s;
            break;
          }
          default: {
            // Unrecognised tags are kept in unknownFields so they survive re-serialization. A
            // false return means an end-group tag was read, and that ends this message.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached so callers such as Builder.mergeFrom can still merge
      // whatever was parsed before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // This runs on failure too, so the partial message attached to the exception still carries
      // the unknown fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return OriginContextProto.internal_static_google_rpc_context_OriginContext_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Field accessors for reflection are set up on first use, against both the message and Builder
    // classes.
    return OriginContextProto.internal_static_google_rpc_context_OriginContext_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            OriginContext.class, Builder.class);
  }

  public static final int REMOTE_IP_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private volatile Object remoteIp_;
  /**
   * <pre>
   * The IP address of the originating client, or the last proxy that sent the
   * request.
   * </pre>
   *
   * <code>string remote_ip = 1;</code>
   * @return The remoteIp.
   */
  @Override
  public String getRemoteIp() {
    // The field holds either a String or a UTF-8 ByteString. The first String read decodes the
    // bytes and caches the String in place of them. Because the field is volatile and both forms
    // hold the same text, two threads racing here only repeat the work.
    Object ref = remoteIp_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      remoteIp_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The IP address of the originating client, or the last proxy that sent the
   * request.
   * </pre>
   *
   * <code>string remote_ip = 1;</code>
   * @return The bytes for remoteIp.
   */
  @Override
  public ByteString
      getRemoteIpBytes() {
    // This is the reverse of getRemoteIp: the String is encoded once and the ByteString is cached.
    // Later String reads decode it again.
    Object ref = remoteIp_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      remoteIp_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ORIGIN_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private volatile Object origin_;
  /**
   * <pre>
   * The HTTP URL of the frontend that received the client request. This may be
   * different from the request URL of the current frame if the current frame
   * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
   * AJAX request. This may also be different from the URL of the top-level
   * document if the top-level document has pushed a new page using
   * history.replaceState() or changed the URL fragment using
   * window.location.hash.
   * </pre>
   *
   * <code>string origin = 2;</code>
   * @return The origin.
   */
  @Override
  public String getOrigin() {
    Object ref = origin_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      origin_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The HTTP URL of the frontend that received the client request. This may be
   * different from the request URL of the current frame if the current frame
   * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
   * AJAX request. This may also be different from the URL of the top-level
   * document if the top-level document has pushed a new page using
   * history.replaceState() or changed the URL fragment using
   * window.location.hash.
   * </pre>
   *
   * <code>string origin = 2;</code>
   * @return The bytes for origin.
   */
  @Override
  public ByteString
      getOriginBytes() {
    Object ref = origin_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      origin_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USER_AGENT_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private volatile Object userAgent_;
  /**
   * <pre>
   * The HTTP User-Agent request header.
   * </pre>
   *
   * <code>string user_agent = 3;</code>
   * @return The userAgent.
   */
  @Override
  public String getUserAgent() {
    Object ref = userAgent_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      userAgent_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The HTTP User-Agent request header.
   * </pre>
   *
   * <code>string user_agent = 3;</code>
   * @return The bytes for userAgent.
   */
  @Override
  public ByteString
      getUserAgentBytes() {
    Object ref = userAgent_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      userAgent_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ACCEPT_LANGUAGE_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile Object acceptLanguage_;
  /**
   * <pre>
   * The HTTP Accept-Language header that denotes the preferred human language
   * for presenting results to the user. For example, Voice search between a
   * device and Speech Recognition frontend, you may wish to respond with an
   * error message to be spoken back to the user rather than an HTML page.
   * </pre>
   *
   * <code>string accept_language = 4;</code>
   * @return The acceptLanguage.
   */
  @Override
  public String getAcceptLanguage() {
    Object ref = acceptLanguage_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      acceptLanguage_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The HTTP Accept-Language header that denotes the preferred human language
   * for presenting results to the user. For example, Voice search between a
   * device and Speech Recognition frontend, you may wish to respond with an
   * error message to be spoken back to the user rather than an HTML page.
   * </pre>
   *
   * <code>string accept_language = 4;</code>
   * @return The bytes for acceptLanguage.
   */
  @Override
  public ByteString
      getAcceptLanguageBytes() {
    Object ref = acceptLanguage_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      acceptLanguage_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REGION_CODE_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private volatile Object regionCode_;
  /**
   * <pre>
   * A logical region where the user is accessing from, it is only an
   * approximation of the region info and thus should only be used in scenarios
   * where such approximation is acceptable and no large security risk is posed
   * by the approximation as the country level accuracy is not guaranteed at
   * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
   * char).
   * </pre>
   *
   * <code>string region_code = 5;</code>
   * @return The regionCode.
   */
  @Override
  public String getRegionCode() {
    Object ref = regionCode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      regionCode_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * A logical region where the user is accessing from, it is only an
   * approximation of the region info and thus should only be used in scenarios
   * where such approximation is acceptable and no large security risk is posed
   * by the approximation as the country level accuracy is not guaranteed at
   * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
   * char).
   * </pre>
   *
   * <code>string region_code = 5;</code>
   * @return The bytes for regionCode.
   */
  @Override
  public ByteString
      getRegionCodeBytes() {
    Object ref = regionCode_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      regionCode_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NETWORK_PROJECT_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile Object networkProject_;
  /**
   * <pre>
   * The network project from the request, identified by the network project id
   * in the borg cell.
   * </pre>
   *
   * <code>string network_project = 7;</code>
   * @return The networkProject.
   */
  @Override
  public String getNetworkProject() {
    Object ref = networkProject_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      networkProject_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The network project from the request, identified by the network project id
   * in the borg cell.
   * </pre>
   *
   * <code>string network_project = 7;</code>
   * @return The bytes for networkProject.
   */
  @Override
  public ByteString
      getNetworkProjectBytes() {
    Object ref = networkProject_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      networkProject_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int VNID_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile Object vnid_;
  /**
   * <pre>
   * The network project id in the borg cell.
   * </pre>
   *
   * <code>string vnid = 8;</code>
   * @return The vnid.
   */
  @Override
  public String getVnid() {
    Object ref = vnid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      vnid_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The network project id in the borg cell.
   * </pre>
   *
   * <code>string vnid = 8;</code>
   * @return The bytes for vnid.
   */
  @Override
  public ByteString
      getVnidBytes() {
    Object ref = vnid_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      vnid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int GFE_SIGNED_REQUEST_HEADERS_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private volatile Object gfeSignedRequestHeaders_;
  /**
   * <pre>
   * The gfe signed request headers.
   * The text content is updatable. DO NOT perform equality checks on usages.
   * </pre>
   *
   * <code>string gfe_signed_request_headers = 9;</code>
   * @return The gfeSignedRequestHeaders.
   */
  @Override
  public String getGfeSignedRequestHeaders() {
    Object ref = gfeSignedRequestHeaders_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      gfeSignedRequestHeaders_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The gfe signed request headers.
   * The text content is updatable. DO NOT perform equality checks on usages.
   * </pre>
   *
   * <code>string gfe_signed_request_headers = 9;</code>
   * @return The bytes for gfeSignedRequestHeaders.
   */
  @Override
  public ByteString
      getGfeSignedRequestHeadersBytes() {
    Object ref = gfeSignedRequestHeaders_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      gfeSignedRequestHeaders_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // The memo is -1 when unknown, 0 when false and 1 when true. With no required fields the
    // answer is always true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Empty strings are the proto3 default and are never written. Fields go out in ascending
    // number order, with unknown fields last. Any change here must be mirrored in
    // getSerializedSize, or the size no longer matches the bytes written.
    if (!isStringEmpty(remoteIp_)) {
      writeString(output, 1, remoteIp_);
    }
    if (!isStringEmpty(origin_)) {
      writeString(output, 2, origin_);
    }
    if (!isStringEmpty(userAgent_)) {
      writeString(output, 3, userAgent_);
    }
    if (!isStringEmpty(acceptLanguage_)) {
      writeString(output, 4, acceptLanguage_);
    }
    if (!isStringEmpty(regionCode_)) {
      writeString(output, 5, regionCode_);
    }
    if (!isStringEmpty(networkProject_)) {
      writeString(output, 7, networkProject_);
    }
    if (!isStringEmpty(vnid_)) {
      writeString(output, 8, vnid_);
    }
    if (!isStringEmpty(gfeSignedRequestHeaders_)) {
      writeString(output, 9, gfeSignedRequestHeaders_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size that has not been computed yet. The message is immutable, so the first
    // result is cached for good.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // These are the same empty checks and field numbers as writeTo. Each non-empty field costs its
    // tag, a length varint and its UTF-8 bytes.
    if (!isStringEmpty(remoteIp_)) {
      size += computeStringSize(1, remoteIp_);
    }
    if (!isStringEmpty(origin_)) {
      size += computeStringSize(2, origin_);
    }
    if (!isStringEmpty(userAgent_)) {
      size += computeStringSize(3, userAgent_);
    }
    if (!isStringEmpty(acceptLanguage_)) {
      size += computeStringSize(4, acceptLanguage_);
    }
    if (!isStringEmpty(regionCode_)) {
      size += computeStringSize(5, regionCode_);
    }
    if (!isStringEmpty(networkProject_)) {
      size += computeStringSize(7, networkProject_);
    }
    if (!isStringEmpty(vnid_)) {
      size += computeStringSize(8, vnid_);
    }
    if (!isStringEmpty(gfeSignedRequestHeaders_)) {
      size += computeStringSize(9, gfeSignedRequestHeaders_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another type fall back to the superclass comparison and are not compared field by
    // field.
    if (!(obj instanceof OriginContext)) {
      return super.equals(obj);
    }
    OriginContext other = (OriginContext) obj;

    // Values are compared as decoded Strings, so a message holding the bytes form equals one
    // holding the String form of the same text. As a side effect, these calls cache the String
    // form on both messages.
    if (!getRemoteIp()
        .equals(other.getRemoteIp())) return false;
    if (!getOrigin()
        .equals(other.getOrigin())) return false;
    if (!getUserAgent()
        .equals(other.getUserAgent())) return false;
    if (!getAcceptLanguage()
        .equals(other.getAcceptLanguage())) return false;
    if (!getRegionCode()
        .equals(other.getRegionCode())) return false;
    if (!getNetworkProject()
        .equals(other.getNetworkProject())) return false;
    if (!getVnid()
        .equals(other.getVnid())) return false;
    if (!getGfeSignedRequestHeaders()
        .equals(other.getGfeSignedRequestHeaders())) return false;
    // Two messages with the same known fields are still unequal if their unknown fields differ.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means "not yet computed". A hash that really comes out as 0 is recomputed on every call
    // but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with equal field values from
    // hashing alike. Each field adds its number and then its value, so a value moved to another
    // field changes the hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + REMOTE_IP_FIELD_NUMBER;
    hash = (53 * hash) + getRemoteIp().hashCode();
    hash = (37 * hash) + ORIGIN_FIELD_NUMBER;
    hash = (53 * hash) + getOrigin().hashCode();
    hash = (37 * hash) + USER_AGENT_FIELD_NUMBER;
    hash = (53 * hash) + getUserAgent().hashCode();
    hash = (37 * hash) + ACCEPT_LANGUAGE_FIELD_NUMBER;
    hash = (53 * hash) + getAcceptLanguage().hashCode();
    hash = (37 * hash) + REGION_CODE_FIELD_NUMBER;
    hash = (53 * hash) + getRegionCode().hashCode();
    hash = (37 * hash) + NETWORK_PROJECT_FIELD_NUMBER;
    hash = (53 * hash) + getNetworkProject().hashCode();
    hash = (37 * hash) + VNID_FIELD_NUMBER;
    hash = (53 * hash) + getVnid().hashCode();
    hash = (37 * hash) + GFE_SIGNED_REQUEST_HEADERS_FIELD_NUMBER;
    hash = (53 * hash) + getGfeSignedRequestHeaders().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static OriginContext parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static OriginContext parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OriginContext parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static OriginContext parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OriginContext parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static OriginContext parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OriginContext parseFrom(InputStream input)
      throws IOException {
    // This form lets stream IOExceptions propagate as IOException instead of wrapping them as
    // InvalidProtocolBufferException.
    return parseWithIOException(PARSER, input);
  }
  public static OriginContext parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * This reads a varint length prefix and then exactly that many bytes, so several messages can be
   * read in sequence from one stream.
   */
  public static OriginContext parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedWithIOException(PARSER, input);
  }

  public static OriginContext parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static OriginContext parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseWithIOException(PARSER, input);
  }
  public static OriginContext parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the branch that returns a fresh Builder without merging.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(OriginContext prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging from the default instance would change nothing, so a plain Builder is returned for
    // it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /** <pre>
   * Information that identifies the origin of a request.
* </pre>
   *
   * Protobuf type {@code google.rpc.context.OriginContext}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:google.rpc.context.OriginContext)
      OriginContextOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return OriginContextProto.internal_static_google_rpc_context_OriginContext_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return OriginContextProto.internal_static_google_rpc_context_OriginContext_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              OriginContext.class, Builder.class);
    }

    // Construct using com.google.rpc.context.OriginContext.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The superclass clear runs first and resets the unknown fields. Each field is then reset to
      // its default, the empty string.
      super.clear();
      remoteIp_ = "";
      origin_ = "";
      userAgent_ = "";
      acceptLanguage_ = "";
      regionCode_ = "";
      networkProject_ = "";
      vnid_ = "";
      gfeSignedRequestHeaders_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return OriginContextProto.internal_static_google_rpc_context_OriginContext_descriptor;
    }

    @Override
    public OriginContext getDefaultInstanceForType() {
      return OriginContext.getDefaultInstance();
    }

    @Override
    public OriginContext build() {
      // isInitialized is always true for this type, so build never throws here and behaves like
      // buildPartial.
      OriginContext result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public OriginContext buildPartial() {
      // Field values are shared with the new message, not copied. Strings and ByteStrings are
      // immutable, so later builder changes cannot reach the built message.
      OriginContext result = new OriginContext(this);
      result.remoteIp_ = remoteIp_;
      result.origin_ = origin_;
      result.userAgent_ = userAgent_;
      result.acceptLanguage_ = acceptLanguage_;
      result.regionCode_ = regionCode_;
      result.networkProject_ = networkProject_;
      result.vnid_ = vnid_;
      result.gfeSignedRequestHeaders_ = gfeSignedRequestHeaders_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof OriginContext) {
        return mergeFrom((OriginContext)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(OriginContext other) {
      // Merging the shared default instance is a no-op. The identity check skips the per-field
      // tests.
      if (other == OriginContext.getDefaultInstance()) return this;
      // Only non-empty values overwrite. A merge therefore never clears a field that is set in
      // this builder. The raw String or ByteString is shared as is, without converting it.
      if (!other.getRemoteIp().isEmpty()) {
        remoteIp_ = other.remoteIp_;
        onChanged();
      }
      if (!other.getOrigin().isEmpty()) {
        origin_ = other.origin_;
        onChanged();
      }
      if (!other.getUserAgent().isEmpty()) {
        userAgent_ = other.userAgent_;
        onChanged();
      }
      if (!other.getAcceptLanguage().isEmpty()) {
        acceptLanguage_ = other.acceptLanguage_;
        onChanged();
      }
      if (!other.getRegionCode().isEmpty()) {
        regionCode_ = other.regionCode_;
        onChanged();
      }
      if (!other.getNetworkProject().isEmpty()) {
        networkProject_ = other.networkProject_;
        onChanged();
      }
      if (!other.getVnid().isEmpty()) {
        vnid_ = other.vnid_;
        onChanged();
      }
      if (!other.getGfeSignedRequestHeaders().isEmpty()) {
        gfeSignedRequestHeaders_ = other.gfeSignedRequestHeaders_;
        onChanged();
      }
      // Unknown fields are merged instead of replaced, so entries from both messages are kept.
      mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // On a parse error the fields read so far are still merged, in the finally block, before the
      // IOException is rethrown. A failed mergeFrom can therefore leave this builder partly
      // updated.
      OriginContext parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (OriginContext) e.getUnfinishedMessage();
        // This unwraps an InvalidProtocolBufferException that only wraps a stream IOException, so
        // callers see the underlying IOException.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private Object remoteIp_ = "";
    /**
     * <pre>
     * The IP address of the originating client, or the last proxy that sent the
     * request.
     * </pre>
     *
     * <code>string remote_ip = 1;</code>
     * @return The remoteIp.
     */
    @Override
    public String getRemoteIp() {
      // The Builder uses the same lazy String/ByteString caching as the message. Its fields are
      // not volatile, because a builder is not meant to be shared between threads.
      Object ref = remoteIp_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        remoteIp_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The IP address of the originating client, or the last proxy that sent the
     * request.
     * </pre>
     *
     * <code>string remote_ip = 1;</code>
     * @return The bytes for remoteIp.
     */
    @Override
    public ByteString
        getRemoteIpBytes() {
      Object ref = remoteIp_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        remoteIp_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The IP address of the originating client, or the last proxy that sent the
     * request.
     * </pre>
     *
     * <code>string remote_ip = 1;</code>
     * @param value The remoteIp to set.
     * @return This builder for chaining.
     */
    public Builder setRemoteIp(
        String value) {
      // Null is rejected. Field values are never null, and the getters and writeTo rely on that.
      if (value == null) { throw new NullPointerException(); }
      // Setting an empty string has the same effect as clearRemoteIp: the field is not serialized.
      remoteIp_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The IP address of the originating client, or the last proxy that sent the
     * request.
     * </pre>
     *
     * <code>string remote_ip = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearRemoteIp() {
      // This resets to the default instance's value, the empty string, which writeTo then omits.
      remoteIp_ = getDefaultInstance().getRemoteIp();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The IP address of the originating client, or the last proxy that sent the
     * request.
     * </pre>
     *
     * <code>string remote_ip = 1;</code>
     * @param value The bytes for remoteIp to set.
     * @return This builder for chaining.
     */
    public Builder setRemoteIpBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes are validated as UTF-8 before they are stored. That keeps the invariant that
      // later toStringUtf8 calls decode the value without loss, matching what the parser enforces.
      checkByteStringIsUtf8(value);
      remoteIp_ = value;
      onChanged();
      return this;
    }

    private Object origin_ = "";
    /**
     * <pre>
     * The HTTP URL of the frontend that received the client request. This may be
     * different from the request URL of the current frame if the current frame
     * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
     * AJAX request. This may also be different from the URL of the top-level
     * document if the top-level document has pushed a new page using
     * history.replaceState() or changed the URL fragment using
     * window.location.hash.
     * </pre>
     *
     * <code>string origin = 2;</code>
     * @return The origin.
     */
    @Override
    public String getOrigin() {
      Object ref = origin_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        origin_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The HTTP URL of the frontend that received the client request. This may be
     * different from the request URL of the current frame if the current frame
     * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
     * AJAX request. This may also be different from the URL of the top-level
     * document if the top-level document has pushed a new page using
     * history.replaceState() or changed the URL fragment using
     * window.location.hash.
     * </pre>
     *
     * <code>string origin = 2;</code>
     * @return The bytes for origin.
     */
    @Override
    public ByteString
        getOriginBytes() {
      Object ref = origin_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        origin_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The HTTP URL of the frontend that received the client request. This may be
     * different from the request URL of the current frame if the current frame
     * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
     * AJAX request. This may also be different from the URL of the top-level
     * document if the top-level document has pushed a new page using
     * history.replaceState() or changed the URL fragment using
     * window.location.hash.
     * </pre>
     *
     * <code>string origin = 2;</code>
     * @param value The origin to set.
     * @return This builder for chaining.
     */
    public Builder setOrigin(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      origin_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The HTTP URL of the frontend that received the client request. This may be
     * different from the request URL of the current frame if the current frame
     * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
     * AJAX request. This may also be different from the URL of the top-level
     * document if the top-level document has pushed a new page using
     * history.replaceState() or changed the URL fragment using
     * window.location.hash.
     * </pre>
     *
     * <code>string origin = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrigin() {
      origin_ = getDefaultInstance().getOrigin();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The HTTP URL of the frontend that received the client request. This may be
     * different from the request URL of the current frame if the current frame
     * is embedded in an &lt;iframe&gt;, &lt;object&gt;, or &lt;embed&gt; tag, or if it is an
     * AJAX request. This may also be different from the URL of the top-level
     * document if the top-level document has pushed a new page using
     * history.replaceState() or changed the URL fragment using
     * window.location.hash.
     * </pre>
     *
     * <code>string origin = 2;</code>
     * @param value The bytes for origin to set.
     * @return This builder for chaining.
     */
    public Builder setOriginBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      origin_ = value;
      onChanged();
      return this;
    }

    private Object userAgent_ = "";
    /**
     * <pre>
     * The HTTP User-Agent request header.
     * </pre>
     *
     * <code>string user_agent = 3;</code>
     * @return The userAgent.
     */
    @Override
    public String getUserAgent() {
      Object ref = userAgent_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        userAgent_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The HTTP User-Agent request header.
     * </pre>
     *
     * <code>string user_agent = 3;</code>
     * @return The bytes for userAgent.
     */
    @Override
    public ByteString
        getUserAgentBytes() {
      Object ref = userAgent_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        userAgent_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The HTTP User-Agent request header.
     * </pre>
     *
     * <code>string user_agent = 3;</code>
     * @param value The userAgent to set.
     * @return This builder for chaining.
     */
    public Builder setUserAgent(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      userAgent_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The HTTP User-Agent request header.
     * </pre>
     *
     * <code>string user_agent = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserAgent() {
      userAgent_ = getDefaultInstance().getUserAgent();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The HTTP User-Agent request header.
     * </pre>
     *
     * <code>string user_agent = 3;</code>
     * @param value The bytes for userAgent to set.
     * @return This builder for chaining.
     */
    public Builder setUserAgentBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      userAgent_ = value;
      onChanged();
      return this;
    }

    private Object acceptLanguage_ = "";
    /**
     * <pre>
     * The HTTP Accept-Language header that denotes the preferred human language
     * for presenting results to the user. For example, Voice search between a
     * device and Speech Recognition frontend, you may wish to respond with an
     * error message to be spoken back to the user rather than an HTML page.
     * </pre>
     *
     * <code>string accept_language = 4;</code>
     * @return The acceptLanguage.
     */
    @Override
    public String getAcceptLanguage() {
      Object ref = acceptLanguage_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        acceptLanguage_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The HTTP Accept-Language header that denotes the preferred human language
     * for presenting results to the user. For example, Voice search between a
     * device and Speech Recognition frontend, you may wish to respond with an
     * error message to be spoken back to the user rather than an HTML page.
     * </pre>
     *
     * <code>string accept_language = 4;</code>
     * @return The bytes for acceptLanguage.
     */
    @Override
    public ByteString
        getAcceptLanguageBytes() {
      Object ref = acceptLanguage_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        acceptLanguage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The HTTP Accept-Language header that denotes the preferred human language
     * for presenting results to the user. For example, Voice search between a
     * device and Speech Recognition frontend, you may wish to respond with an
     * error message to be spoken back to the user rather than an HTML page.
     * </pre>
     *
     * <code>string accept_language = 4;</code>
     * @param value The acceptLanguage to set.
     * @return This builder for chaining.
     */
    public Builder setAcceptLanguage(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      acceptLanguage_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The HTTP Accept-Language header that denotes the preferred human language
     * for presenting results to the user. For example, Voice search between a
     * device and Speech Recognition frontend, you may wish to respond with an
     * error message to be spoken back to the user rather than an HTML page.
     * </pre>
     *
     * <code>string accept_language = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearAcceptLanguage() {
      acceptLanguage_ = getDefaultInstance().getAcceptLanguage();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The HTTP Accept-Language header that denotes the preferred human language
     * for presenting results to the user. For example, Voice search between a
     * device and Speech Recognition frontend, you may wish to respond with an
     * error message to be spoken back to the user rather than an HTML page.
     * </pre>
     *
     * <code>string accept_language = 4;</code>
     * @param value The bytes for acceptLanguage to set.
     * @return This builder for chaining.
     */
    public Builder setAcceptLanguageBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      acceptLanguage_ = value;
      onChanged();
      return this;
    }

    private Object regionCode_ = "";
    /**
     * <pre>
     * A logical region where the user is accessing from, it is only an
     * approximation of the region info and thus should only be used in scenarios
     * where such approximation is acceptable and no large security risk is posed
     * by the approximation as the country level accuracy is not guaranteed at
     * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
     * char).
     * </pre>
     *
     * <code>string region_code = 5;</code>
     * @return The regionCode.
     */
    @Override
    public String getRegionCode() {
      Object ref = regionCode_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        regionCode_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * A logical region where the user is accessing from, it is only an
     * approximation of the region info and thus should only be used in scenarios
     * where such approximation is acceptable and no large security risk is posed
     * by the approximation as the country level accuracy is not guaranteed at
     * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
     * char).
     * </pre>
     *
     * <code>string region_code = 5;</code>
     * @return The bytes for regionCode.
     */
    @Override
    public ByteString
        getRegionCodeBytes() {
      Object ref = regionCode_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        regionCode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * A logical region where the user is accessing from, it is only an
     * approximation of the region info and thus should only be used in scenarios
     * where such approximation is acceptable and no large security risk is posed
     * by the approximation as the country level accuracy is not guaranteed at
     * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
     * char).
     * </pre>
     *
     * <code>string region_code = 5;</code>
     * @param value The regionCode to set.
     * @return This builder for chaining.
     */
    public Builder setRegionCode(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      regionCode_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * A logical region where the user is accessing from, it is only an
     * approximation of the region info and thus should only be used in scenarios
     * where such approximation is acceptable and no large security risk is posed
     * by the approximation as the country level accuracy is not guaranteed at
     * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
     * char).
     * </pre>
     *
     * <code>string region_code = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearRegionCode() {
      regionCode_ = getDefaultInstance().getRegionCode();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * A logical region where the user is accessing from, it is only an
     * approximation of the region info and thus should only be used in scenarios
     * where such approximation is acceptable and no large security risk is posed
     * by the approximation as the country level accuracy is not guaranteed at
     * all. The format is ISO 3166-1 alpha-2 (two char) or numeric code (three
     * char).
     * </pre>
     *
     * <code>string region_code = 5;</code>
     * @param value The bytes for regionCode to set.
     * @return This builder for chaining.
     */
    public Builder setRegionCodeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      regionCode_ = value;
      onChanged();
      return this;
    }

    private Object networkProject_ = "";
    /**
     * <pre>
     * The network project from the request, identified by the network project id
     * in the borg cell.
     * </pre>
     *
     * <code>string network_project = 7;</code>
     * @return The networkProject.
     */
    @Override
    public String getNetworkProject() {
      Object ref = networkProject_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        networkProject_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The network project from the request, identified by the network project id
     * in the borg cell.
     * </pre>
     *
     * <code>string network_project = 7;</code>
     * @return The bytes for networkProject.
     */
    @Override
    public ByteString
        getNetworkProjectBytes() {
      Object ref = networkProject_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        networkProject_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The network project from the request, identified by the network project id
     * in the borg cell.
     * </pre>
     *
     * <code>string network_project = 7;</code>
     * @param value The networkProject to set.
     * @return This builder for chaining.
     */
    public Builder setNetworkProject(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      networkProject_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The network project from the request, identified by the network project id
     * in the borg cell.
     * </pre>
     *
     * <code>string network_project = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearNetworkProject() {
      networkProject_ = getDefaultInstance().getNetworkProject();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The network project from the request, identified by the network project id
     * in the borg cell.
     * </pre>
     *
     * <code>string network_project = 7;</code>
     * @param value The bytes for networkProject to set.
     * @return This builder for chaining.
     */
    public Builder setNetworkProjectBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      networkProject_ = value;
      onChanged();
      return this;
    }

    private Object vnid_ = "";
    /**
     * <pre>
     * The network project id in the borg cell.
     * </pre>
     *
     * <code>string vnid = 8;</code>
     * @return The vnid.
     */
    @Override
    public String getVnid() {
      Object ref = vnid_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        vnid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The network project id in the borg cell.
     * </pre>
     *
     * <code>string vnid = 8;</code>
     * @return The bytes for vnid.
     */
    @Override
    public ByteString
        getVnidBytes() {
      Object ref = vnid_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        vnid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The network project id in the borg cell.
     * </pre>
     *
     * <code>string vnid = 8;</code>
     * @param value The vnid to set.
     * @return This builder for chaining.
     */
    public Builder setVnid(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      vnid_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The network project id in the borg cell.
     * </pre>
     *
     * <code>string vnid = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearVnid() {
      vnid_ = getDefaultInstance().getVnid();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The network project id in the borg cell.
     * </pre>
     *
     * <code>string vnid = 8;</code>
     * @param value The bytes for vnid to set.
     * @return This builder for chaining.
     */
    public Builder setVnidBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      vnid_ = value;
      onChanged();
      return this;
    }

    private Object gfeSignedRequestHeaders_ = "";
    /**
     * <pre>
     * The gfe signed request headers.
     * The text content is updatable. DO NOT perform equality checks on usages.
     * </pre>
     *
     * <code>string gfe_signed_request_headers = 9;</code>
     * @return The gfeSignedRequestHeaders.
     */
    @Override
    public String getGfeSignedRequestHeaders() {
      Object ref = gfeSignedRequestHeaders_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        gfeSignedRequestHeaders_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The gfe signed request headers.
     * The text content is updatable. DO NOT perform equality checks on usages.
     * </pre>
     *
     * <code>string gfe_signed_request_headers = 9;</code>
     * @return The bytes for gfeSignedRequestHeaders.
     */
    @Override
    public ByteString
        getGfeSignedRequestHeadersBytes() {
      Object ref = gfeSignedRequestHeaders_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        gfeSignedRequestHeaders_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The gfe signed request headers.
     * The text content is updatable. DO NOT perform equality checks on usages.
     * </pre>
     *
     * <code>string gfe_signed_request_headers = 9;</code>
     * @param value The gfeSignedRequestHeaders to set.
     * @return This builder for chaining.
     */
    public Builder setGfeSignedRequestHeaders(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      gfeSignedRequestHeaders_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The gfe signed request headers.
     * The text content is updatable. DO NOT perform equality checks on usages.
     * </pre>
     *
     * <code>string gfe_signed_request_headers = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearGfeSignedRequestHeaders() {
      gfeSignedRequestHeaders_ = getDefaultInstance().getGfeSignedRequestHeaders();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The gfe signed request headers.
     * The text content is updatable. DO NOT perform equality checks on usages.
     * </pre>
     *
     * <code>string gfe_signed_request_headers = 9;</code>
     * @param value The bytes for gfeSignedRequestHeaders to set.
     * @return This builder for chaining.
     */
    public Builder setGfeSignedRequestHeadersBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      gfeSignedRequestHeaders_ = value;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:google.rpc.context.OriginContext)
  }

  // @@protoc_insertion_point(class_scope:google.rpc.context.OriginContext)
  private static final OriginContext DEFAULT_INSTANCE;
  static {
    // The shared default instance has every field empty. newBuilder, mergeFrom and clearX all
    // compare against it or read from it.
    DEFAULT_INSTANCE = new OriginContext();
  }

  public static OriginContext getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<OriginContext> PARSER =
      new AbstractParser<OriginContext>() {
    @Override
    public OriginContext parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse builds a new message straight from the stream. Parse errors arrive as
      // InvalidProtocolBufferException carrying the partial message.
      return new OriginContext(input, extensionRegistry);
    }
  };

  public static Parser<OriginContext> parser() {
    return PARSER;
  }

  @Override
  public Parser<OriginContext> getParserForType() {
    return PARSER;
  }

  @Override
  public OriginContext getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
