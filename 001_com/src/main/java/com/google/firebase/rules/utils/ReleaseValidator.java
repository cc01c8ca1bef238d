/*
 * Checks the executables of a release against the size cap in the service limits. When the total
 * is too large, the failure goes through the supplied Validator, with the limit as the message
 * argument.
 */
package com.google.firebase.rules.utils;

import com.google.firebase.rules.ReleaseImage;
import com.google.firebase.rules.server.limits.FirebaseRulesServiceLimits;
import com.google.firebase.rules.validations.FirebaseRulesMessages;
import com.google.firebase.rules.validations.ValidationException;
import com.google.firebase.rules.validations.Validator;

import java.util.List;

public class ReleaseValidator {

  private final Validator validator;
  private final FirebaseRulesServiceLimits limits;

  public ReleaseValidator(Validator validator, FirebaseRulesServiceLimits limits) {
    this.validator = validator;
    this.limits = limits;
  }

  /**
   * Compares the total serialized size of the executables with the current limits set in
   * `FirebaseRulesServiceLimits`.
   */
  public void checkReleaseExecutableSize(List<ReleaseImage.Executable> executables)
      throws ValidationException {
    // Adds up each executable's serialized proto size. An empty list sums to 0, which passes
    // whenever the limit is positive.
    int totalSize = executables.stream().mapToInt(ReleaseImage.Executable::getSerializedSize).sum();
    // The comparison is strict, so with a limit of 1000 a total of 999 passes but a total of 1000
    // fails.
    validator.checkArgument(
        totalSize < limits.maxReleaseExecutableSize(),
        FirebaseRulesMessages.RELEASE_IMAGE_SIZE_EXCEED_LIMIT,
        Integer.toString(limits.maxReleaseExecutableSize()));
  }
}
