/*
 * Serves the reads a rules evaluation makes by fetching rows from one LocalEntityStore.ReadView
 * and converting each into a ReadResult. Single-key reads and existence checks both go through
 * batchRead. batchRead asks the view once for the whole key set, then converts the rows in the
 * set's iteration order.
 */
package com.google.cloud.datastore.emulator.impl.storage;

import com.google.cloud.datastore.core.auth.rules.RulesAuthorizer;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.emulator.impl.util.EntityReadResult;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

public class FirestoreEmulatorReadHandler implements RulesAuthorizer.ReadHandler {

  private final FirestoreEmulatorConverters converters;

  private final LocalEntityStore.ReadView readView;

  public FirestoreEmulatorReadHandler(
      FirestoreEmulatorConverters converters, LocalEntityStore.ReadView readView) {
    this.converters = converters;
    this.readView = readView;
  }

  @Override
  public ReadResult exists(EntityRef key) throws DatastoreException {
    return read(key);
  }

  @Override
  public ReadResult read(EntityRef key) throws DatastoreException {
    // batchRead returns one result per key, so getOnlyElement receives a one-element list.
    return Iterables.getOnlyElement(batchRead(ImmutableSet.of(key)));
  }

  public ImmutableList<ReadResult> batchRead(ImmutableSet<EntityRef> keys)
      throws DatastoreException {
    // The ReadView contract puts every requested key in the map, so each lookup below finds its
    // row.
    ImmutableMap<EntityRef, EntityReadResult> rows = readView.get(keys);
    return keys.stream()
        .map(
            (EntityRef ref) -> {
              EntityReadResult row = rows.get(ref);
              return converters.rowToReadResult(row);
            })
        .collect(ImmutableList.toImmutableList());
  }
}
