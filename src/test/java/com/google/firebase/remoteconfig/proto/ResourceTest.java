/*
 * Tests the protobuf Resource message: parsing sets fields and their has-flags, serialising gives
 * back the same bytes, merging adds the set fields of one message to another, and a
 * length-delimited field that runs past the input fails to parse.
 */
package com.google.firebase.remoteconfig.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ResourceTest {
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void parsesFieldsAndPresenceAndWritesThemBack() throws Exception {
        byte[] all = bytes(0x08, 5, 0x11, 1, 0, 0, 0, 0, 0, 0, 0, 0x1A, 3, 'a', 'b', 'c', 0x20, 7);
        Resource message = Resource.parser().parseFrom(all);
        assertTrue(message.hasResourceId() && message.hasAppUpdateTime() && message.hasNamespace());
        assertArrayEquals(all, message.toByteArray());
        // The serialised size equals the 18 input bytes, so nothing is added or dropped on the way
        // through.
        assertEquals(18, message.getSerializedSize());

        byte[] onlyString = bytes(0x1A, 2, 'h', 'i');
        Resource partial = Resource.parser().parseFrom(onlyString);
        assertTrue(partial.hasNamespace());
        // Fields that were not in the input report absent, and only the one present field is
        // written back out.
        assertFalse(partial.hasResourceId() || partial.hasAppUpdateTime());
        assertArrayEquals(onlyString, partial.toByteArray());

        Resource empty = Resource.parser().parseFrom(new byte[0]);
        // Empty input is a valid message with nothing set.
        assertFalse(empty.hasResourceId() || empty.hasAppUpdateTime() || empty.hasNamespace());

        Resource merged = Resource.parser().parseFrom(bytes(0x08, 5)).toBuilder().mergeFrom(partial).build();
        // The merge keeps the resource ID from the first message and adds the namespace from
        // partial, and the output writes both in field order.
        assertArrayEquals(bytes(0x08, 5, 0x1A, 2, 'h', 'i'), merged.toByteArray());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedStringFails() throws Exception {
        // The declared length is longer than the single byte that follows, so parsing fails
        // instead of returning a short string.
        Resource.parser().parseFrom(bytes(0x1A, 5, 'a'));
    }
}
