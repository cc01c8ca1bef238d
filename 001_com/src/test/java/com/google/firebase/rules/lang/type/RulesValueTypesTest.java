/*
 * Tests three rules-engine rules: field descriptors of a service come from its permissions, an
 * Undefined without a position converts to the default position, and day truncation of a pre-epoch
 * time keeps its midnight.
 */
package com.google.firebase.rules.lang.type;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.impl.types.value.converter.UndefinedValueConverter;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.firebase.rules.units.TimestampUtil;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.protobuf.Timestamp;

import org.junit.jupiter.api.Test;

/** Service permissions, undefined values and day truncation of the rules engine. */
class RulesValueTypesTest {

  @Test
  void readAndWritePermissionsServeTheMethodsTheyAlias() {
    FieldDescriptor field =
        FieldDescriptor.builder().name("size").type(ExpectedExpressionKind.LIST).build();
    ServiceDescriptor service =
        ServiceDescriptor.builder()
            .service("s")
            .permissions(ImmutableSet.of(
                PermissionDescriptor.builder()
                    .permissionType(Method.StandardMethods.READ)
                    .fields(ImmutableSet.of(field))
                    .build()))
            .build();
    // The only field comes from the READ permission, so it is the service's whole set.
    assertEquals(ImmutableSet.of(field), service.allFieldDescriptors());
    // CREATE gets no fields from a READ permission, so the lookup gives an empty set.
    assertEquals(ImmutableSet.of(), service.fieldDescriptorsFor(ImmutableSet.of(Method.StandardMethods.CREATE)));
  }

  @Test
  void undefinedWithoutAPositionConverts() {
    assertEquals(
        SourcePosition.getDefaultInstance(),
        UndefinedValueConverter.INSTANCE
            .convert(Undefined.newBuilder().setCauseMessage("gone").build())
            .sourcePosition());
  }

  @Test
  void aTimeJustAfterAPre1970MidnightTruncatesToThatMidnight() {
    // -86400 seconds is the midnight one day before the epoch, and 5 nanoseconds later is still
    // that day, so its start is -86400 itself.
    Timestamp time = Timestamp.newBuilder().setSeconds(-86400).setNanos(5).build();
    assertEquals(-86400, TimestampUtil.beginningOfTheDay(time).getSeconds());
  }
}
