/*
 * Holds the file descriptor for the check-context message and builds its reflection accessor table
 * once, during class initialization. The descriptor itself comes from
 * CheckContextProtoInternalDescriptors.
 */
package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class CheckContextProto {
	private CheckContextProto() {
	}

	public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
	}

	/**
	 * Delegates to the lite overload, which registers nothing, so neither overload changes the
	 * registry.
	 */
	public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
		registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
	}

	static final Descriptors.Descriptor internal_static_google_rpc_context_CheckContext_descriptor;
	static final GeneratedMessage.FieldAccessorTable internal_static_google_rpc_context_CheckContext_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * This initializer is placed above the static block, so it runs first; moved below,
	 * getDescriptor() would return null inside the block.
	 */
	private static final Descriptors.FileDescriptor descriptor = CheckContextProtoInternalDescriptors.descriptor;

	static {
		// Index 0 is the first message type declared in the file.
		internal_static_google_rpc_context_CheckContext_descriptor = getDescriptor().getMessageTypes().get(0);
		// The names follow the message's field order, and reflection maps each one to its
		// accessors, so they must match the accessor method names.
		internal_static_google_rpc_context_CheckContext_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				internal_static_google_rpc_context_CheckContext_descriptor,
				new String[] { "ServiceConfigId", "ServiceRolloutId", "RestrictedContainers",
						"UnrestrictedContainers", "ConsumerType", "HasOnlyFailOpenErrors" });
	}
}
