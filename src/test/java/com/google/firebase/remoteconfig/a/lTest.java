package com.google.firebase.remoteconfig.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class lTest {
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void parsesFieldsAndPresenceAndWritesThemBack() throws Exception {
        byte[] all = bytes(0x08, 5, 0x11, 1, 0, 0, 0, 0, 0, 0, 0, 0x1A, 3, 'a', 'b', 'c', 0x20, 7);
        l message = l.l().parseFrom(all);
        assertTrue(message.k() && message.i() && message.j());
        assertArrayEquals(all, message.toByteArray());
        assertEquals(18, message.getSerializedSize());

        byte[] onlyString = bytes(0x1A, 2, 'h', 'i');
        l partial = l.l().parseFrom(onlyString);
        assertTrue(partial.j());
        assertFalse(partial.k() || partial.i());
        assertArrayEquals(onlyString, partial.toByteArray());

        l empty = l.l().parseFrom(new byte[0]);
        assertFalse(empty.k() || empty.i() || empty.j());

        l merged = l.l().parseFrom(bytes(0x08, 5)).toBuilder().mergeFrom(partial).build();
        assertArrayEquals(bytes(0x08, 5, 0x1A, 2, 'h', 'i'), merged.toByteArray());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedStringFails() throws Exception {
        l.l().parseFrom(bytes(0x1A, 5, 'a'));
    }
}
