package com.google.firebase.rules.partners.services.firebasestorage;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.partners.generator.PartnerService;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

/**
 * Definitions of the contexts for the firebase.storage service.
 */
@PartnerService(service = "firebase.storage")
public final class FirebaseStorageService {

  /**
   * Holds only nested context types and is never instantiated.
   */
  private FirebaseStorageService() {}

  /**
   * Members shared by every firebase.storage method. Each method's converter reads path and
   * request from here and sends debug and Firestore calls back through it.
   */
  public interface FirebaseStorageContext {

    /**
     * The path being evaluated.
     */
    ExpressionPathValue path();
    /**
     * The request being evaluated.
     */
    ExpressionMapValue request();
    /**
     * Debugs a value of any type.
     * @param any The value to debug.
     */
    ExpressionValue debug(ExpressionValue any);
    /**
     * Load a document using the given path.
     *
     * @param path          The path of the document.
     * @param sourcePosition The position in the ruleset where this function was called.
     * @return the document.
     */
    ListenableFuture<ExpressionValue> firestoreGet(
        ExpressionPathValue path, SourcePosition sourcePosition);

    /**
     * Check to see if the document at the given path exists.
     *
     * @param path          The path of the document.
     * @param sourcePosition The position in the ruleset where this function was called.
     * @return whether the document exists.
     */
    ListenableFuture<ExpressionValue> firestoreExists(
        ExpressionPathValue path, SourcePosition sourcePosition);
  }

  /**
   * Methods that act on one existing object also expose that object, loaded asynchronously, as
   * "resource".
   */
  public interface FirebaseStorageResourceContext extends FirebaseStorageContext {
    /**
     * The current resource of your rule, loaded asynchronously.
     */
    ListenableFuture<ExpressionValue> resource();
  }

  public interface FirebaseStorageCreateContext extends FirebaseStorageResourceContext {

  }

  public interface FirebaseStorageGetContext extends FirebaseStorageResourceContext {

  }

  public interface FirebaseStorageUpdateContext extends FirebaseStorageResourceContext {

  }

  public interface FirebaseStorageDeleteContext extends FirebaseStorageResourceContext {

  }

  /**
   * List has no single resource, so it extends the base context instead of the resource context.
   */
  public interface FirebaseStorageListContext extends FirebaseStorageContext {

  }
}
