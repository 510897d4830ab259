package com.google.firebase.remoteconfig.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with three optional fields (g, h_3, i). Which fields were set is tracked in the bits of
 * f, not by comparing against default values.
 */
public final class l extends GeneratedMessageLite<l, l.a_2> implements m {
    private static volatile Parser<l> e;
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

    public static final class a_2 extends GeneratedMessageLite.Builder<l, a_2> implements m {
        private a_2() {
            super(l.d_4);
        }
    }

    static {
        d_4.makeImmutable();
    }

    private l() {
    }

    public static Parser<l> l() {
        return d_4.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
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
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                l other = (l) secondArg;
                this.g = visitor.visitInt(k(), this.g, other.k(), other.g);
                this.h_3 = visitor.visitLong(i(), this.h_3, other.i(), other.h_3);
                this.i = visitor.visitString(j(), this.i, other.j(), other.i);
                // Presence bits are combined only for this one visitor. Any other visitor leaves f
                // as it was.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.f |= other.f;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) firstArg;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) secondArg;
                boolean done = false;
                // tags: 8 = field 1 (varint), 17 = field 2 (fixed64), 26 = field 3 (string)
                while (!done) {
                    try {
                        // Tag 0 ends the loop. So does an unknown tag that parseUnknownField(tag, input) returns
                        // false for.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.f |= 1;
                                this.g = input.readInt32();
                                continue;
                            }
                            if (tag == 17) {
                                this.f |= 2;
                                this.h_3 = input.readFixed64();
                                continue;
                            }
                            if (tag == 26) {
                                // The string is read before bit 4 is set, so a read that throws
                                // leaves the bit clear.
                                String value = input.readString();
                                this.f |= 4;
                                this.i = value;
                                continue;
                            }
                            if (parseUnknownField(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException parseException) {
                        // Both failure paths pass this message to setUnfinishedMessage(...) on an
                        // InvalidProtocolBufferException and rethrow
                        // inside a RuntimeException, so callers only ever see unchecked
                        // exceptions.
                        parseException.setUnfinishedMessage(this);
                        throw new RuntimeException(parseException);
                    } catch (IOException ioException) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ioException.getMessage());
                        wrapped.setUnfinishedMessage(this);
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
                            e = new GeneratedMessageLite.DefaultInstanceBasedParser<>(d_4);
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

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (k()) output.writeInt32(1, g);
        if (i()) output.writeFixed64(2, h_3);
        if (j()) output.writeString(3, this.i);
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (k()) size += CodedOutputStream.computeInt32Size(1, g);
        if (i()) size += CodedOutputStream.computeFixed64Size(2, h_3);
        if (j()) size += CodedOutputStream.computeStringSize(3, this.i);
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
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
