/*
 * Value type naming a resource held by another service as a service name plus an ordered list of
 * ids; AutoValue equality makes two refs with the same service and ids equal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/**
 * A reference to something that lives in another service.
 */
@AutoValue
public abstract class OtherServiceResourceRef implements ResourceRef {

    /**
     * Shared instance with no ids.
     */
    public static final OtherServiceResourceRef EMPTY = create("", ImmutableList.of());

    public abstract String service();

    public abstract ImmutableList<String> ids();

    public static OtherServiceResourceRef create(String service, ImmutableList<String> ids) {
        return new AutoValue_OtherServiceResourceRef(service, ids);
    }

}
