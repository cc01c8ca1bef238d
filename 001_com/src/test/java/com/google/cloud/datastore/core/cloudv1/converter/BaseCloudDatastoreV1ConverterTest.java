/*
 * Checks that turning a Cloud Datastore v1 lookup into a v3 get request carries the read time of
 * its read options across as epoch microseconds, even with null collaborators and arguments.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.datastore.v1.LookupRequest;
import com.google.datastore.v1.ReadOptions;
import com.google.protobuf.Timestamp;

import org.junit.jupiter.api.Test;

class BaseCloudDatastoreV1ConverterTest {

  @Test
  void aLookupKeepsItsReadTime() throws Exception {
    LookupRequest lookup = LookupRequest.newBuilder()
        .setReadOptions(ReadOptions.newBuilder()
            .setReadTime(Timestamp.newBuilder().setSeconds(1).setNanos(500_000_000)))
        .build();
    // One second plus 500,000,000 nanoseconds gives 1,000,000 + 500,000 = 1,500,000 microseconds,
    // so both the seconds and the nanos must be kept.
    assertEquals(1_500_000L,
        new BaseCloudDatastoreV1Converter(null, null, null)
            .toV3GetRequest(null, lookup, null, "app", "")
            .getReadTimeEpochMicros());
  }
}
