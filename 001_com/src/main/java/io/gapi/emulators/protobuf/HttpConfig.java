/*
 * Turns a protobuf method descriptor into its HTTP binding. create reads the google.api.http
 * option from the wire form of the method options, and fromRule maps the primary rule and each
 * additional binding to an immutable HttpConfig. Each HttpConfig holds the kind, a parsed
 * PathTemplate and the body selector, and none of its templates starts with "/".
 */
package io.gapi.emulators.protobuf;

import com.google.api.AnnotationsProto;
import com.google.api.HttpRule;
import com.google.api.pathtemplate.PathTemplate;
import com.google.api.pathtemplate.ValidationException;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

/**
 * The HTTP binding of a gRPC method, read from its {@code google.api.http} option: the HTTP
 * method, the path template (without its leading "/"), the request field that the body fills, and
 * any additional bindings.
 *
 * <p>A method without the option gets the default binding {@code POST /<service>/<method>} with
 * the whole request in the body.
 */
public final class HttpConfig {
  /** The HTTP method of a binding; a custom method never matches a standard request. */
  public enum HttpKind {
    GET,
    PUT,
    POST,
    DELETE,
    PATCH,
    CUSTOM,
  }

  private final HttpKind httpKind;
  private final PathTemplate pathTemplate;
  private final String body;
  /**
   * For a primary binding this holds the option's additional_bindings; a binding built from an
   * additional binding always gets an empty list, so nested additional bindings are not kept.
   */
  private final ImmutableList<HttpConfig> additionalBindings;

  private HttpConfig(
      HttpKind httpKind,
      PathTemplate pathTemplate,
      String body,
      ImmutableList<HttpConfig> additionalBindings) {
    this.httpKind = httpKind;
    this.pathTemplate = pathTemplate;
    this.body = body;
    this.additionalBindings = additionalBindings;
  }

  /**
   * Returns the binding of {@code method}.
   *
   * @throws ValidationException if a path in the option is not a valid template
   */
  public static HttpConfig create(MethodDescriptor method) {
    HttpRule rule = httpRule(method);
    // With no option, the default uses the service's full name: service "pkg.Library" and method
    // "GetBook" give the template "pkg.Library/GetBook", which already has no leading "/".
    if (rule == null) {
      return new HttpConfig(
          HttpKind.POST,
          PathTemplate.create(method.getService().getFullName() + "/" + method.getName()),
          "*",
          ImmutableList.of());
    }
    ImmutableList.Builder<HttpConfig> additional = ImmutableList.builder();
    // The additional bindings are converted first so that the primary HttpConfig can be built with
    // the finished immutable list.
    for (HttpRule binding : rule.getAdditionalBindingsList()) {
      additional.add(fromRule(binding, ImmutableList.of()));
    }
    return fromRule(rule, additional.build());
  }

  private static HttpConfig fromRule(HttpRule rule, ImmutableList<HttpConfig> additional) {
    HttpKind kind;
    String path;
    switch (rule.getPatternCase()) {
      case GET:
        kind = HttpKind.GET;
        path = rule.getGet();
        break;
      case PUT:
        kind = HttpKind.PUT;
        path = rule.getPut();
        break;
      case POST:
        kind = HttpKind.POST;
        path = rule.getPost();
        break;
      case DELETE:
        kind = HttpKind.DELETE;
        path = rule.getDelete();
        break;
      case PATCH:
        kind = HttpKind.PATCH;
        path = rule.getPatch();
        break;
      case CUSTOM:
        kind = HttpKind.CUSTOM;
        path = rule.getCustom().getPath();
        break;
      default:
        // PATTERN_NOT_SET lands here, since a rule without a pattern has no path to match.
        throw new ValidationException("HTTP rule has no path: %s", rule);
    }
    // Request paths are matched without their leading "/", so templates are kept the same way.
    if (path.startsWith("/")) {
      path = path.substring(1);
    }
    // PathTemplate.create throws ValidationException for a malformed path, and create does not
    // catch it; the body string is kept as written, "" when the rule sets none.
    return new HttpConfig(kind, PathTemplate.create(path), rule.getBody(), additional);
  }

  /** Returns the method's http rule, or null when it has none. */
  private static HttpRule httpRule(MethodDescriptor method) {
    // The option is read from its wire form. The checked-in descriptors declare google.api.http
    // on their own options type, so neither form of the extension object can look it up, while
    // the field number and the HttpRule encoding are the same everywhere.
    try {
      // Parsing the serialized options as an UnknownFieldSet turns every field, extensions
      // included, into raw numbered fields. getField yields an empty Field when the number is
      // absent, so values is then empty rather than null.
      List<ByteString> values =
          UnknownFieldSet.parseFrom(method.getOptions().toByteString())
              .getField(AnnotationsProto.HTTP_FIELD_NUMBER)
              .getLengthDelimitedList();
      // A repeated non-repeated field keeps its last value, as the protobuf parsers do.
      return values.isEmpty() ? null : HttpRule.parseFrom(values.get(values.size() - 1));
    } catch (InvalidProtocolBufferException e) {
      // Raised when the bytes do not parse, either as options or as an HttpRule.
      throw new ValidationException("Unreadable http option of %s", method.getFullName());
    }
  }

  public HttpKind httpKind() {
    return httpKind;
  }

  public PathTemplate pathTemplate() {
    return pathTemplate;
  }

  /** Returns the request field that the body fills, "*" for the whole request, "" for none. */
  public String body() {
    return body;
  }

  public boolean hasBody() {
    // False only for the empty string, so both "*" and a named field count as a body.
    return !body.isEmpty();
  }

  /** Returns true when the body fills every request field that the path does not bind. */
  public boolean bodyCapturesAllUnbound() {
    return body.equals("*");
  }

  public ImmutableList<HttpConfig> additionalBindings() {
    return additionalBindings;
  }

  @Override
  public String toString() {
    // The body part is added only when hasBody is true, so a binding without a body prints just
    // its kind and template.
    return httpKind + " " + pathTemplate + (hasBody() ? " body=" + body : "");
  }
}
