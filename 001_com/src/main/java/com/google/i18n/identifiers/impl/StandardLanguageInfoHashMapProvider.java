package com.google.i18n.identifiers.impl;

import com.google.common.collect.Maps;
import com.google.common.flogger.GoogleLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Provides the likely subtags map read from a reader.
 */
class StandardLanguageInfoHashMapProvider implements Provider<Map<String, String>> {
  private final Reader reader;
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  @Inject
  public StandardLanguageInfoHashMapProvider(@Named("LanguageInfo") Reader reader) {
    this.reader = reader;
  }

  /**
   * Reads the data line by line. Empty lines and lines starting with '#' are ignored.
   * Every other line is taken as a pair separated by ';', the first part being the minimal
   * form used as key and the second the maximal form.
   */
  @Override
  public Map<String, String> get() {
    HashMap<String, String> map = Maps.newHashMap();
    BufferedReader bufferedReader = new BufferedReader(reader);
    try {
      String line;
      while (null != (line = bufferedReader.readLine())) {
        line = line.trim();
        if (line.isEmpty() || line.charAt(0) == '#') {
          continue;
        }
        int i = line.indexOf(';');

        // The whole line was already trimmed, so only whitespace just before ';' stays in the key.
        // For example, en;en-Latn-US maps en to en-Latn-US.
        String minimal = line.substring(0, i);
        String maximal = line.substring(i + 1).trim();
        // For a duplicate key, the later line wins.
        map.put(minimal, maximal);
      }
    } catch (IOException e) {
      // After a read error, the entries read so far are still returned.
      logger.atSevere().withCause(e).log("Exception reading language info");
    } finally {
      try {
        // This also closes the reader passed in by the caller.
        bufferedReader.close();
      } catch (IOException ignored) {
      }
    }
    return Collections.unmodifiableMap(map);
  }
}
