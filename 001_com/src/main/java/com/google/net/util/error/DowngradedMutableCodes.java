package com.google.net.util.error;

import com.google.protobuf.Internal;

/**
 * This is the empty mutable version of Codes.
 */
public class DowngradedMutableCodes {

}
