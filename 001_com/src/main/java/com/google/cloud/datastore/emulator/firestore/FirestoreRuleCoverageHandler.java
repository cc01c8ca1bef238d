/*
 * Serves the rule coverage report as an HTML page over HTTP. The only method of the
 * FirestoreEmulator service that is registered is GetRuleCoverage; when it returns a
 * RuleCoverageReport, generateHtml prints the report as JSON into a template loaded from the
 * classpath. Failures are rendered through a second, error template. Both templates are read once,
 * in create, and reused for every request, so the shared handler keeps no per-request state.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.html.HtmlEscapers;
import com.google.common.io.Resources;
import com.google.firestore.emulator.v1.FirestoreEmulatorGrpc;
import com.google.firestore.emulator.v1.FirestoreEmulatorProto;
import com.google.firestore.emulator.v1.RuleCoverageReport;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import io.gapi.emulators.grpc.JsonFormat;
import io.grpc.Status;
import io.grpc.StatusException;
import io.netty.channel.ChannelHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Handler for generating an HTML report for Firestore Security Rule test coverage.
 *
 * <p>Implemented by loading a provided HTML template file and populating it with the report as
 * JSON.
 *
 * <p>A single service is supported, the generated output is based on the coverage report produced
 * by {@code getRuleCoverage()}.
 */
@ChannelHandler.Sharable
public class FirestoreRuleCoverageHandler extends HttpHtmlAdapter<RuleCoverageReport> {
  private static final String RESOURCES_ROOT =
      "com/google/cloud/datastore/emulator/impl/rules/resources/";

  @VisibleForTesting
  static final Descriptors.ServiceDescriptor DESCRIPTOR =
      FirestoreEmulatorProto.getDescriptor().findServiceByName("FirestoreEmulator");

  // Ignores every FirestoreEmulator method except GetRuleCoverage.
  @VisibleForTesting
  static final Pattern SERVICE_IGNORE_PATTERN =
      Pattern.compile(".*FirestoreEmulator(?!\\.GetRuleCoverage).*$");

  private final RuleCoverageReportPage reportTemplate;
  private final ErrorPage errorTemplate;

  public FirestoreRuleCoverageHandler(
      RuleCoverageReportPage reportTemplate,
      ErrorPage errorPage,
      FirestoreEmulatorGrpc.FirestoreEmulatorStub firestoreEmulatorv1Stub) {
    this.reportTemplate = reportTemplate;
    this.errorTemplate = errorPage;
    // The ignore pattern uses a negative lookahead: a name such as
    // FirestoreEmulator.SetSecurityRules matches and is ignored, while
    // FirestoreEmulator.GetRuleCoverage fails the lookahead at its one occurrence of
    // FirestoreEmulator and stays registered.
    addService(DESCRIPTOR, firestoreEmulatorv1Stub, SERVICE_IGNORE_PATTERN);
  }

  /**
   * Reads both templates from the classpath up front, so a missing or unreadable resource fails
   * here with an exception instead of on the first request.
   */
  public static FirestoreRuleCoverageHandler create(
      FirestoreEmulatorGrpc.FirestoreEmulatorStub firestoreEmulatorv1Stub) throws IOException {
    return new FirestoreRuleCoverageHandler(
        RuleCoverageReportPage.create(), ErrorPage.create(), firestoreEmulatorv1Stub);
  }

  @Override
  protected String generateHtml(RuleCoverageReport message) throws StatusException {
    try {
      return this.reportTemplate.build(message);
    } catch (InvalidProtocolBufferException e) {
      // A report that cannot be printed as JSON becomes an INTERNAL status; this is the only
      // StatusException generateHtml throws.
      throw Status.INTERNAL.withCause(e).asException();
    }
  }

  @Override
  protected String formatError(Status status) {
    return errorTemplate.build(status);
  }

  /**
   * Names are resolved under RESOURCES_ROOT on the classpath, and the file is decoded as UTF-8.
   */
  private static String loadFile(String fileName) throws IOException {
    return Resources.toString(
        Resources.getResource(RESOURCES_ROOT + fileName), StandardCharsets.UTF_8);
  }

  static class RuleCoverageReportPage {
    private static final JsonFormat.Printer JSON_PRINTER = JsonFormat.printer().escapingHtml();

    private final String template;

    private RuleCoverageReportPage(String template) {
      this.template = template;
    }

    public static RuleCoverageReportPage create() throws IOException {
      return new RuleCoverageReportPage(loadFile("rulecoverage.html"));
    }

    public String build(RuleCoverageReport report) throws InvalidProtocolBufferException {
      String jsonData = JSON_PRINTER.print(report);

      // String.replace substitutes every literal occurrence of the placeholder, so the template
      // may embed the JSON more than once; a template without the placeholder is returned
      // unchanged.
      return this.template.replace("$JSON_DATA$", jsonData);
    }
  }

  static class ErrorPage {
    private final String template;

    private ErrorPage(String template) {
      this.template = template;
    }

    public static ErrorPage create() throws IOException {
      return new ErrorPage(loadFile("error.html"));
    }

    public String build(Status status) {
      // The HTTP code comes from toHttpCode applied to the gRPC code, and the code's enum name,
      // such as NOT_FOUND, fills the name slot.
      String errorCode = Integer.toString(toHttpCode(status.getCode()));
      String errorName = status.getCode().name();
      // A status without a description still yields a page with a readable message.
      String errorMessage =
          status.getDescription() != null ? status.getDescription() : "No description provided";

      // The code and the name come from an int and an enum constant name; only the free-text
      // message is HTML-escaped before it is inserted.
      return template
          .replace("$ERROR_CODE$", errorCode)
          .replace("$ERROR_NAME$", errorName)
          .replace("$ERROR_MESSAGE$", HtmlEscapers.htmlEscaper().escape(errorMessage));
    }
  }
}
