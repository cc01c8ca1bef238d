/*
 * Holds a request's system parameters as twelve string fields of one protobuf message, numbered 1
 * to 13 with no field 5, and converts them to and from the protobuf wire format. Every parse path,
 * whether a static parseFrom overload or Builder.mergeFrom, ends in the private stream constructor
 * through PARSER. That constructor fills fields by tag and keeps tags it does not map as unknown
 * fields. A built message's values do not change, so its serialized size, hash and initialization
 * result are memoized, while each string field switches lazily between its String and UTF-8
 * ByteString forms. Builder gathers values through set, clear and merge calls, and build or
 * buildPartial copies them into a new message. writeTo emits only non-empty fields in field-number
 * order, then the unknown fields.
 */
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

/**
 * <pre>
 * System parameters of a request.
 * </pre>
 *
 * Protobuf type {@code google.rpc.context.SystemParameterContext}
 */
public final class SystemParameterContext extends GeneratedMessage implements SystemParameterContextOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use SystemParameterContext.newBuilder() to construct.
  private SystemParameterContext(GeneratedMessage.Builder<?> builder) {
    // Only buildPartial calls this in the shown code, and it assigns all twelve fields right
    // afterwards. The builder itself goes to the superclass constructor, so any state the base
    // builder holds reaches the message through that call.
    super(builder);
  }

  /**
   * Starts every field at the empty string so that no getter ever sees null. DEFAULT_INSTANCE,
   * newInstance and the first step of the parsing constructor all use it.
   */
  private SystemParameterContext() {
    apiKey_ = "";
    alt_ = "";
    callback_ = "";
    quotaUser_ = "";
    fieldMask_ = "";
    visibilities_ = "";
    requestReason_ = "";
    apiClient_ = "";
    userProject_ = "";
    prettyPrint_ = "";
    projectOverride_ = "";
    firstPartyReauth_ = "";
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Returns a blank message with every field "", for the protobuf runtime to use. The parameter
    // type only limits who can call it and is never read.
    return new SystemParameterContext();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Returns the set that the parsing constructor's finally block built. Tags this class has no
    // case for, such as field 5 or a known number sent with the wrong wire type, end up here and
    // are written back out by writeTo.
    return unknownFields;
  }
  /**
   * Reads one message from input and is reached only through PARSER.parsePartialFrom. this() first
   * sets every field to "", and each tag then overwrites its field. A field that appears twice in
   * the input therefore keeps its last value, and a field that is absent keeps "".
   */
  private SystemParameterContext(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry fails at once with NullPointerException, even when the input has no unknown
    // tags that would need the registry.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects unrecognised tags while the loop runs. The set is only turned into the message's
    // unknownFields in the finally block, so this happens whether parsing ends normally or by an
    // exception.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and wire type as number << 3 | type. readTag returns 0 when
        // the input has no more bytes, which is the normal way out of the loop.
        int tag = input.readTag();
        switch (tag) {
          // Zero means end of input, so the message is complete with whatever fields were seen.
          case 0:
            done = true;
            break;
          // 10 is 1 << 3 | 2: field 1 with wire type 2, a length-delimited value. Every case below
          // follows the same pattern, for example 106 = 13 << 3 | 2. The bytes 0A 03 61 62 63 set
          // apiKey_ to "abc". readStringRequireUtf8 throws InvalidProtocolBufferException on
          // malformed UTF-8, so only decoded String values are stored.
          case 10: {
            java.lang.String s = input.readStringRequireUtf8();

            apiKey_ = s;
            break;
          }
          // 18 = 2 << 3 | 2, the length-delimited form of field 2.
          case 18: {
            java.lang.String s = input.readStringRequireUtf8();

            alt_ = s;
            break;
          }
          case 26: {
            java.lang.String s = input.readStringRequireUtf8();

            callback_ = s;
            break;
          }
          case 34: {
            java.lang.String s = input.readStringRequireUtf8();

            quotaUser_ = s;
            break;
          }
          // 50 = 6 << 3 | 2. There is no case for field 5, so its tag 42 falls through to default
          // and is kept as an unknown field rather than dropped.
          case 50: {
            java.lang.String s = input.readStringRequireUtf8();

            fieldMask_ = s;
            break;
          }
          case 58: {
            java.lang.String s = input.readStringRequireUtf8();

            visibilities_ = s;
            break;
          }
          case 66: {
            java.lang.String s = input.readStringRequireUtf8();

            requestReason_ = s;
            break;
          }
          case 74: {
            java.lang.String s = input.readStringRequireUtf8();

            apiClient_ = s;
            break;
          }
          case 82: {
            java.lang.String s = input.readStringRequireUtf8();

            userProject_ = s;
            break;
          }
          case 90: {
            java.lang.String s = input.readStringRequireUtf8();

            prettyPrint_ = s;
            break;
          }
          case 98: {
            java.lang.String s = input.readStringRequireUtf8();

            projectOverride_ = s;
            break;
          }
          // 106 is the highest tag handled. Every field number used here is at most 15, so each
          // tag fits in one byte on the wire.
          case 106: {
            java.lang.String s = input.readStringRequireUtf8();

            firstPartyReauth_ = s;
            break;
          }
          // Any other tag goes to parseUnknownField, including a known field number sent with a
          // non-length-delimited wire type, such as 8 for field 1 as a varint. That call records
          // or skips the value and returns false on an end-group tag, which ends this message.
          default: {
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so Builder.mergeFrom can still
      // merge the fields read before the bad byte.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // Turned into the checked parse exception so that callers only need to handle
      // InvalidProtocolBufferException, with the partial message attached as well.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // A plain I/O failure from the stream is wrapped the same way. parseWithIOException and
      // unwrapIOException can later hand the original IOException back out.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on every failure path. The unfinished message attached above therefore
      // has its unknown fields set before the exception reaches a caller.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in SystemParameterContextProto and describes the schema for reflection.
    // hashCode also mixes it into its result.
    return SystemParameterContextProto.internal_static_google_rpc_context_SystemParameterContext_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the shared accessor table to this class and Builder on first use, so reflective field
    // access through the superclass works. Later calls only return the table that is already
    // bound.
    return SystemParameterContextProto.internal_static_google_rpc_context_SystemParameterContext_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SystemParameterContext.class, Builder.class);
  }

  /**
   * The field-number constants match the tags parsed above and are also mixed into hashCode.
   */
  public static final int API_KEY_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString. Whichever form a getter needs is converted once
   * and written back here, and volatile makes that write visible to other threads. Both forms
   * stand for the same text, so a race between two getters only repeats a conversion and cannot
   * change the value.
   */
  private volatile Object apiKey_;
  /**
   * <code>string api_key = 1;</code>
   * @return The apiKey.
   */
  @Override
  public String getApiKey() {
    // After a parse the field already holds a String, so this branch returns at once. A ByteString
    // is present only if getApiKeyBytes ran earlier or a builder stored bytes through
    // setApiKeyBytes. In that case it is decoded once here and replaced by the String.
    Object ref = apiKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      apiKey_ = s;
      return s;
    }
  }
  /**
   * <code>string api_key = 1;</code>
   * @return The bytes for apiKey.
   */
  @Override
  public ByteString getApiKeyBytes() {
    Object ref = apiKey_;
    if (ref instanceof String) {
      // Encodes the String once and caches the bytes in place of it. Calls that alternate between
      // getApiKey and getApiKeyBytes therefore convert on every call, because the field flips form
      // each time.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      apiKey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ALT_FIELD_NUMBER = 2;
  /**
   * Field 2, stored and converted the same way as apiKey_.
   */
  private volatile Object alt_;
  /**
   * <code>string alt = 2;</code>
   * @return The alt.
   */
  @Override
  public String getAlt() {
    Object ref = alt_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      alt_ = s;
      return s;
    }
  }
  /**
   * <code>string alt = 2;</code>
   * @return The bytes for alt.
   */
  @Override
  public ByteString getAltBytes() {
    Object ref = alt_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      alt_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CALLBACK_FIELD_NUMBER = 3;
  /**
   * Field 3, with the same String-or-ByteString storage.
   */
  private volatile Object callback_;
  /**
   * <code>string callback = 3;</code>
   * @return The callback.
   */
  @Override
  public String getCallback() {
    Object ref = callback_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      callback_ = s;
      return s;
    }
  }
  /**
   * <code>string callback = 3;</code>
   * @return The bytes for callback.
   */
  @Override
  public ByteString getCallbackBytes() {
    Object ref = callback_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      callback_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int QUOTA_USER_FIELD_NUMBER = 4;
  /**
   * Field 4, with the same String-or-ByteString storage.
   */
  private volatile Object quotaUser_;
  /**
   * <code>string quota_user = 4;</code>
   * @return The quotaUser.
   */
  @Override
  public String getQuotaUser() {
    Object ref = quotaUser_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      quotaUser_ = s;
      return s;
    }
  }
  /**
   * <code>string quota_user = 4;</code>
   * @return The bytes for quotaUser.
   */
  @Override
  public ByteString getQuotaUserBytes() {
    Object ref = quotaUser_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      quotaUser_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * The number skips from 4 to 6, matching tag 50 in the parser and the 6 passed in writeTo and
   * getSerializedSize.
   */
  public static final int FIELD_MASK_FIELD_NUMBER = 6;
  /**
   * Field 6, with the same String-or-ByteString storage.
   */
  private volatile Object fieldMask_;
  /**
   * <code>string field_mask = 6;</code>
   * @return The fieldMask.
   */
  @Override
  public String getFieldMask() {
    Object ref = fieldMask_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      fieldMask_ = s;
      return s;
    }
  }
  /**
   * <code>string field_mask = 6;</code>
   * @return The bytes for fieldMask.
   */
  @Override
  public ByteString getFieldMaskBytes() {
    Object ref = fieldMask_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      fieldMask_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int VISIBILITIES_FIELD_NUMBER = 7;
  /**
   * Field 7, with the same String-or-ByteString storage.
   */
  private volatile Object visibilities_;
  /**
   * <code>string visibilities = 7;</code>
   * @return The visibilities.
   */
  @Override
  public String getVisibilities() {
    Object ref = visibilities_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      visibilities_ = s;
      return s;
    }
  }
  /**
   * <code>string visibilities = 7;</code>
   * @return The bytes for visibilities.
   */
  @Override
  public ByteString getVisibilitiesBytes() {
    Object ref = visibilities_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      visibilities_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REQUEST_REASON_FIELD_NUMBER = 8;
  /**
   * Field 8, with the same String-or-ByteString storage.
   */
  private volatile Object requestReason_;
  /**
   * <code>string request_reason = 8;</code>
   * @return The requestReason.
   */
  @Override
  public String getRequestReason() {
    Object ref = requestReason_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      requestReason_ = s;
      return s;
    }
  }
  /**
   * <code>string request_reason = 8;</code>
   * @return The bytes for requestReason.
   */
  @Override
  public ByteString getRequestReasonBytes() {
    Object ref = requestReason_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      requestReason_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int API_CLIENT_FIELD_NUMBER = 9;
  /**
   * Field 9, with the same String-or-ByteString storage.
   */
  private volatile Object apiClient_;
  /**
   * <code>string api_client = 9;</code>
   * @return The apiClient.
   */
  @Override
  public String getApiClient() {
    Object ref = apiClient_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      apiClient_ = s;
      return s;
    }
  }
  /**
   * <code>string api_client = 9;</code>
   * @return The bytes for apiClient.
   */
  @Override
  public ByteString getApiClientBytes() {
    Object ref = apiClient_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      apiClient_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USER_PROJECT_FIELD_NUMBER = 10;
  /**
   * Field 10, with the same String-or-ByteString storage.
   */
  private volatile Object userProject_;
  /**
   * <code>string user_project = 10;</code>
   * @return The userProject.
   */
  @Override
  public String getUserProject() {
    Object ref = userProject_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      userProject_ = s;
      return s;
    }
  }
  /**
   * <code>string user_project = 10;</code>
   * @return The bytes for userProject.
   */
  @Override
  public ByteString getUserProjectBytes() {
    Object ref = userProject_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      userProject_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PRETTY_PRINT_FIELD_NUMBER = 11;
  /**
   * Field 11, with the same String-or-ByteString storage.
   */
  private volatile Object prettyPrint_;
  /**
   * <code>string pretty_print = 11;</code>
   * @return The prettyPrint.
   */
  @Override
  public String getPrettyPrint() {
    Object ref = prettyPrint_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      prettyPrint_ = s;
      return s;
    }
  }
  /**
   * <code>string pretty_print = 11;</code>
   * @return The bytes for prettyPrint.
   */
  @Override
  public ByteString getPrettyPrintBytes() {
    Object ref = prettyPrint_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      prettyPrint_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PROJECT_OVERRIDE_FIELD_NUMBER = 12;
  /**
   * Field 12, with the same String-or-ByteString storage.
   */
  private volatile Object projectOverride_;
  /**
   * <code>string project_override = 12;</code>
   * @return The projectOverride.
   */
  @Override
  public String getProjectOverride() {
    Object ref = projectOverride_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      projectOverride_ = s;
      return s;
    }
  }
  /**
   * <code>string project_override = 12;</code>
   * @return The bytes for projectOverride.
   */
  @Override
  public ByteString getProjectOverrideBytes() {
    Object ref = projectOverride_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      projectOverride_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int FIRST_PARTY_REAUTH_FIELD_NUMBER = 13;
  /**
   * Field 13, the last of the twelve, with the same String-or-ByteString storage.
   */
  private volatile Object firstPartyReauth_;
  /**
   * <code>string first_party_reauth = 13;</code>
   * @return The firstPartyReauth.
   */
  @Override
  public String getFirstPartyReauth() {
    Object ref = firstPartyReauth_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      firstPartyReauth_ = s;
      return s;
    }
  }
  /**
   * <code>string first_party_reauth = 13;</code>
   * @return The bytes for firstPartyReauth.
   */
  @Override
  public ByteString getFirstPartyReauthBytes() {
    Object ref = firstPartyReauth_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      firstPartyReauth_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means the check has not run yet and 1 means initialized. The shown code never stores 0,
   * because there are no required fields and the first call always records 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field can be missing, so the result is true on every path.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // isStringEmpty accepts either stored form. An empty value is skipped because it equals the
    // default that parsing restores, so a message whose fields are all "" and that has no unknown
    // fields writes zero bytes.
    if (!isStringEmpty(apiKey_)) {
      // writeString also accepts the String or the ByteString form, so writing never forces a
      // conversion of the stored field.
      writeString(output, 1, apiKey_);
    }
    if (!isStringEmpty(alt_)) {
      writeString(output, 2, alt_);
    }
    if (!isStringEmpty(callback_)) {
      writeString(output, 3, callback_);
    }
    if (!isStringEmpty(quotaUser_)) {
      writeString(output, 4, quotaUser_);
    }
    if (!isStringEmpty(fieldMask_)) {
      writeString(output, 6, fieldMask_);
    }
    if (!isStringEmpty(visibilities_)) {
      writeString(output, 7, visibilities_);
    }
    if (!isStringEmpty(requestReason_)) {
      writeString(output, 8, requestReason_);
    }
    if (!isStringEmpty(apiClient_)) {
      writeString(output, 9, apiClient_);
    }
    if (!isStringEmpty(userProject_)) {
      writeString(output, 10, userProject_);
    }
    if (!isStringEmpty(prettyPrint_)) {
      writeString(output, 11, prettyPrint_);
    }
    if (!isStringEmpty(projectOverride_)) {
      writeString(output, 12, projectOverride_);
    }
    if (!isStringEmpty(firstPartyReauth_)) {
      writeString(output, 13, firstPartyReauth_);
    }
    // Unknown fields follow the known ones. A parsed message that is serialized again therefore
    // still carries tags it did not recognise, such as field 5.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed. Caching is valid only because a built message's
    // values stay fixed.
    int size = memoizedSize;
    if (size != -1) return size;

    // Sums the same non-empty fields that writeTo emits, so the two always agree. For apiKey "abc"
    // alone, the total is one tag byte, one length byte and three data bytes, which is 5.
    size = 0;
    if (!isStringEmpty(apiKey_)) {
      size += computeStringSize(1, apiKey_);
    }
    if (!isStringEmpty(alt_)) {
      size += computeStringSize(2, alt_);
    }
    if (!isStringEmpty(callback_)) {
      size += computeStringSize(3, callback_);
    }
    if (!isStringEmpty(quotaUser_)) {
      size += computeStringSize(4, quotaUser_);
    }
    if (!isStringEmpty(fieldMask_)) {
      size += computeStringSize(6, fieldMask_);
    }
    if (!isStringEmpty(visibilities_)) {
      size += computeStringSize(7, visibilities_);
    }
    if (!isStringEmpty(requestReason_)) {
      size += computeStringSize(8, requestReason_);
    }
    if (!isStringEmpty(apiClient_)) {
      size += computeStringSize(9, apiClient_);
    }
    if (!isStringEmpty(userProject_)) {
      size += computeStringSize(10, userProject_);
    }
    if (!isStringEmpty(prettyPrint_)) {
      size += computeStringSize(11, prettyPrint_);
    }
    if (!isStringEmpty(projectOverride_)) {
      size += computeStringSize(12, projectOverride_);
    }
    if (!isStringEmpty(firstPartyReauth_)) {
      size += computeStringSize(13, firstPartyReauth_);
    }
    // Adds the unknown fields that writeTo appends after the known fields.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(Object obj) {
    // A message is always equal to itself, which skips the twelve field comparisons.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof SystemParameterContext)) {
      // Non-matching types are left to the superclass instead of returning false directly.
      return super.equals(obj);
    }
    SystemParameterContext other = (SystemParameterContext) obj;

    // Compares decoded Strings, so one message holding a field as a ByteString still equals
    // another holding the same text as a String. This may convert and cache fields on both
    // messages.
    if (!getApiKey()
        .equals(other.getApiKey())) return false;
    if (!getAlt()
        .equals(other.getAlt())) return false;
    if (!getCallback()
        .equals(other.getCallback())) return false;
    if (!getQuotaUser()
        .equals(other.getQuotaUser())) return false;
    if (!getFieldMask()
        .equals(other.getFieldMask())) return false;
    if (!getVisibilities()
        .equals(other.getVisibilities())) return false;
    if (!getRequestReason()
        .equals(other.getRequestReason())) return false;
    if (!getApiClient()
        .equals(other.getApiClient())) return false;
    if (!getUserProject()
        .equals(other.getUserProject())) return false;
    if (!getPrettyPrint()
        .equals(other.getPrettyPrint())) return false;
    if (!getProjectOverride()
        .equals(other.getProjectOverride())) return false;
    if (!getFirstPartyReauth()
        .equals(other.getFirstPartyReauth())) return false;
    // Unknown fields count too. Two messages with identical known fields but different stray tags,
    // such as field 5, are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed. A hash that really works out to 0 is therefore
    // recomputed on each call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor and then, for each field, its number times 37 and its decoded text
    // times 53. The same text in two different fields therefore changes the hash differently.
    // Equal messages have equal Strings and unknown fields, so they hash alike, as equals
    // requires.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + API_KEY_FIELD_NUMBER;
    hash = (53 * hash) + getApiKey().hashCode();
    hash = (37 * hash) + ALT_FIELD_NUMBER;
    hash = (53 * hash) + getAlt().hashCode();
    hash = (37 * hash) + CALLBACK_FIELD_NUMBER;
    hash = (53 * hash) + getCallback().hashCode();
    hash = (37 * hash) + QUOTA_USER_FIELD_NUMBER;
    hash = (53 * hash) + getQuotaUser().hashCode();
    hash = (37 * hash) + FIELD_MASK_FIELD_NUMBER;
    hash = (53 * hash) + getFieldMask().hashCode();
    hash = (37 * hash) + VISIBILITIES_FIELD_NUMBER;
    hash = (53 * hash) + getVisibilities().hashCode();
    hash = (37 * hash) + REQUEST_REASON_FIELD_NUMBER;
    hash = (53 * hash) + getRequestReason().hashCode();
    hash = (37 * hash) + API_CLIENT_FIELD_NUMBER;
    hash = (53 * hash) + getApiClient().hashCode();
    hash = (37 * hash) + USER_PROJECT_FIELD_NUMBER;
    hash = (53 * hash) + getUserProject().hashCode();
    hash = (37 * hash) + PRETTY_PRINT_FIELD_NUMBER;
    hash = (53 * hash) + getPrettyPrint().hashCode();
    hash = (37 * hash) + PROJECT_OVERRIDE_FIELD_NUMBER;
    hash = (53 * hash) + getProjectOverride().hashCode();
    hash = (37 * hash) + FIRST_PARTY_REAUTH_FIELD_NUMBER;
    hash = (53 * hash) + getFirstPartyReauth().hashCode();
    // Unknown fields are included because equals compares them too.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and byte-array overloads go straight to PARSER and report only
   * InvalidProtocolBufferException. Each of them reads the whole input as one message.
   */
  public static SystemParameterContext parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SystemParameterContext parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SystemParameterContext parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SystemParameterContext parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SystemParameterContext parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SystemParameterContext parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream overloads use parseWithIOException, so a failure of the underlying stream reaches
   * the caller as its original IOException instead of a parse exception.
   */
  public static SystemParameterContext parseFrom(InputStream input)
      throws IOException {
    return parseWithIOException(PARSER, input);
  }
  public static SystemParameterContext parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then only that many bytes. This lets several messages
   * follow one another on one stream.
   */
  public static SystemParameterContext parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedWithIOException(PARSER, input);
  }
  public static SystemParameterContext parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * For a CodedInputStream the caller already holds, parsing continues from its current position.
   */
  public static SystemParameterContext parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseWithIOException(PARSER, input);
  }
  public static SystemParameterContext parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder returns a new Builder with every field "", without any
    // merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SystemParameterContext prototype) {
    // Starts from an empty builder and copies only the prototype's non-empty fields and its
    // unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips the merge. Any other message passes
    // through mergeFrom, which copies its non-empty fields and unknown fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent passes its changes upward through onChanged, which the setters,
    // clear methods and merges all call.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * System parameters of a request.
   * </pre>
   *
   * Protobuf type {@code google.rpc.context.SystemParameterContext}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements

      SystemParameterContextOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Returns the same descriptor as the message class.
      return SystemParameterContextProto.internal_static_google_rpc_context_SystemParameterContext_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the same accessor table as the message, for reflective access on the builder.
      return SystemParameterContextProto.internal_static_google_rpc_context_SystemParameterContext_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SystemParameterContext.class, Builder.class);
    }

    // Construct using com.google.rpc.context.SystemParameterContext.newBuilder()
    private Builder() {
      // New builders start with every field at its "" initializer.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      // The parent is stored by the superclass, which is how onChanged reaches it.
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // The branch is empty because every field is a plain string, so there are no nested field
      // builders to create in advance.
      if (alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The superclass reset runs first, and every string then returns to "", the same state as
      // newBuilder().
      super.clear();
      apiKey_ = "";
      alt_ = "";
      callback_ = "";
      quotaUser_ = "";
      fieldMask_ = "";
      visibilities_ = "";
      requestReason_ = "";
      apiClient_ = "";
      userProject_ = "";
      prettyPrint_ = "";
      projectOverride_ = "";
      firstPartyReauth_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return SystemParameterContextProto.internal_static_google_rpc_context_SystemParameterContext_descriptor;
    }

    @Override
    public SystemParameterContext getDefaultInstanceForType() {
      // Returns the shared instance whose fields are all "".
      return SystemParameterContext.getDefaultInstance();
    }

    @Override
    public SystemParameterContext build() {
      // buildPartial already produced the message. The check never fails here, because
      // isInitialized returns true for every message of this type.
      SystemParameterContext result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SystemParameterContext buildPartial() {
      // Copies each stored reference as it is, String or ByteString. Both types are immutable, so
      // later setter calls on this builder do not reach the message built here.
      SystemParameterContext result = new SystemParameterContext(this);
      result.apiKey_ = apiKey_;
      result.alt_ = alt_;
      result.callback_ = callback_;
      result.quotaUser_ = quotaUser_;
      result.fieldMask_ = fieldMask_;
      result.visibilities_ = visibilities_;
      result.requestReason_ = requestReason_;
      result.apiClient_ = apiClient_;
      result.userProject_ = userProject_;
      result.prettyPrint_ = prettyPrint_;
      result.projectOverride_ = projectOverride_;
      result.firstPartyReauth_ = firstPartyReauth_;
      // Tells the base builder that a message was built from its current state.
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of this same type takes the typed merge below. Any other Message goes to the
      // superclass's general merge.
      if (other instanceof SystemParameterContext) {
        return mergeFrom((SystemParameterContext)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SystemParameterContext other) {
      // Merging the default instance, compared by identity, would copy nothing, so it returns at
      // once.
      if (other == SystemParameterContext.getDefaultInstance()) return this;
      // Only non-empty values replace the builder's, so a merge can never reset a field to "". If
      // the builder's alt is "a", merging an alt of "" keeps "a", while merging "b" sets "b". Use
      // the clear methods to reset a field.
      if (!other.getApiKey().isEmpty()) {
        // The stored reference is copied rather than re-encoded. getApiKey has just cached a
        // String on the other message, so no extra conversion takes place.
        apiKey_ = other.apiKey_;
        onChanged();
      }
      if (!other.getAlt().isEmpty()) {
        alt_ = other.alt_;
        onChanged();
      }
      if (!other.getCallback().isEmpty()) {
        callback_ = other.callback_;
        onChanged();
      }
      if (!other.getQuotaUser().isEmpty()) {
        quotaUser_ = other.quotaUser_;
        onChanged();
      }
      if (!other.getFieldMask().isEmpty()) {
        fieldMask_ = other.fieldMask_;
        onChanged();
      }
      if (!other.getVisibilities().isEmpty()) {
        visibilities_ = other.visibilities_;
        onChanged();
      }
      if (!other.getRequestReason().isEmpty()) {
        requestReason_ = other.requestReason_;
        onChanged();
      }
      if (!other.getApiClient().isEmpty()) {
        apiClient_ = other.apiClient_;
        onChanged();
      }
      if (!other.getUserProject().isEmpty()) {
        userProject_ = other.userProject_;
        onChanged();
      }
      if (!other.getPrettyPrint().isEmpty()) {
        prettyPrint_ = other.prettyPrint_;
        onChanged();
      }
      if (!other.getProjectOverride().isEmpty()) {
        projectOverride_ = other.projectOverride_;
        onChanged();
      }
      if (!other.getFirstPartyReauth().isEmpty()) {
        firstPartyReauth_ = other.firstPartyReauth_;
        onChanged();
      }
      // Unknown fields are merged into the builder's own set rather than replacing it.
      mergeUnknownFields(other.unknownFields);
      // Called even when no field changed, so a parent builder is told about every merge.
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      SystemParameterContext parsedMessage = null;
      try {
        // Parses into a separate message first and only merges once parsing has stopped, so a
        // failed read never leaves the builder half-written by the parser.
        parsedMessage = (SystemParameterContext) SystemParameterContext.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Recovers the fields read before the error from the exception. The finally block merges
        // them before the exception goes on to the caller.
        parsedMessage = (SystemParameterContext) e.getUnfinishedMessage();
        // If the parse exception wraps a plain IOException, that original exception is thrown;
        // otherwise the parse exception itself is thrown.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          // Runs on success and after a failure with a partial message. Empty fields in the parsed
          // result leave the builder's values as they were, following mergeFrom's rule.
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * The builder's copy of field 1, starting at "". It may hold a String or a ByteString, and
     * buildPartial hands this reference to the message without conversion.
     */
    private Object apiKey_ = "";
    /**
     * <code>string api_key = 1;</code>
     * @return The apiKey.
     */
    @Override
    public String getApiKey() {
      // Applies the same decode-once rule as the message getter, with the branches swapped, and
      // caches the String here.
      Object ref = apiKey_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        apiKey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string api_key = 1;</code>
     * @return The bytes for apiKey.
     */
    @Override
    public ByteString getApiKeyBytes() {
      Object ref = apiKey_;
      if (ref instanceof String) {
        // Encoding caches the bytes in the builder. buildPartial then passes the ByteString form
        // into the message.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        apiKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string api_key = 1;</code>
     * @param value The apiKey to set.
     * @return This builder for chaining.
     */
    public Builder setApiKey(
        String value) {
      // Null is rejected. An empty string is accepted and has the same effect as clearApiKey,
      // since writeTo skips empty fields.
      if (value == null) { throw new NullPointerException(); }

      apiKey_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string api_key = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearApiKey() {

      // The default instance holds "", so this resets the field to the value a new builder starts
      // with.
      apiKey_ = getDefaultInstance().getApiKey();
      onChanged();
      return this;
    }
    /**
     * <code>string api_key = 1;</code>
     * @param value The bytes for apiKey to set.
     * @return This builder for chaining.
     */
    public Builder setApiKeyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected before they are stored, matching the check
      // readStringRequireUtf8 makes when parsing. A ByteString stored here is decoded later by
      // getApiKey.
      checkByteStringIsUtf8(value);

      apiKey_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 2, with the same set, clear and byte rules as apiKey_.
     */
    private Object alt_ = "";
    /**
     * <code>string alt = 2;</code>
     * @return The alt.
     */
    @Override
    public String getAlt() {
      Object ref = alt_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        alt_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string alt = 2;</code>
     * @return The bytes for alt.
     */
    @Override
    public ByteString getAltBytes() {
      Object ref = alt_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        alt_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string alt = 2;</code>
     * @param value The alt to set.
     * @return This builder for chaining.
     */
    public Builder setAlt(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      alt_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string alt = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlt() {

      alt_ = getDefaultInstance().getAlt();
      onChanged();
      return this;
    }
    /**
     * <code>string alt = 2;</code>
     * @param value The bytes for alt to set.
     * @return This builder for chaining.
     */
    public Builder setAltBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes must be valid UTF-8 here, just as in every other bytes setter.
      checkByteStringIsUtf8(value);

      alt_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 3, with the same set, clear and byte rules.
     */
    private Object callback_ = "";
    /**
     * <code>string callback = 3;</code>
     * @return The callback.
     */
    @Override
    public String getCallback() {
      Object ref = callback_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        callback_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string callback = 3;</code>
     * @return The bytes for callback.
     */
    @Override
    public ByteString getCallbackBytes() {
      Object ref = callback_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        callback_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string callback = 3;</code>
     * @param value The callback to set.
     * @return This builder for chaining.
     */
    public Builder setCallback(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      callback_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string callback = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCallback() {

      callback_ = getDefaultInstance().getCallback();
      onChanged();
      return this;
    }
    /**
     * <code>string callback = 3;</code>
     * @param value The bytes for callback to set.
     * @return This builder for chaining.
     */
    public Builder setCallbackBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      callback_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 4, with the same set, clear and byte rules.
     */
    private Object quotaUser_ = "";
    /**
     * <code>string quota_user = 4;</code>
     * @return The quotaUser.
     */
    @Override
    public String getQuotaUser() {
      Object ref = quotaUser_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        quotaUser_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string quota_user = 4;</code>
     * @return The bytes for quotaUser.
     */
    @Override
    public ByteString getQuotaUserBytes() {
      Object ref = quotaUser_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        quotaUser_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string quota_user = 4;</code>
     * @param value The quotaUser to set.
     * @return This builder for chaining.
     */
    public Builder setQuotaUser(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      quotaUser_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string quota_user = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearQuotaUser() {

      quotaUser_ = getDefaultInstance().getQuotaUser();
      onChanged();
      return this;
    }
    /**
     * <code>string quota_user = 4;</code>
     * @param value The bytes for quotaUser to set.
     * @return This builder for chaining.
     */
    public Builder setQuotaUserBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      quotaUser_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 6. No builder field exists for number 5, so unknown data can only
     * carry that number.
     */
    private Object fieldMask_ = "";
    /**
     * <code>string field_mask = 6;</code>
     * @return The fieldMask.
     */
    @Override
    public String getFieldMask() {
      Object ref = fieldMask_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        fieldMask_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string field_mask = 6;</code>
     * @return The bytes for fieldMask.
     */
    @Override
    public ByteString getFieldMaskBytes() {
      Object ref = fieldMask_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        fieldMask_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string field_mask = 6;</code>
     * @param value The fieldMask to set.
     * @return This builder for chaining.
     */
    public Builder setFieldMask(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      fieldMask_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string field_mask = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearFieldMask() {

      fieldMask_ = getDefaultInstance().getFieldMask();
      onChanged();
      return this;
    }
    /**
     * <code>string field_mask = 6;</code>
     * @param value The bytes for fieldMask to set.
     * @return This builder for chaining.
     */
    public Builder setFieldMaskBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      fieldMask_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 7, with the same set, clear and byte rules.
     */
    private Object visibilities_ = "";
    /**
     * <code>string visibilities = 7;</code>
     * @return The visibilities.
     */
    @Override
    public String getVisibilities() {
      Object ref = visibilities_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        visibilities_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string visibilities = 7;</code>
     * @return The bytes for visibilities.
     */
    @Override
    public ByteString getVisibilitiesBytes() {
      Object ref = visibilities_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        visibilities_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string visibilities = 7;</code>
     * @param value The visibilities to set.
     * @return This builder for chaining.
     */
    public Builder setVisibilities(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      visibilities_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string visibilities = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearVisibilities() {

      visibilities_ = getDefaultInstance().getVisibilities();
      onChanged();
      return this;
    }
    /**
     * <code>string visibilities = 7;</code>
     * @param value The bytes for visibilities to set.
     * @return This builder for chaining.
     */
    public Builder setVisibilitiesBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      visibilities_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 8, with the same set, clear and byte rules.
     */
    private Object requestReason_ = "";
    /**
     * <code>string request_reason = 8;</code>
     * @return The requestReason.
     */
    @Override
    public String getRequestReason() {
      Object ref = requestReason_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        requestReason_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string request_reason = 8;</code>
     * @return The bytes for requestReason.
     */
    @Override
    public ByteString getRequestReasonBytes() {
      Object ref = requestReason_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        requestReason_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string request_reason = 8;</code>
     * @param value The requestReason to set.
     * @return This builder for chaining.
     */
    public Builder setRequestReason(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      requestReason_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string request_reason = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequestReason() {

      requestReason_ = getDefaultInstance().getRequestReason();
      onChanged();
      return this;
    }
    /**
     * <code>string request_reason = 8;</code>
     * @param value The bytes for requestReason to set.
     * @return This builder for chaining.
     */
    public Builder setRequestReasonBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      requestReason_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 9, with the same set, clear and byte rules.
     */
    private Object apiClient_ = "";
    /**
     * <code>string api_client = 9;</code>
     * @return The apiClient.
     */
    @Override
    public String getApiClient() {
      Object ref = apiClient_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        apiClient_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string api_client = 9;</code>
     * @return The bytes for apiClient.
     */
    @Override
    public ByteString getApiClientBytes() {
      Object ref = apiClient_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        apiClient_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string api_client = 9;</code>
     * @param value The apiClient to set.
     * @return This builder for chaining.
     */
    public Builder setApiClient(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      apiClient_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string api_client = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearApiClient() {

      apiClient_ = getDefaultInstance().getApiClient();
      onChanged();
      return this;
    }
    /**
     * <code>string api_client = 9;</code>
     * @param value The bytes for apiClient to set.
     * @return This builder for chaining.
     */
    public Builder setApiClientBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      apiClient_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 10, with the same set, clear and byte rules.
     */
    private Object userProject_ = "";
    /**
     * <code>string user_project = 10;</code>
     * @return The userProject.
     */
    @Override
    public String getUserProject() {
      Object ref = userProject_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        userProject_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string user_project = 10;</code>
     * @return The bytes for userProject.
     */
    @Override
    public ByteString getUserProjectBytes() {
      Object ref = userProject_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        userProject_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string user_project = 10;</code>
     * @param value The userProject to set.
     * @return This builder for chaining.
     */
    public Builder setUserProject(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      userProject_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string user_project = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserProject() {

      userProject_ = getDefaultInstance().getUserProject();
      onChanged();
      return this;
    }
    /**
     * <code>string user_project = 10;</code>
     * @param value The bytes for userProject to set.
     * @return This builder for chaining.
     */
    public Builder setUserProjectBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      userProject_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 11. It is a string like the others, so any text is accepted here.
     */
    private Object prettyPrint_ = "";
    /**
     * <code>string pretty_print = 11;</code>
     * @return The prettyPrint.
     */
    @Override
    public String getPrettyPrint() {
      Object ref = prettyPrint_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        prettyPrint_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string pretty_print = 11;</code>
     * @return The bytes for prettyPrint.
     */
    @Override
    public ByteString getPrettyPrintBytes() {
      Object ref = prettyPrint_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        prettyPrint_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string pretty_print = 11;</code>
     * @param value The prettyPrint to set.
     * @return This builder for chaining.
     */
    public Builder setPrettyPrint(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      prettyPrint_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string pretty_print = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearPrettyPrint() {

      prettyPrint_ = getDefaultInstance().getPrettyPrint();
      onChanged();
      return this;
    }
    /**
     * <code>string pretty_print = 11;</code>
     * @param value The bytes for prettyPrint to set.
     * @return This builder for chaining.
     */
    public Builder setPrettyPrintBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      prettyPrint_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 12, with the same set, clear and byte rules.
     */
    private Object projectOverride_ = "";
    /**
     * <code>string project_override = 12;</code>
     * @return The projectOverride.
     */
    @Override
    public String getProjectOverride() {
      Object ref = projectOverride_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        projectOverride_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string project_override = 12;</code>
     * @return The bytes for projectOverride.
     */
    @Override
    public ByteString getProjectOverrideBytes() {
      Object ref = projectOverride_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        projectOverride_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string project_override = 12;</code>
     * @param value The projectOverride to set.
     * @return This builder for chaining.
     */
    public Builder setProjectOverride(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      projectOverride_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string project_override = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearProjectOverride() {

      projectOverride_ = getDefaultInstance().getProjectOverride();
      onChanged();
      return this;
    }
    /**
     * <code>string project_override = 12;</code>
     * @param value The bytes for projectOverride to set.
     * @return This builder for chaining.
     */
    public Builder setProjectOverrideBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      projectOverride_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 13, the last field that the builder handles.
     */
    private Object firstPartyReauth_ = "";
    /**
     * <code>string first_party_reauth = 13;</code>
     * @return The firstPartyReauth.
     */
    @Override
    public String getFirstPartyReauth() {
      Object ref = firstPartyReauth_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        firstPartyReauth_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string first_party_reauth = 13;</code>
     * @return The bytes for firstPartyReauth.
     */
    @Override
    public ByteString getFirstPartyReauthBytes() {
      Object ref = firstPartyReauth_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        firstPartyReauth_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string first_party_reauth = 13;</code>
     * @param value The firstPartyReauth to set.
     * @return This builder for chaining.
     */
    public Builder setFirstPartyReauth(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      firstPartyReauth_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string first_party_reauth = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearFirstPartyReauth() {

      firstPartyReauth_ = getDefaultInstance().getFirstPartyReauth();
      onChanged();
      return this;
    }
    /**
     * <code>string first_party_reauth = 13;</code>
     * @param value The bytes for firstPartyReauth to set.
     * @return This builder for chaining.
     */
    public Builder setFirstPartyReauthBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);

      firstPartyReauth_ = value;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the builder's unknown fields completely, unlike mergeFrom, which adds to them.
      // The behaviour is the superclass's, and the override is marked final.
      return super.setUnknownFields(unknownFields);
    }

  }

  // @@protoc_insertion_point(class_scope:google.rpc.context.SystemParameterContext)
  private static final SystemParameterContext DEFAULT_INSTANCE = new SystemParameterContext();

  public static SystemParameterContext getDefaultInstance() {
    // The shared empty message, with every field "". mergeFrom and toBuilder compare against it by
    // identity to skip work.
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser for this type, and the route every parse path takes to the private stream
   * constructor. AbstractParser builds its parseFrom variants on top of the one method defined
   * below.
   */
  private static final Parser<SystemParameterContext>
      PARSER = new AbstractParser<SystemParameterContext>() {
    @Override
    public SystemParameterContext parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each call builds a new message straight from the stream. A failure surfaces through the
      // exceptions that the constructor sets up with the partial message.
      return new SystemParameterContext(input, extensionRegistry);
    }
  };

  public static Parser<SystemParameterContext> parser() {
    // Returns the same parser instance that the static parseFrom methods use.
    return PARSER;
  }

  @Override
  public Parser<SystemParameterContext> getParserForType() {
    // Returns the shared PARSER, so parsing through an instance behaves the same as parsing
    // through the static methods.
    return PARSER;
  }

  @Override
  public SystemParameterContext getDefaultInstanceForType() {
    // Every message of this type returns the one shared empty instance.
    return DEFAULT_INSTANCE;
  }

}
