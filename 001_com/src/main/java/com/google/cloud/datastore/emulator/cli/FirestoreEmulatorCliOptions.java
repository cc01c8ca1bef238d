/*
 * Parses the Firestore emulator's command line with JCommander into this object's public fields.
 * After parsing, info flags are checked in order (help, then version, then licenses), and each one
 * prints its output and ends the process with status 0. A first positional argument of "create"
 * also exits 0. Otherwise the filled object is returned with defaults for any option not given.
 */
package com.google.cloud.datastore.emulator.cli;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;
import com.google.common.io.Resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Sets "=" as the separator between an option name and its value, as in --port=9000.
 */
@Parameters(separators = "=")
public final class FirestoreEmulatorCliOptions {
  /**
   * Printed as is by --version.
   */
  private static final String VERSION_STRING = "cloud-firestore-emulator 1.14.4";

  public static FirestoreEmulatorCliOptions parse(String[] args) throws IOException {
    FirestoreEmulatorCliOptions cli = new FirestoreEmulatorCliOptions();
    JCommander jc = new JCommander();
    jc.setProgramName("cloud-firestore-emulator");
    jc.addObject(cli);
    // JCommander throws a ParameterException for unknown options or values it cannot convert, for
    // example a non-numeric --port.
    jc.parse(args);

    // Checked first, so --help wins when --version or --licenses is also given.
    if (cli.help) {
      jc.usage();
      System.exit(0);
    }

    if (cli.version) {
      System.out.println(VERSION_STRING);
      System.exit(0);
    }

    if (cli.licenses) {
      // The resource name has no leading slash, so it is looked up relative to this class's
      // package. A read failure surfaces as the IOException that parse declares.
      System.out.println(
          Resources.toString(
              FirestoreEmulatorCliOptions.class.getResource("FIRESTORE_EMULATOR_LICENSES"),
              StandardCharsets.UTF_8));
      System.exit(0);
    }

    // Only the first positional argument is checked: "create x" exits, but "x create" goes on.
    if (!cli.arg.isEmpty() && cli.arg.get(0).equals("create")) {
      // When passed `create` as the command, treat it as success and exit.
      System.exit(0);
    }

    return cli;
  }

  /**
   * help = true tells JCommander to skip required-parameter checks when this flag is present.
   */
  @Parameter(
      names = "--help",
      help = true,
      description = "Print usage and exit")
  private boolean help = false;

  @Parameter(
      names = "--version",
      description = "Print version and exit")
  private boolean version = false;

  @Parameter(
      names = "--licenses",
      description = "Print open-source dependencies and licenses, then exit")
  private boolean licenses = false;

  @Parameter(
      names = "--host",
      description = "The address to bind to on the local machine")
  public String host = "localhost";

  /**
   * Used when --port is absent. JCommander converts the text to int.
   */
  @Parameter(
      names = "--port",
      description = "The port number to listen to on the local machine")
  public int port = 8080;

  /**
   * Stays null when the option is not given.
   */
  @Parameter(
      names = "--functions_emulator",
      description = "The HTTP host and port of the Functions Emulator. (e.g. localhost:9002)")
  @Nullable public String functionsEmulatorHostAndPort = null;

  @Parameter(
      names = "--seed_from_export",
      description =
          "Local filesystem path to a Cloud Firestore export "
              + "(e.g., '/home/foo/firestore_export/2019-10-22T19:41:32_89121.overall_export_metadata')")
  @Nullable public String seedFromExport = null;

  @Parameter(
      names = {"--webchannel_port"},
      description = "The port number to bind for WebChannel traffic")
  @Deprecated
  public Integer webchannelPort = null;

  @Parameter(names = "--rules", description = "Cloud Firestore rules file")
  public String rulesFile = null;

  /**
   * hidden = true keeps this option out of jc.usage() output.
   */
  @Parameter(names="--testing", hidden = true)
  private boolean testing = false;

  /**
   * Also hidden from usage output, and stays null unless passed.
   */
  @Parameter(names = "--project_id", hidden = true)
  private String projectId = null;

  /**
   * A Parameter with no names collects every positional argument in order.
   */
  @Parameter(description = "<ignored>")
  private List<String> arg = new ArrayList<>();
}
