/*
 * Moves ServiceDescriptor values to and from protobuf text format. Reading loads one resource per
 * requested service, found next to a reference class under the name serviceFileName gives, parses
 * it into a DescriptorsProto.ServiceDescriptor and converts it with fromProto. Writing converts
 * with toProto and prints the text to a FileObject the caller supplies. Both directions use UTF-8.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Resources;
import com.google.firebase.rules.lang.DescriptorsProto;
import com.google.protobuf.TextFormat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import javax.tools.FileObject;

/**
 * Helper class that provides methods for reading in and writing out .textproto Service descriptors.
 */
public class ServiceDescriptorFileHelper {

  public static final String SERVICE_DESCRIPTORS_PKG = "com.google.firebase.rules.partners.services";

  /**
   * Reads service descriptor .textproto files from resources folder in SERVICE_DESCRIPTORS_PKG.
   *
   * @param referenceClass A class in the same path as the resources.
   * @param services A list of services to load such as "com.google.firebase.rules.Path"
   */
  public static ImmutableSet<ServiceDescriptor> readDescriptors(
      Class<?> referenceClass, ImmutableList<String> services) throws IOException {
    // Throws IllegalArgumentException unless referenceClass sits in exactly
    // SERVICE_DESCRIPTORS_PKG, and a subpackage fails too; resources are resolved relative to that
    // class, so this pins the folder where the .textproto files are looked up.
    Preconditions.checkArgument(referenceClass.getPackage().getName().equals(SERVICE_DESCRIPTORS_PKG));
    ImmutableSet.Builder<ServiceDescriptor> descriptorBuilder = ImmutableSet.builder();
    for (String service : services) {
      // Guava's getResource throws IllegalArgumentException when a service has no matching file.
      // The try-with-resources closes each service's stream before the next one opens, and it does
      // so even when parsing fails.
      try (InputStream inputStream =
              Resources.getResource(referenceClass, serviceFileName(service)).openStream();
          InputStreamReader inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
          BufferedReader bufferedReader = new BufferedReader(inputReader)) {
        descriptorBuilder.add(readSingleDescriptor(bufferedReader));
      }
    }
    // ServiceDescriptor is an AutoValue value type, so a service listed twice yields one entry; an
    // empty services list gives an empty set, but the package check above still runs.
    return descriptorBuilder.build();
  }

  @VisibleForTesting
  static ServiceDescriptor readSingleDescriptor(BufferedReader bufferedReader) throws IOException {
    DescriptorsProto.ServiceDescriptor.Builder newServiceBuilder =
        DescriptorsProto.ServiceDescriptor.newBuilder();
    // A malformed file surfaces as TextFormat.ParseException, which is an IOException. merge adds
    // to the fresh builder made just above, so only this reader's content ends up in the parsed
    // proto.
    TextFormat.getParser().merge(bufferedReader, newServiceBuilder);
    return ServiceDescriptor.fromProto(newServiceBuilder.build());
  }

  public static void writeDescriptor(FileObject fileObject, ServiceDescriptor service)
      throws IOException {
    // Closing the BufferedWriter flushes it. writeSingleDescriptor never flushes on its own, so
    // text printed outside a block like this could stay in the buffer.
    try (OutputStream outputStream = fileObject.openOutputStream();
        OutputStreamWriter outputWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
        BufferedWriter bufferedWriter = new BufferedWriter(outputWriter)) {
      writeSingleDescriptor(bufferedWriter, service);
    }
  }

  @VisibleForTesting
  static void writeSingleDescriptor(BufferedWriter bufferedWriter, ServiceDescriptor service)
      throws IOException {
    TextFormat.Printer printer = TextFormat.printer();
    printer.print(service.toProto(), bufferedWriter);
  }

  public static String serviceFileName(String name) {
    // Replaces every dot with an underscore and appends the extension; for example,
    // com.google.firebase.rules.Path becomes com_google_firebase_rules_Path.textproto.
    return name.replace('.', '_') + ".textproto";
  }
}
