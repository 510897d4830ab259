/*
 * Protocol-buffer lite message that holds an int id, a 64-bit time value and a namespace string,
 * with bitField0_ recording which of them were set. dynamicMethod is the single entry point the
 * protobuf runtime calls to create instances, builders and the parser, to merge one message into
 * another, and to parse wire data into this instance. writeTo and getSerializedSize handle only
 * fields whose presence bit is set, followed by the unknown fields kept from parsing.
 */
package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with three optional fields (resourceId_, appUpdateTime_, namespace_). Which fields
 * were set is tracked in the bits of bitField0_, not by comparing against default values.
 */
public final class Resource extends GeneratedMessageLite<Resource, Resource.Builder> implements ResourceOrBuilder {
    private static volatile Parser<Resource> PARSER;
    /**
     * Shared empty instance. The static block freezes it, and the builder and parser start from
     * it.
     */
    private static final Resource DEFAULT_INSTANCE = new Resource();
    /**
     * Presence bits: 1 marks resourceId_, 2 marks appUpdateTime_ and 4 marks namespace_.
     * hasResourceId(), hasAppUpdateTime() and hasNamespace() test these bits.
     */
    private int bitField0_;
    private int resourceId_;
    private long appUpdateTime_;
    private String namespace_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Resource, Builder> implements ResourceOrBuilder {
        private Builder() {
            super(Resource.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Resource() {
    }

    /**
     * The parser is produced by the GET_PARSER branch of dynamicMethod.
     */
    public static Parser<Resource> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Resource();
            // Answers the initialization query with DEFAULT_INSTANCE without checking any field.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // The fields are primitives and a String, so there are no sub-objects to freeze here.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                Resource other = (Resource) secondArg;
                // Each visit passes both presence flags, so the visitor can decide which value
                // wins.
                this.resourceId_ = visitor.visitInt(hasResourceId(), this.resourceId_, other.hasResourceId(), other.resourceId_);
                this.appUpdateTime_ = visitor.visitLong(hasAppUpdateTime(), this.appUpdateTime_, other.hasAppUpdateTime(), other.appUpdateTime_);
                this.namespace_ = visitor.visitString(hasNamespace(), this.namespace_, other.hasNamespace(), other.namespace_);
                // Presence bits are combined only for this one visitor. Any other visitor leaves bitField0_
                // as it was.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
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
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 1<<3|0 = 8, 2<<3|1 = 17, 3<<3|2 = 26.
                            if (tag == 8) {
                                // The bit is set before the read, so if readInt32 throws, the
                                // unfinished message still reports hasResourceId() true.
                                this.bitField0_ |= 1;
                                this.resourceId_ = input.readInt32();
                                continue;
                            }
                            if (tag == 17) {
                                this.bitField0_ |= 2;
                                // Fixed64 always takes eight bytes, unlike the varint used for
                                // field 1.
                                this.appUpdateTime_ = input.readFixed64();
                                continue;
                            }
                            if (tag == 26) {
                                // The string is read before bit 4 is set, so a failed read leaves
                                // hasNamespace() false.
                                String value = input.readString();
                                this.bitField0_ |= 4;
                                this.namespace_ = value;
                                continue;
                            }
                            if (parseUnknownField(tag, input)) {
                                continue;
                            }
                        }
                        // Reached for tag 0, which marks the end of input, or for an unknown field
                        // that parseUnknownField did not consume.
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
                // Parsing changes this instance in place. This branch then reaches the final
                // return, which yields DEFAULT_INSTANCE, not this.
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks to the final return, which yields DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // The parser is created lazily with a double check. Field PARSER is volatile so the
                // second check sees a value written by another thread.
                if (PARSER == null) {
                    synchronized (Resource.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other runtime request is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order. Unknown fields kept from parsing go last, so a
        // parse-then-write round trip keeps them.
        if (hasResourceId()) output.writeInt32(1, resourceId_);
        if (hasAppUpdateTime()) output.writeFixed64(2, appUpdateTime_);
        if (hasNamespace()) output.writeString(3, this.namespace_);
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed, and later calls return the cached total without
        // recounting. Example: resourceId 5 and namespace "ab" with no unknown fields give 2 (tag
        // plus varint) + 4 (tag, length, two bytes) = 6. Setting appUpdateTime adds 9 (tag plus
        // eight bytes).
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (hasResourceId()) size += CodedOutputStream.computeInt32Size(1, resourceId_);
        if (hasAppUpdateTime()) size += CodedOutputStream.computeFixed64Size(2, appUpdateTime_);
        if (hasNamespace()) size += CodedOutputStream.computeStringSize(3, this.namespace_);
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public boolean hasAppUpdateTime() {
        return (this.bitField0_ & 2) == 2;
    }

    public boolean hasNamespace() {
        return (this.bitField0_ & 4) == 4;
    }

    public boolean hasResourceId() {
        return (this.bitField0_ & 1) == 1;
    }
}
