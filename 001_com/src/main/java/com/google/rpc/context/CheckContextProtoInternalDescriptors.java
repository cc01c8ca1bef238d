package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class CheckContextProtoInternalDescriptors {
	public static Descriptors.FileDescriptor descriptor;

	static {
		java.lang.String[] descriptorData = {
				"\n&google/rpc/context/check_context.proto\u0012\u0012google.rpc.co"
						+ "ntext\"\u00c9\u0002\n\fCheckContext\u0012\u0019\n\u0011service_config_id\u0018\u0001 \u0001("
						+ "\t\u0012\u001a\n\u0012service_rollout_id\u0018\u0002 \u0001(\t\u0012\u001d\n\u0015restric"
						+ "ted_containers\u0018\u0003 \u0003(\t\u0012\u001f\n\u0017unrestricted_contai"
						+ "ners\u0018\u0004 \u0003(\t\u0012D\n\rconsumer_type\u0018\u0005 \u0001(\u000e2-.go"
						+ "ogle.rpc.context.CheckContext.ConsumerType"
						+ "\u0012!\n\u0019has_only_fail_open_errors\u0018\u0006 \u0001(\b\"Y\n"
						+ "\fConsumerType\u0012\u000b\n\u0007UNKNOWN\u0010\u0000\u0012\u0012\n\u000eCLIENT_PROJE"
						+ "CT\u0010\u0001\u0012\u0016\n\u0012RESOURCE_CONTAINER\u0010\u0002\u0012\u0010\n\fUSER_PR"
						+ "OJECT\u0010\u0003B8\n\u0016com.google.rpc.contextB\u0011CheckContex"
						+ "tProtoP\u0001p\u0002\u00f8\u0001\u0001\u00a2\u0002\u0003RPCb\u0006proto3"
		};
		descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				CheckContextProtoInternalDescriptors.class,
				new String[] {  },
				new String[] {  });
	}
}
