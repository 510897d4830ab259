package com.google.firebase.remoteconfig.a;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both l and its builder l.a_2. It declares nothing beyond MessageLiteOrBuilder.
 */
public interface m extends MessageLiteOrBuilder {
}
