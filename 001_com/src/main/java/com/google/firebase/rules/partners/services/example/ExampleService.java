/*
 * Declares the firebase.example service, whose get and create contexts share BaseContext and are
 * turned into rule contexts by the converters.
 */
package com.google.firebase.rules.partners.services.example;

import com.google.firebase.rules.partners.generator.PartnerService;

@PartnerService(service = "firebase.example")
public final class ExampleService {

  public interface GetContext extends BaseContext {}

  public interface CreateContext extends BaseContext {}

  private ExampleService() {}
}
