/*
 * Maps named context kinds to fixed protobuf enum numbers and back. Each constant stores its
 * number in value, which getNumber returns. forNumber and the lite value map turn a number back
 * into a constant. getValueDescriptor and valueOf pair constants with the values of the first enum
 * type in the ContextExtensionsProto file descriptor, by position, so declaration order has to
 * match the descriptor's value order.
 */
package com.google.rpc.context;

public enum ContextId implements com.google.protobuf.ProtocolMessageEnum {

    /**
     * The numbers are sparse: PROJECT_CONTEXT through HTTP_HEADER_CONTEXT are consecutive
     * (75712898 to 75712901), while the others lie far apart, so forNumber uses a switch rather
     * than array indexing.
     */
    ABUSE_CONTEXT(75712900),
    ATTRIBUTE_CONTEXT(325497253),
    CONDITION_REQUEST_CONTEXT(99588452),
    CONDITION_RESPONSE_CONTEXT(99590754),
    HTTP_HEADER_CONTEXT(75712901),
    ORIGIN_CONTEXT(75712899),
    PROJECT_CONTEXT(75712898),
    SYSTEM_PARAMETER_CONTEXT(63847900),
    VISIBILITY_CONTEXT(77755264),
    FIELD_MASK_CONTEXT(100952058),
    TRACE_CONTEXT(120258156),
    APIARY_MIGRATION_CONTEXT(126328923),
    REPORT_CONTEXT(312174688),
    CHECK_CONTEXT(346912313),
    AUDIT_CONTEXT(415355221),

    ;

    /**
     * Each _VALUE constant repeats its constructor argument and must stay equal to it, e.g.
     * ABUSE_CONTEXT_VALUE and ABUSE_CONTEXT(75712900).
     */
    public static final int ABUSE_CONTEXT_VALUE = 75712900;
    public static final int ATTRIBUTE_CONTEXT_VALUE = 325497253;
    public static final int CONDITION_REQUEST_CONTEXT_VALUE = 99588452;
    public static final int CONDITION_RESPONSE_CONTEXT_VALUE = 99590754;
    public static final int HTTP_HEADER_CONTEXT_VALUE = 75712901;
    public static final int ORIGIN_CONTEXT_VALUE = 75712899;
    public static final int PROJECT_CONTEXT_VALUE = 75712898;
    public static final int SYSTEM_PARAMETER_CONTEXT_VALUE = 63847900;
    public static final int VISIBILITY_CONTEXT_VALUE = 77755264;
    public static final int FIELD_MASK_CONTEXT_VALUE = 100952058;
    public static final int TRACE_CONTEXT_VALUE = 120258156;
    public static final int APIARY_MIGRATION_CONTEXT_VALUE = 126328923;
    public static final int REPORT_CONTEXT_VALUE = 312174688;
    public static final int CHECK_CONTEXT_VALUE = 346912313;
    public static final int AUDIT_CONTEXT_VALUE = 415355221;

    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * Any number not listed yields null rather than an exception, e.g. forNumber(0) returns null,
     * so callers must check the result.
     */
    public static ContextId forNumber(int value) {
        switch (value) {
            case 63847900:
                return SYSTEM_PARAMETER_CONTEXT;
            case 75712898:
                return PROJECT_CONTEXT;
            case 75712899:
                return ORIGIN_CONTEXT;
            case 75712900:
                return ABUSE_CONTEXT;
            case 75712901:
                return HTTP_HEADER_CONTEXT;
            case 77755264:
                return VISIBILITY_CONTEXT;
            case 99588452:
                return CONDITION_REQUEST_CONTEXT;
            case 99590754:
                return CONDITION_RESPONSE_CONTEXT;
            case 100952058:
                return FIELD_MASK_CONTEXT;
            case 120258156:
                return TRACE_CONTEXT;
            case 126328923:
                return APIARY_MIGRATION_CONTEXT;
            case 312174688:
                return REPORT_CONTEXT;
            case 325497253:
                return ATTRIBUTE_CONTEXT;
            case 346912313:
                return CHECK_CONTEXT;
            case 415355221:
                return AUDIT_CONTEXT;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ContextId> internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Delegates to forNumber, so unknown numbers also come back as null here.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            ContextId> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ContextId>() {
                @Override
                public ContextId findValueByNumber(int number) {
                    return ContextId.forNumber(number);
                }
            };

    @Override
    public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Pairs by position: ordinal 0 (ABUSE_CONTEXT) maps to the descriptor's first value, so
        // reordering the constants would mismatch every pairing.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
        // Index 0 assumes ContextId is the first enum type declared in that file descriptor.
        return com.google.rpc.context.ContextExtensionsProto.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because values() builds a new array on every call.
     */
    private static final ContextId[] VALUES = values();

    public static ContextId valueOf(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // Rejects values of other enum types, whose index would otherwise select an unrelated
        // constant.
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
    }

    /**
     * The protobuf number for this constant, fixed at construction.
     */
    private final int value;

    ContextId(int value) {
        this.value = value;
    }

}
