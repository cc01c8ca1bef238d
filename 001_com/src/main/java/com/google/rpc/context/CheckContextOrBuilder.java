/*
 * Read-only accessor contract for a check-context protobuf message. It exposes two single strings,
 * two repeated string lists, an enum consumer type and a boolean flag, and extends
 * MessageOrBuilder.
 */
package com.google.rpc.context;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface CheckContextOrBuilder extends MessageOrBuilder {
	String getServiceConfigId();

	ByteString getServiceConfigIdBytes();

	String getServiceRolloutId();

	ByteString getServiceRolloutIdBytes();

	List<String> getRestrictedContainersList();

	int getRestrictedContainersCount();

	/**
	 * index is zero-based and must be below getRestrictedContainersCount(), as with the list
	 * returned above.
	 */
	String getRestrictedContainers(int index);

	ByteString getRestrictedContainersBytes(int index);

	List<String> getUnrestrictedContainersList();

	int getUnrestrictedContainersCount();

	String getUnrestrictedContainers(int index);

	ByteString getUnrestrictedContainersBytes(int index);

	/**
	 * Raw numeric value of the consumer type; getConsumerType reads the same field as a
	 * CheckContext.ConsumerType constant.
	 */
	int getConsumerTypeValue();

	CheckContext.ConsumerType getConsumerType();

	boolean getHasOnlyFailOpenErrors();
}
