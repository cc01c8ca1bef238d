package com.google.apphosting.client.adminjobsv3;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Accessors of this interface are declared non-null; an unset string field reads as empty.
 */
public interface EntitySetSpecOrBuilder extends MessageOrBuilder {

    // Which Kind(s) the EntitySet contains.
    boolean hasKindType();
    EntitySetSpec.KindType getKindType();

    // Name of the Kind.
    boolean hasKind();
    /**
     * Meaningful only when hasKind() is true.
     */
    String getKind();
    ByteString
        getKindBytes();

    // Which namespace(s) the EntitySet refers to.
    boolean hasNamespaceType();
    /**
     * Only meaningful when hasNamespaceType() is true.
     */
    EntitySetSpec.NamespaceType getNamespaceType();

    // Name of the namespace.
    boolean hasNamespace();
    String getNamespace();
    ByteString
        getNamespaceBytes();
}
