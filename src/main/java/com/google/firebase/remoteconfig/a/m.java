package com.google.firebase.remoteconfig.a;

import d.b.e.s;

/**
 * Implemented by both l and its builder l.a_2. It declares nothing beyond s.
 */
public interface m extends s {
}
