/*
 * Tracks the total serialized size of values on an evaluation stack, counting each value object
 * once however often it is pushed; counting is by identity, so equal but separate values each
 * count.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.IdentityHashMap;

public class StackSizeMonitor {
    private long totalStackSize;

    private final IdentityHashMap<ExpressionValue, Integer> refCounts = new IdentityHashMap<>();

    public StackSizeMonitor() {
        this.totalStackSize = 0;
    }

    /**
     * Only for a value currently counted, since an unknown one makes unboxing throw
     * NullPointerException. Example: a 10-byte value pushed twice adds 10 once; the first pop
     * lowers its count, the second subtracts 10.
     */
    void valuePopped(ExpressionValue expressionValue) {
        int refCount = refCounts.get(expressionValue).intValue();
        if (refCount == 1) {
            refCounts.remove(expressionValue);
            totalStackSize -= expressionValue.getSerializedSize();
        } else {
            refCounts.put(expressionValue, refCount - 1);
        }
    }

    void valuePushed(ExpressionValue expressionValue) {
        Integer refCount = refCounts.get(expressionValue);
        if (refCount == null) {
            refCounts.put(expressionValue, 1);
            totalStackSize += expressionValue.getSerializedSize();
        } else {
            refCounts.put(expressionValue, refCount + 1);
        }
    }

    long getTotalStackSize() {
        return totalStackSize;
    }
}
