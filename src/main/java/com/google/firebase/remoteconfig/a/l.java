package com.google.firebase.remoteconfig.a;

import d.b.e.n;
import d.b.e.u;

import java.io.IOException;

/**
 * Message with three optional fields (g, h_3, i). Which fields were set is tracked in the bits of
 * f, not by comparing against default values.
 */
public final class l extends d.b.e.l<l, l.a_2> implements m {
    private static volatile u<l> e;
    /**
     * Shared default instance. Every builder starts from it, the parser is built on it, and the
     * method returns it after a stream merge.
     */
    private static final l d_4 = new l();
    /**
     * Presence bits: 1 marks g, 2 marks h_3 and 4 marks i. k(), i() and j() test these bits.
     */
    private int f;
    private int g;
    private long h_3;
    private String i = "";

    public static final class a_2 extends d.b.e.l.a_2<l, a_2> implements m {
        private a_2() {
            super(l.d_4);
        }
    }

    static {
        d_4.f();
    }

    private l() {
    }

    public static u<l> l() {
        return d_4.c();
    }

    @Override
    protected final Object a(d.b.e.l.i method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return d_4;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new a_2();
            case VISIT:
                d.b.e.l.j visitor = (d.b.e.l.j) firstArg;
                l other = (l) secondArg;
                this.g = visitor.a(k(), this.g, other.k(), other.g);
                this.h_3 = visitor.a(i(), this.h_3, other.i(), other.h_3);
                this.i = visitor.a(j(), this.i, other.j(), other.i);
                // Presence bits are combined only for this one visitor. Any other visitor leaves f
                // as it was.
                if (visitor == d.b.e.l.h.a) {
                    this.f |= other.f;
                }
                return this;
            case MERGE_FROM_STREAM:
                d.b.e.f input = (d.b.e.f) firstArg;
                d.b.e.h registry = (d.b.e.h) secondArg;
                boolean done = false;
                // tags: 8 = field 1 (varint), 17 = field 2 (fixed64), 26 = field 3 (string)
                while (!done) {
                    try {
                        // Tag 0 ends the loop. So does an unknown tag that a(tag, input) returns
                        // false for.
                        int tag = input.q();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.f |= 1;
                                this.g = input.g();
                                continue;
                            }
                            if (tag == 17) {
                                this.f |= 2;
                                this.h_3 = input.f();
                                continue;
                            }
                            if (tag == 26) {
                                // The string is read before bit 4 is set, so a read that throws
                                // leaves the bit clear.
                                String value = input.o();
                                this.f |= 4;
                                this.i = value;
                                continue;
                            }
                            if (a(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (n parseException) {
                        // Both failure paths pass this message to a(...) on an n and rethrow
                        // inside a RuntimeException, so callers only ever see unchecked
                        // exceptions.
                        parseException.a(this);
                        throw new RuntimeException(parseException);
                    } catch (IOException ioException) {
                        n wrapped = new n(ioException.getMessage());
                        wrapped.a(this);
                        throw new RuntimeException(wrapped);
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The parser is created lazily with a double check. Field e is volatile so the
                // second check sees a value written by another thread.
                if (e == null) {
                    synchronized (l.class) {
                        if (e == null) {
                            e = new d.b.e.l.b_2<>(d_4);
                        }
                    }
                }
                return e;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; both return the shared default
        // instance.
        return d_4;
    }

    public boolean i() {
        return (this.f & 2) == 2;
    }

    public boolean j() {
        return (this.f & 4) == 4;
    }

    public boolean k() {
        return (this.f & 1) == 1;
    }
}
