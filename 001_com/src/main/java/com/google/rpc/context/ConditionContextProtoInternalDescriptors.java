package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class ConditionContextProtoInternalDescriptors {

	public static Descriptors.FileDescriptor descriptor;
	
	static {
		java.lang.String[] descriptorData = {
				"\n*google/rpc/context/condition_context.proto\u0012\u0012google.rp"
						+ "c.context\u001a\u001bgoogle/api/visibility.proto\"E"
						+ "\n\u0005Match\u0012\u0013\n\u000bentity_tags\u0018\u0001 \u0003(\t\u0012\u000e\n\u0006exists\u0018\u0002 \u0001(\b"
						+ ":\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011\u0012\u000fGOOGLE_INTERNAL\"\u0091\u0001\n\u0017Condition"
						+ "RequestContext\u0012+\n\bif_match\u0018\u0001 \u0001(\u000b2\u0019"
						+ ".google.rpc.context.Match\u00120\n\rif_none_match\u0018\u0002 \u0001"
						+ "(\u000b2\u0019.google.rpc.context.Match:\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011"
						+ "\u0012\u000fGOOGLE_INTERNAL\"G\n\u0018ConditionResponseContext\u0012"
						+ "\u0012\n\nentity_tag\u0018\u0001 \u0001(\t:\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011\u0012\u000f"
						+ "GOOGLE_INTERNALB9\n\u0016com.google.rpc.contextB\u0015Conditi"
						+ "onContextProtoP\u0001p\u0002\u00a2\u0002\u0003RPCb\u0006proto3"
		};
		descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				ConditionContextProtoInternalDescriptors.class,
				new String[] { "com.google.api.VisibilityProtoInternalDescriptors" },
				new String[] { "google/api/visibility.proto" });
	}
}
