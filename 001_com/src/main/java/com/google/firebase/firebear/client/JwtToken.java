package com.google.firebase.firebear.client;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.io.BaseEncoding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

public class JwtToken {

    private static final int HEADER_INDEX = 0;
    private static final int PAYLOAD_INDEX = 1;
    private static final int SIGNATURE_INDEX = 2;
    private static final char JWT_SEGMENT_SEPARATOR = '.';
    private static final String KEY_ID_HEADER = "kid";

    // Json payload keys
    private static final String ISSUER = "iss";
    private static final String ISSUED_AT = "iat";
    private static final String EXPIRATION = "exp";
    private static final String AUDIENCE = "aud";
    private static final String SUBJECT = "sub";

    // The content of the accompanying JWT in a struct format.
    private final JsonObject payload;

    // The content of the header of JWT in struct format, which contains metadata about the token.
    private final JsonObject header;

    // The signature bytes in decoded format.
    private final byte[] signature;

    private final JsonHelper payloadJsonHelper;
    private final JsonHelper headerJsonHelper;

    // The token signature base. The base string is composed by concatenating of encoded token
    // header and encoded token payload with a '.' as token segment separator.
    private final String baseString;

    private static final BaseEncoding BASE_64_URL = BaseEncoding.base64Url();

    public JwtToken(
        JsonObject payload, JsonObject header, byte[] signature, String baseString) {
      this.payload = Preconditions.checkNotNull(payload);
      this.header = Preconditions.checkNotNull(header);
      this.signature = Preconditions.checkNotNull(signature);
      this.payloadJsonHelper = JsonHelper.forObject(payload);
      this.headerJsonHelper = JsonHelper.forObject(header);
      this.baseString = baseString;
    }

    /**
     * Returns the content of JWT in the struct format.
     */
    public JsonObject getPayload() {
      return payload;
    }

    /**
     * Returns the header of the token in the struct format, which is the first component in the three
     * components of the token.
     */
    public JsonObject getHeader() {
      return header;
    }

    /**
     * Returns the bytes of the signature of the token.
     */
    public byte[] getSignature() {
      return signature;
    }

    /**
     * These claim getters return null when the claim is absent or has the wrong JSON type, so
     * callers must check before use.
     */
    public String getIssuer() {
      return payloadJsonHelper.getParamAsString(ISSUER);
    }

    public Instant getIssuedAtInstant() {
      return payloadJsonHelper.getParamAsJavaInstant(ISSUED_AT);
    }

    public Instant getExpiresAtInstant() {
      return payloadJsonHelper.getParamAsJavaInstant(EXPIRATION);
    }

    public String getAudience() {
      return payloadJsonHelper.getParamAsString(AUDIENCE);
    }

    public String getSubject() {
      return payloadJsonHelper.getParamAsString(SUBJECT);
    }

    public String getKeyId() {
      return headerJsonHelper.getParamAsString(KEY_ID_HEADER);
    }

    public String getBaseString() {
      return baseString;
    }

    /**
     * Returns the JwtToken instance which would be built from the provided serialized JWT.
     */
    public static JwtToken deserialize(CharSequence jwtToken) throws JwtVerificationException {

      // JWT token is of format: [Base 64 url]header.[Base 64 url]payload.[Base 64 url]signature
      ImmutableList<String> splitTokens =
          ImmutableList.copyOf(Splitter.on(JWT_SEGMENT_SEPARATOR).split(jwtToken));
      // Splitter keeps empty segments, so "a..c" still counts as three parts and "a.b" or
      // "a.b.c.d" is rejected here before any decoding.
      if (splitTokens.size() != 3) {
        throw new JwtVerificationException("Invalid JWT Token. The JWT Token " +
            "should consist of three parts separated by dot.", JwtVerificationException.Reason.INVALID);
      }
      

      String encodedHeader = splitTokens.get(HEADER_INDEX);
      String encodedPayload = splitTokens.get(PAYLOAD_INDEX);
      String encodedSignature = splitTokens.get(SIGNATURE_INDEX);

      JsonObject header;
      JsonObject payload;
      byte[] signatureBytes;
      
      // Each segment is decoded in its own try so the error names which part failed; gson throws
      // IllegalStateException when the JSON is valid but not an object, and the decoder throws
      // IllegalArgumentException on characters outside the URL-safe alphabet.
      try {
        header = base64ToJson(encodedHeader);
      } catch (JsonSyntaxException | IllegalStateException
           | IllegalArgumentException | CharacterCodingException e) {
        throw new JwtVerificationException("Invalid Json jwt header",
            JwtVerificationException.Reason.INVALID);
      }
      
      try {
        payload = base64ToJson(encodedPayload);
      } catch (JsonSyntaxException | IllegalStateException
           | IllegalArgumentException | CharacterCodingException e) {
        throw new JwtVerificationException("Invalid Json jwt payload",
            JwtVerificationException.Reason.INVALID);
      }

      // A malformed signature is reported as BAD_SIGNATURE rather than INVALID, and unlike the
      // header and payload cases the cause is kept.
      try {
        signatureBytes = BASE_64_URL.decode(encodedSignature);
      }catch(IllegalArgumentException e) {
          throw new JwtVerificationException("Failed to validate signature.", e,
           JwtVerificationException.Reason.BAD_SIGNATURE);
      }
      
      // The base string is rebuilt from the still-encoded header and payload, exactly as they
      // appeared in the token, because a signature check must run over those original bytes and
      // not over re-serialized JSON.
      return new JwtToken(
          payload,
          header,
          signatureBytes,
          encodedHeader + JWT_SEGMENT_SEPARATOR + encodedPayload);
    }

    private static JsonObject base64ToJson(String base64EncodedString)
        throws JsonSyntaxException, CharacterCodingException, IllegalArgumentException {
      // Invalid UTF-8 does not throw here; this String constructor substitutes replacement
      // characters, and parsing then decides whether the result is usable.
      String jsonContent =
          new String(BASE_64_URL.decode(base64EncodedString), StandardCharsets.UTF_8);
      return JsonParser.parseString(jsonContent).getAsJsonObject();
    }
  }
