package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken;
import com.google.protobuf.InvalidProtocolBufferException;

/** Encrypts and decrypts query resume tokens. */
public interface FirestoreV1KeystoreClient {

  /** A no-op implementation that leaves tokens unencrypted. */
  FirestoreV1KeystoreClient NO_OP =
      new FirestoreV1KeystoreClient() {
        // Tokens are returned as plain serialized protos, so whoever holds them can read their
        // contents.
        @Override
        public byte[] encrypt(QueryResumeToken token) {
          return token.toByteArray();
        }

        @Override
        public QueryResumeToken decryptQueryResumeToken(byte[] encrypted)
            throws DatastoreException {
          try {
            return QueryResumeToken.parseFrom(encrypted);
          } catch (InvalidProtocolBufferException e) {
            // A token that fails to parse is reported as an internal error, not an invalid
            // argument.
            throw DatastoreExceptionHelper.internalError(e);
          }
        }
      };

  /**
   * Encrypt token into byte[].
   *
   * @throws DatastoreException if encryption fails.
   */
  byte[] encrypt(QueryResumeToken token) throws DatastoreException;

  /**
   * Decrypt query resume token.
   *
   * @throws DatastoreException if bytes are malformed or decryption fails.
   */
  QueryResumeToken decryptQueryResumeToken(byte[] encrypted) throws DatastoreException;
}
