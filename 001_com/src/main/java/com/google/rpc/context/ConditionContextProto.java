/*
 * Holds the file descriptor for the condition-context messages and, during class initialization,
 * builds one descriptor and accessor table for each of its three message types. It then re-reads
 * the descriptor's options with the visibility extension registered, so they can be read as that
 * extension. The message classes use these static fields for reflection.
 */
package com.google.rpc.context;

import com.google.api.VisibilityProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class ConditionContextProto {
	private ConditionContextProto() {
	}

	public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
	}

	/**
	 * Only delegates to the lite overload, whose body is empty, so no extensions get registered
	 * here.
	 */
	public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
		registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
	}

	static final Descriptors.Descriptor internal_static_google_rpc_context_Match_descriptor;
	static final GeneratedMessage.FieldAccessorTable internal_static_google_rpc_context_Match_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_google_rpc_context_ConditionRequestContext_descriptor;
	static final GeneratedMessage.FieldAccessorTable internal_static_google_rpc_context_ConditionRequestContext_fieldAccessorTable;
	static final Descriptors.Descriptor internal_static_google_rpc_context_ConditionResponseContext_descriptor;
	static final GeneratedMessage.FieldAccessorTable internal_static_google_rpc_context_ConditionResponseContext_fieldAccessorTable;

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Must stay above the static block: static initializers run in textual order, and the block
	 * reads this field through getDescriptor().
	 */
	private static final Descriptors.FileDescriptor descriptor = ConditionContextProtoInternalDescriptors.descriptor;

	static {
		// Message type indices follow declaration order in the file, 0 through 2, and must agree
		// with the three tables built below.
		internal_static_google_rpc_context_Match_descriptor = getDescriptor().getMessageTypes().get(0);
		internal_static_google_rpc_context_Match_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				internal_static_google_rpc_context_Match_descriptor, new String[] { "EntityTags", "Exists" });
		internal_static_google_rpc_context_ConditionRequestContext_descriptor = getDescriptor().getMessageTypes()
				.get(1);
		internal_static_google_rpc_context_ConditionRequestContext_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				internal_static_google_rpc_context_ConditionRequestContext_descriptor, new String[] { "IfMatch", "IfNoneMatch" });
		internal_static_google_rpc_context_ConditionResponseContext_descriptor = getDescriptor().getMessageTypes()
				.get(2);
		internal_static_google_rpc_context_ConditionResponseContext_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				internal_static_google_rpc_context_ConditionResponseContext_descriptor, new String[] { "EntityTag" });
		// The options on these messages carry the visibility extension, which parses as unknown
		// fields until a registry holding it is used to update the descriptor.
		ExtensionRegistry registry = ExtensionRegistry.newInstance();
		registry.add(VisibilityProto.messageVisibility);
		Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
		// Ensures VisibilityProto's class initialization has run as well.
		VisibilityProto.getDescriptor();
	}
}
