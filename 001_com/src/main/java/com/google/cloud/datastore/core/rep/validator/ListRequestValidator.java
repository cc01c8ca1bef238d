/*
 * Rejects List requests whose page size is negative, through the shared INSTANCE; a page size of
 * zero passes, and no other field is checked.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.ListRequest;

/**
 * Singleton that validates the contents of List requests.
 */
public class ListRequestValidator {

  public static final ListRequestValidator INSTANCE = new ListRequestValidator();

  private ListRequestValidator() {}

  public void validate(ListRequest listRequest) throws ValidationException {
    if (listRequest.pageSize() < 0) {
      throw new ValidationException("Negative values for page_size are invalid.");
    }
  }
}
