/*
 * Turns an internal Cursor into a V3 CompiledCursor proto. An empty cursor becomes the default
 * instance. A raw-index cursor fills an absolute position with its raw key bytes. A regular cursor
 * fills a postfix position with the entity key (converted by AppEngV3ResourceRefFromRepConverter)
 * and property-name/value pairs (converted by AppEngV3IndexValueFromRepConverter). Both non-empty
 * kinds copy the before flag and a before-ascending flag derived from the first sort direction;
 * the singleton holds no state.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * Singleton class that converts from {@link Cursor} types to AppEngV3 DatastoreV3Pb cursor types.
 */
public class AppEngV3QueryFromRepConverter {
  public static final AppEngV3QueryFromRepConverter INSTANCE =
      new AppEngV3QueryFromRepConverter();

  private AppEngV3QueryFromRepConverter() {}

  public DatastoreV3Pb.CompiledCursor convertCursor(
      Cursor cursor, @Nullable Direction firstSortOrder) throws InvalidConversionException {
    // Checked before the kind tests, so an empty cursor returns the default instance and neither
    // position message is created.
    if (cursor.equals(Cursor.EMPTY)) {
      return DatastoreV3Pb.CompiledCursor.getDefaultInstance();
    }
    if (cursor.isRawIndex()) {
      DatastoreV3Pb.CompiledCursor apiCursor = new DatastoreV3Pb.CompiledCursor();
      OnestoreEntity.IndexPosition apiRawIndexCursor = apiCursor.getMutableAbsolutePosition();
      byte[] rawIndexKey = cursor.rawIndexKey();
      // A null raw key leaves the key unset while the before flags are still written.
      if (rawIndexKey != null) {
        apiRawIndexCursor.setKeyAsBytes(rawIndexKey);
      }
      apiRawIndexCursor.setBefore(cursor.before());
      apiRawIndexCursor.setBeforeAscending(
          convertBeforeAndFirstOrderByDirectionToBeforeAscending(cursor.before(), firstSortOrder));
      return apiCursor;
    } else if (cursor.isRegular()) {
      DatastoreV3Pb.CompiledCursor apiCursor = new DatastoreV3Pb.CompiledCursor();
      OnestoreEntity.IndexPostfix apiPostfixCursor = apiCursor.getMutablePostfixPosition();
      EntityRef key = cursor.key();
      // Without a key the postfix position carries only index values and flags.
      if (key != null) {
        apiPostfixCursor.setKey(
            AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRef(key));
      }
      ImmutableList<PropertyPath> propertyPaths = cursor.propertyPaths();
      ImmutableList<IndexValue> indexValues = cursor.indexValues();
      // The loop is bounded by indexValues, so propertyPaths must have at least as many entries; a
      // shorter list makes get throw IndexOutOfBoundsException.
      for (int index = 0; index < indexValues.size(); index++) {
        PropertyPath propertyPath = propertyPaths.get(index);
        IndexValue indexValue = indexValues.get(index);
        // The property path is flattened into a single name string, since the V3 pair holds a
        // plain name.
        String apiPropertyName = propertyPath.asPropertyNameWithDelimiterAmbiguity().string();
        OnestoreEntity.PropertyValue apiIndexValue =
            AppEngV3IndexValueFromRepConverter.INSTANCE.convertIndexValue(indexValue);
        OnestoreEntity.IndexPostfix_IndexValue apiPair =
            new OnestoreEntity.IndexPostfix_IndexValue()
                .setPropertyName(apiPropertyName)
                .setValue(apiIndexValue);
        apiPostfixCursor.addIndexValue(apiPair);
      }
      apiPostfixCursor.setBefore(cursor.before());
      apiPostfixCursor.setBeforeAscending(
          convertBeforeAndFirstOrderByDirectionToBeforeAscending(cursor.before(), firstSortOrder));
      return apiCursor;
    } else {
      // Reached only for a non-empty cursor that is neither raw-index nor regular.
      throw new AssertionError();
    }
  }

  private static boolean convertBeforeAndFirstOrderByDirectionToBeforeAscending(
      boolean before, @Nullable Direction firstOrderByDirection) {
    // XOR of the two flags: before=true with DESCENDING gives false, before=true with ASCENDING or
    // null gives true, before=false with DESCENDING gives true, and before=false with ASCENDING
    // gives false.
    return before ^ (firstOrderByDirection == Direction.DESCENDING);
  }
}
