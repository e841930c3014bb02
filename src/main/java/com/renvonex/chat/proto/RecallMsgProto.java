package com.renvonex.chat.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

public final class RecallMsgProto {

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static final class RecallMsgReq extends
            GeneratedMessageLite<RecallMsgReq, RecallMsgReq.Builder> implements
            RecallMsgReqOrBuilder {
        public RecallMsgReq() {
            fromAddr_ = com.google.protobuf.ByteString.EMPTY;
            fromCompressedPubKey_ = com.google.protobuf.ByteString.EMPTY;
            toCompressedPubKey_ = com.google.protobuf.ByteString.EMPTY;
            r_ = com.google.protobuf.ByteString.EMPTY;
            s_ = com.google.protobuf.ByteString.EMPTY;
            v_ = com.google.protobuf.ByteString.EMPTY;
            outTradeNo_ = "";
        }

        public static final int FROM_ADDR_FIELD_NUMBER = 1;
        public static final int FROM_COMPRESSED_PUB_KEY_FIELD_NUMBER = 2;
        public static final int TO_COMPRESSED_PUB_KEY_FIELD_NUMBER = 3;
        public static final int OUT_TRADE_NO_FIELD_NUMBER = 9;
        public static final int CHAT_TYPE_FIELD_NUMBER = 4;
        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        public static final int R_FIELD_NUMBER = 6;
        public static final int S_FIELD_NUMBER = 7;
        public static final int V_FIELD_NUMBER = 8;
        public static final com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq> PARSER;
        public com.google.protobuf.ByteString fromAddr_;
        public com.google.protobuf.ByteString fromCompressedPubKey_;
        public com.google.protobuf.ByteString toCompressedPubKey_;
        public int chatType_;
        public long timestamp_;
        // Signature parts r, s and v.
        public com.google.protobuf.ByteString r_;
        public com.google.protobuf.ByteString s_;
        public com.google.protobuf.ByteString v_;
        public String outTradeNo_;

        static {
            DEFAULT_INSTANCE = new RecallMsgReq();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RecallMsgReq.class, DEFAULT_INSTANCE);
        }

        @Override
        public com.google.protobuf.ByteString getFromAddr() {
            return fromAddr_;
        }

        private void setFromAddr(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromAddr_ = value;
        }

        private void clearFromAddr() {

            fromAddr_ = getDefaultInstance().getFromAddr();
        }

        @Override
        public com.google.protobuf.ByteString getFromCompressedPubKey() {
            return fromCompressedPubKey_;
        }

        private void setFromCompressedPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromCompressedPubKey_ = value;
        }

        private void clearFromCompressedPubKey() {

            fromCompressedPubKey_ = getDefaultInstance().getFromCompressedPubKey();
        }

        @Override
        public com.google.protobuf.ByteString getToCompressedPubKey() {
            return toCompressedPubKey_;
        }

        private void setToCompressedPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toCompressedPubKey_ = value;
        }

        private void clearToCompressedPubKey() {

            toCompressedPubKey_ = getDefaultInstance().getToCompressedPubKey();
        }

        @Override
        public String getOutTradeNo() {
            return outTradeNo_;
        }

        @Override
        public com.google.protobuf.ByteString
        getOutTradeNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(outTradeNo_);
        }

        private void setOutTradeNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            outTradeNo_ = value;
        }

        private void clearOutTradeNo() {

            outTradeNo_ = getDefaultInstance().getOutTradeNo();
        }

        private void setOutTradeNoBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            outTradeNo_ = value.toStringUtf8();
        }

        @Override
        public int getChatTypeValue() {
            return chatType_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
            com.renvonex.chat.proto.CommonTypesProto.ChatType result = com.renvonex.chat.proto.CommonTypesProto.ChatType.forNumber(chatType_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.ChatType.UNRECOGNIZED : result;
        }

        private void setChatTypeValue(int value) {
            chatType_ = value;
        }

        private void setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
        }

        private void clearChatType() {

            chatType_ = 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        @Override
        public com.google.protobuf.ByteString getR() {
            return r_;
        }

        private void setR(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            r_ = value;
        }

        private void clearR() {

            r_ = getDefaultInstance().getR();
        }

        @Override
        public com.google.protobuf.ByteString getS() {
            return s_;
        }

        private void setS(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            s_ = value;
        }

        private void clearS() {

            s_ = getDefaultInstance().getS();
        }

        @Override
        public com.google.protobuf.ByteString getV() {
            return v_;
        }

        private void setV(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            v_ = value;
        }

        private void clearV() {

            v_ = getDefaultInstance().getV();
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq parseFrom(java.nio.ByteBuffer data,
                                                                                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"fromAddr_", "fromCompressedPubKey_", "toCompressedPubKey_", "chatType_",
                            "timestamp_", "r_", "s_", "v_", "outTradeNo_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\t\0\0\u0001\t\t\0\0\0\u0001\n\u0002\n\u0003\n\u0004\f\u0005\u0002\u0006\n\u0007\n\b\n\t\u0208",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.RecallMsgReqOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.RecallMsgReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public com.google.protobuf.ByteString getFromAddr() {
                return instance.getFromAddr();
            }

            public Builder setFromAddr(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setFromAddr(value);
                return this;
            }

            public Builder clearFromAddr() {
                copyOnWrite();
                instance.clearFromAddr();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getFromCompressedPubKey() {
                return instance.getFromCompressedPubKey();
            }

            public Builder setFromCompressedPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setFromCompressedPubKey(value);
                return this;
            }

            public Builder clearFromCompressedPubKey() {
                copyOnWrite();
                instance.clearFromCompressedPubKey();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getToCompressedPubKey() {
                return instance.getToCompressedPubKey();
            }

            public Builder setToCompressedPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setToCompressedPubKey(value);
                return this;
            }

            public Builder clearToCompressedPubKey() {
                copyOnWrite();
                instance.clearToCompressedPubKey();
                return this;
            }

            @Override
            public String getOutTradeNo() {
                return instance.getOutTradeNo();
            }

            @Override
            public com.google.protobuf.ByteString
            getOutTradeNoBytes() {
                return instance.getOutTradeNoBytes();
            }

            public Builder setOutTradeNo(
                    String value) {
                copyOnWrite();
                instance.setOutTradeNo(value);
                return this;
            }

            public Builder clearOutTradeNo() {
                copyOnWrite();
                instance.clearOutTradeNo();
                return this;
            }

            public Builder setOutTradeNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setOutTradeNoBytes(value);
                return this;
            }

            @Override
            public int getChatTypeValue() {
                return instance.getChatTypeValue();
            }

            public Builder setChatTypeValue(int value) {
                copyOnWrite();
                instance.setChatTypeValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
                return instance.getChatType();
            }

            public Builder setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
                copyOnWrite();
                instance.setChatType(value);
                return this;
            }

            public Builder clearChatType() {
                copyOnWrite();
                instance.clearChatType();
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getR() {
                return instance.getR();
            }

            public Builder setR(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setR(value);
                return this;
            }

            public Builder clearR() {
                copyOnWrite();
                instance.clearR();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getS() {
                return instance.getS();
            }

            public Builder setS(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setS(value);
                return this;
            }

            public Builder clearS() {
                copyOnWrite();
                instance.clearS();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getV() {
                return instance.getV();
            }

            public Builder setV(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setV(value);
                return this;
            }

            public Builder clearV() {
                copyOnWrite();
                instance.clearV();
                return this;
            }
        }

    }

    public interface RecallMsgReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType();

        int getChatTypeValue();

        com.google.protobuf.ByteString getFromAddr();

        com.google.protobuf.ByteString getFromCompressedPubKey();

        String getOutTradeNo();

        com.google.protobuf.ByteString
        getOutTradeNoBytes();

        com.google.protobuf.ByteString getR();

        com.google.protobuf.ByteString getS();

        long getTimestamp();

        com.google.protobuf.ByteString getToCompressedPubKey();

        com.google.protobuf.ByteString getV();
    }

    public static final class QueryRecallMsgReq extends
            GeneratedMessageLite<QueryRecallMsgReq, QueryRecallMsgReq.Builder> implements
            QueryRecallMsgReqOrBuilder {
        public static final int BEGIN_TIME_FIELD_NUMBER = 1;
        public static final int END_TIME_FIELD_NUMBER = 2;
        public static final int GROUP_PUB_KEYS_FIELD_NUMBER = 3;
        public static final com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq> PARSER;
        public long beginTime_;
        public long endTime_;
        public com.google.protobuf.Internal.ProtobufList<com.google.protobuf.ByteString> groupPubKeys_;

        static {
            DEFAULT_INSTANCE = new QueryRecallMsgReq();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    QueryRecallMsgReq.class, DEFAULT_INSTANCE);
        }

        public QueryRecallMsgReq() {
            groupPubKeys_ = emptyProtobufList();
        }

        @Override
        public long getBeginTime() {
            return beginTime_;
        }

        private void setBeginTime(long value) {

            beginTime_ = value;
        }

        private void clearBeginTime() {

            beginTime_ = 0L;
        }

        @Override
        public long getEndTime() {
            return endTime_;
        }

        private void setEndTime(long value) {

            endTime_ = value;
        }

        private void clearEndTime() {

            endTime_ = 0L;
        }

        @Override
        public java.util.List<com.google.protobuf.ByteString>
        getGroupPubKeysList() {
            return groupPubKeys_;
        }

        @Override
        public int getGroupPubKeysCount() {
            return groupPubKeys_.size();
        }

        @Override
        public com.google.protobuf.ByteString getGroupPubKeys(int index) {
            return groupPubKeys_.get(index);
        }

        private void ensureGroupPubKeysIsMutable() {
            com.google.protobuf.Internal.ProtobufList<com.google.protobuf.ByteString> tmp =
                    groupPubKeys_;
            if (!tmp.isModifiable()) {
                groupPubKeys_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setGroupPubKeys(
                int index, com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGroupPubKeysIsMutable();
            groupPubKeys_.set(index, value);
        }

        private void addGroupPubKeys(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureGroupPubKeysIsMutable();
            groupPubKeys_.add(value);
        }

        private void addAllGroupPubKeys(
                Iterable<? extends com.google.protobuf.ByteString> values) {
            ensureGroupPubKeysIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, groupPubKeys_);
        }

        private void clearGroupPubKeys() {
            groupPubKeys_ = emptyProtobufList();
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"beginTime_", "endTime_", "groupPubKeys_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\u0002\u0002\u0002\u0003\u001c", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReqOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public long getBeginTime() {
                return instance.getBeginTime();
            }

            public Builder setBeginTime(long value) {
                copyOnWrite();
                instance.setBeginTime(value);
                return this;
            }

            public Builder clearBeginTime() {
                copyOnWrite();
                instance.clearBeginTime();
                return this;
            }

            @Override
            public long getEndTime() {
                return instance.getEndTime();
            }

            public Builder setEndTime(long value) {
                copyOnWrite();
                instance.setEndTime(value);
                return this;
            }

            public Builder clearEndTime() {
                copyOnWrite();
                instance.clearEndTime();
                return this;
            }

            @Override
            public java.util.List<com.google.protobuf.ByteString>
            getGroupPubKeysList() {
                return java.util.Collections.unmodifiableList(
                        instance.getGroupPubKeysList());
            }

            @Override
            public int getGroupPubKeysCount() {
                return instance.getGroupPubKeysCount();
            }

            @Override
            public com.google.protobuf.ByteString getGroupPubKeys(int index) {
                return instance.getGroupPubKeys(index);
            }

            public Builder setGroupPubKeys(
                    int index, com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setGroupPubKeys(index, value);
                return this;
            }

            public Builder addGroupPubKeys(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addGroupPubKeys(value);
                return this;
            }

            public Builder addAllGroupPubKeys(
                    Iterable<? extends com.google.protobuf.ByteString> values) {
                copyOnWrite();
                instance.addAllGroupPubKeys(values);
                return this;
            }

            public Builder clearGroupPubKeys() {
                copyOnWrite();
                instance.clearGroupPubKeys();
                return this;
            }
        }

    }

    public interface QueryRecallMsgReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        long getBeginTime();

        long getEndTime();

        com.google.protobuf.ByteString getGroupPubKeys(int index);

        int getGroupPubKeysCount();

        java.util.List<com.google.protobuf.ByteString>
        getGroupPubKeysList();
    }

    public interface QueryRecallMsgRspOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        java.util.List<com.renvonex.chat.proto.RecallMsgProto.RecallMsg>
        getRecallMsgsList();

        com.renvonex.chat.proto.RecallMsgProto.RecallMsg getRecallMsgs(int index);

        int getRecallMsgsCount();
    }

    public static final class QueryRecallMsgRsp extends
            GeneratedMessageLite<QueryRecallMsgRsp, QueryRecallMsgRsp.Builder> implements
            QueryRecallMsgRspOrBuilder {
        public static final int RECALL_MSGS_FIELD_NUMBER = 1;
        public static final com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp> PARSER;

        static {
            DEFAULT_INSTANCE = new QueryRecallMsgRsp();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    QueryRecallMsgRsp.class, DEFAULT_INSTANCE);
        }

        public com.google.protobuf.Internal.ProtobufList<RecallMsg> recallMsgs_;

        public QueryRecallMsgRsp() {
            recallMsgs_ = emptyProtobufList();
        }

        @Override
        public java.util.List<RecallMsg> getRecallMsgsList() {
            return recallMsgs_;
        }

        public java.util.List<? extends RecallMsgOrBuilder>
        getRecallMsgsOrBuilderList() {
            return recallMsgs_;
        }

        @Override
        public int getRecallMsgsCount() {
            return recallMsgs_.size();
        }

        @Override
        public RecallMsg getRecallMsgs(int index) {
            return recallMsgs_.get(index);
        }

        public RecallMsgOrBuilder getRecallMsgsOrBuilder(
                int index) {
            return recallMsgs_.get(index);
        }

        private void ensureRecallMsgsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<RecallMsg> tmp = recallMsgs_;
            if (!tmp.isModifiable()) {
                recallMsgs_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setRecallMsgs(
                int index, RecallMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRecallMsgsIsMutable();
            recallMsgs_.set(index, value);
        }

        private void setRecallMsgs(
                int index, RecallMsg.Builder builderForValue) {
            ensureRecallMsgsIsMutable();
            recallMsgs_.set(index, builderForValue.build());
        }

        private void addRecallMsgs(RecallMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRecallMsgsIsMutable();
            recallMsgs_.add(value);
        }

        private void addRecallMsgs(
                int index, RecallMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureRecallMsgsIsMutable();
            recallMsgs_.add(index, value);
        }

        private void addRecallMsgs(
                RecallMsg.Builder builderForValue) {
            ensureRecallMsgsIsMutable();
            recallMsgs_.add(builderForValue.build());
        }

        private void addRecallMsgs(
                int index, RecallMsg.Builder builderForValue) {
            ensureRecallMsgsIsMutable();
            recallMsgs_.add(index, builderForValue.build());
        }

        private void addAllRecallMsgs(
                Iterable<? extends RecallMsg> values) {
            ensureRecallMsgsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, recallMsgs_);
        }

        private void clearRecallMsgs() {
            recallMsgs_ = emptyProtobufList();
        }

        private void removeRecallMsgs(int index) {
            ensureRecallMsgsIsMutable();
            recallMsgs_.remove(index);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"recallMsgs_", RecallMsg.class};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRspOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.QueryRecallMsgRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public java.util.List<RecallMsg> getRecallMsgsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getRecallMsgsList());
            }

            @Override
            public int getRecallMsgsCount() {
                return instance.getRecallMsgsCount();
            }

            @Override
            public RecallMsg getRecallMsgs(int index) {
                return instance.getRecallMsgs(index);
            }

            public Builder setRecallMsgs(
                    int index, RecallMsg value) {
                copyOnWrite();
                instance.setRecallMsgs(index, value);
                return this;
            }

            public Builder setRecallMsgs(
                    int index, RecallMsg.Builder builderForValue) {
                copyOnWrite();
                instance.setRecallMsgs(index, builderForValue);
                return this;
            }

            public Builder addRecallMsgs(RecallMsg value) {
                copyOnWrite();
                instance.addRecallMsgs(value);
                return this;
            }

            public Builder addRecallMsgs(
                    int index, RecallMsg value) {
                copyOnWrite();
                instance.addRecallMsgs(index, value);
                return this;
            }

            public Builder addRecallMsgs(
                    RecallMsg.Builder builderForValue) {
                copyOnWrite();
                instance.addRecallMsgs(builderForValue);
                return this;
            }

            public Builder addRecallMsgs(
                    int index, RecallMsg.Builder builderForValue) {
                copyOnWrite();
                instance.addRecallMsgs(index, builderForValue);
                return this;
            }

            public Builder addAllRecallMsgs(
                    Iterable<? extends RecallMsg> values) {
                copyOnWrite();
                instance.addAllRecallMsgs(values);
                return this;
            }

            public Builder clearRecallMsgs() {
                copyOnWrite();
                instance.clearRecallMsgs();
                return this;
            }

            public Builder removeRecallMsgs(int index) {
                copyOnWrite();
                instance.removeRecallMsgs(index);
                return this;
            }
        }

    }

    public static final class RecallMsg extends
            GeneratedMessageLite<RecallMsg, RecallMsg.Builder> implements
            RecallMsgOrBuilder {
        public RecallMsg() {
            fromPubKey_ = com.google.protobuf.ByteString.EMPTY;
            toPubKey_ = com.google.protobuf.ByteString.EMPTY;
        }

        public static final int FROM_PUB_KEY_FIELD_NUMBER = 1;
        public static final int TO_PUB_KEY_FIELD_NUMBER = 2;
        public static final int CHAT_TYPE_FIELD_NUMBER = 3;
        public static final int TIMESTAMP_FIELD_NUMBER = 4;
        public static final com.renvonex.chat.proto.RecallMsgProto.RecallMsg DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsg> PARSER;
        public com.google.protobuf.ByteString fromPubKey_;

        static {
            DEFAULT_INSTANCE = new RecallMsg();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RecallMsg.class, DEFAULT_INSTANCE);
        }

        public com.google.protobuf.ByteString toPubKey_;
        public int chatType_;
        public long timestamp_;

        @Override
        public com.google.protobuf.ByteString getFromPubKey() {
            return fromPubKey_;
        }

        private void setFromPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromPubKey_ = value;
        }

        private void clearFromPubKey() {

            fromPubKey_ = getDefaultInstance().getFromPubKey();
        }

        @Override
        public com.google.protobuf.ByteString getToPubKey() {
            return toPubKey_;
        }

        private void setToPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toPubKey_ = value;
        }

        private void clearToPubKey() {

            toPubKey_ = getDefaultInstance().getToPubKey();
        }

        @Override
        public int getChatTypeValue() {
            return chatType_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
            com.renvonex.chat.proto.CommonTypesProto.ChatType result = com.renvonex.chat.proto.CommonTypesProto.ChatType.forNumber(chatType_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.ChatType.UNRECOGNIZED : result;
        }

        private void setChatTypeValue(int value) {
            chatType_ = value;
        }

        private void setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
        }

        private void clearChatType() {

            chatType_ = 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.RecallMsg prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.RecallMsg();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"fromPubKey_", "toPubKey_", "chatType_", "timestamp_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\n\u0002\n\u0003\f\u0004\u0002", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsg> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.RecallMsg.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.RecallMsg>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.RecallMsg, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.RecallMsgOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.RecallMsg.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public com.google.protobuf.ByteString getFromPubKey() {
                return instance.getFromPubKey();
            }

            public Builder setFromPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setFromPubKey(value);
                return this;
            }

            public Builder clearFromPubKey() {
                copyOnWrite();
                instance.clearFromPubKey();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getToPubKey() {
                return instance.getToPubKey();
            }

            public Builder setToPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setToPubKey(value);
                return this;
            }

            public Builder clearToPubKey() {
                copyOnWrite();
                instance.clearToPubKey();
                return this;
            }

            @Override
            public int getChatTypeValue() {
                return instance.getChatTypeValue();
            }

            public Builder setChatTypeValue(int value) {
                copyOnWrite();
                instance.setChatTypeValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
                return instance.getChatType();
            }

            public Builder setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
                copyOnWrite();
                instance.setChatType(value);
                return this;
            }

            public Builder clearChatType() {
                copyOnWrite();
                instance.clearChatType();
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }
        }

    }

    public interface RecallMsgRspOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        String getTxHash();

        com.google.protobuf.ByteString
        getTxHashBytes();
    }

    public static final class RecallMsgRsp extends
            GeneratedMessageLite<RecallMsgRsp, RecallMsgRsp.Builder> implements
            RecallMsgRspOrBuilder {
        public static final int TX_HASH_FIELD_NUMBER = 1;
        public static final com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp> PARSER;

        static {
            DEFAULT_INSTANCE = new RecallMsgRsp();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RecallMsgRsp.class, DEFAULT_INSTANCE);
        }

        public String txHash_;

        public RecallMsgRsp() {
            txHash_ = "";
        }

        @Override
        public String getTxHash() {
            return txHash_;
        }

        @Override
        public com.google.protobuf.ByteString
        getTxHashBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(txHash_);
        }

        private void setTxHash(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            txHash_ = value;
        }

        private void clearTxHash() {

            txHash_ = getDefaultInstance().getTxHash();
        }

        private void setTxHashBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            txHash_ = value.toStringUtf8();
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"txHash_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.RecallMsgRspOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.RecallMsgRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getTxHash() {
                return instance.getTxHash();
            }

            @Override
            public com.google.protobuf.ByteString
            getTxHashBytes() {
                return instance.getTxHashBytes();
            }

            public Builder setTxHash(
                    String value) {
                copyOnWrite();
                instance.setTxHash(value);
                return this;
            }

            public Builder clearTxHash() {
                copyOnWrite();
                instance.clearTxHash();
                return this;
            }

            public Builder setTxHashBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTxHashBytes(value);
                return this;
            }
        }

    }

    public interface RecallMsgOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        com.google.protobuf.ByteString getFromPubKey();

        com.google.protobuf.ByteString getToPubKey();

        int getChatTypeValue();

        com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType();

        long getTimestamp();
    }

    public static final class QueryRecallStatusReq extends
            GeneratedMessageLite<QueryRecallStatusReq, QueryRecallStatusReq.Builder> implements
            QueryRecallStatusReqOrBuilder {
        public QueryRecallStatusReq() {
            relatedPubKey_ = com.google.protobuf.ByteString.EMPTY;
        }

        public static final int RELATED_PUB_KEY_FIELD_NUMBER = 1;
        public static final int CHAT_TYPE_FIELD_NUMBER = 2;
        public static final com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq> PARSER;
        public com.google.protobuf.ByteString relatedPubKey_;
        public int chatType_;

        static {
            DEFAULT_INSTANCE = new QueryRecallStatusReq();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    QueryRecallStatusReq.class, DEFAULT_INSTANCE);
        }

        @Override
        public com.google.protobuf.ByteString getRelatedPubKey() {
            return relatedPubKey_;
        }

        private void setRelatedPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            relatedPubKey_ = value;
        }

        private void clearRelatedPubKey() {

            relatedPubKey_ = getDefaultInstance().getRelatedPubKey();
        }

        @Override
        public int getChatTypeValue() {
            return chatType_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
            com.renvonex.chat.proto.CommonTypesProto.ChatType result = com.renvonex.chat.proto.CommonTypesProto.ChatType.forNumber(chatType_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.ChatType.UNRECOGNIZED : result;
        }

        private void setChatTypeValue(int value) {
            chatType_ = value;
        }

        private void setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
        }

        private void clearChatType() {

            chatType_ = 0;
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"relatedPubKey_", "chatType_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\n\u0002\f", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReqOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public com.google.protobuf.ByteString getRelatedPubKey() {
                return instance.getRelatedPubKey();
            }

            public Builder setRelatedPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setRelatedPubKey(value);
                return this;
            }

            public Builder clearRelatedPubKey() {
                copyOnWrite();
                instance.clearRelatedPubKey();
                return this;
            }

            @Override
            public int getChatTypeValue() {
                return instance.getChatTypeValue();
            }

            public Builder setChatTypeValue(int value) {
                copyOnWrite();
                instance.setChatTypeValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
                return instance.getChatType();
            }

            public Builder setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
                copyOnWrite();
                instance.setChatType(value);
                return this;
            }

            public Builder clearChatType() {
                copyOnWrite();
                instance.clearChatType();
                return this;
            }
        }

    }

    public interface QueryRecallStatusReqOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        com.google.protobuf.ByteString getRelatedPubKey();

        int getChatTypeValue();

        com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType();
    }

    public static final class QueryRecallStatusRsp extends
            GeneratedMessageLite<QueryRecallStatusRsp, QueryRecallStatusRsp.Builder> implements
            QueryRecallStatusRspOrBuilder {
        public QueryRecallStatusRsp() {
            fromPubKey_ = com.google.protobuf.ByteString.EMPTY;
            toPubKey_ = com.google.protobuf.ByteString.EMPTY;
            outTradeNo_ = "";
        }

        public static final int FROM_PUB_KEY_FIELD_NUMBER = 1;
        public static final int TO_PUB_KEY_FIELD_NUMBER = 2;
        public static final int CHAT_TYPE_FIELD_NUMBER = 3;
        public static final int TIMESTAMP_FIELD_NUMBER = 4;
        public static final int OUT_TRADE_NO_FIELD_NUMBER = 5;
        public static final int BIZ_STATUS_FIELD_NUMBER = 6;
        public static final com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp> PARSER;
        public com.google.protobuf.ByteString fromPubKey_;
        public com.google.protobuf.ByteString toPubKey_;
        public int chatType_;
        public long timestamp_;
        public String outTradeNo_;
        public int bizStatus_;

        static {
            DEFAULT_INSTANCE = new QueryRecallStatusRsp();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    QueryRecallStatusRsp.class, DEFAULT_INSTANCE);
        }

        @Override
        public com.google.protobuf.ByteString getFromPubKey() {
            return fromPubKey_;
        }

        private void setFromPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromPubKey_ = value;
        }

        private void clearFromPubKey() {

            fromPubKey_ = getDefaultInstance().getFromPubKey();
        }

        @Override
        public com.google.protobuf.ByteString getToPubKey() {
            return toPubKey_;
        }

        private void setToPubKey(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toPubKey_ = value;
        }

        private void clearToPubKey() {

            toPubKey_ = getDefaultInstance().getToPubKey();
        }

        @Override
        public int getChatTypeValue() {
            return chatType_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
            com.renvonex.chat.proto.CommonTypesProto.ChatType result = com.renvonex.chat.proto.CommonTypesProto.ChatType.forNumber(chatType_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.ChatType.UNRECOGNIZED : result;
        }

        private void setChatTypeValue(int value) {
            chatType_ = value;
        }

        private void setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
        }

        private void clearChatType() {

            chatType_ = 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        @Override
        public String getOutTradeNo() {
            return outTradeNo_;
        }

        @Override
        public com.google.protobuf.ByteString
        getOutTradeNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(outTradeNo_);
        }

        private void setOutTradeNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            outTradeNo_ = value;
        }

        private void clearOutTradeNo() {

            outTradeNo_ = getDefaultInstance().getOutTradeNo();
        }

        private void setOutTradeNoBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            outTradeNo_ = value.toStringUtf8();
        }

        @Override
        public int getBizStatusValue() {
            return bizStatus_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus getBizStatus() {
            com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus result = com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus.forNumber(bizStatus_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus.UNRECOGNIZED : result;
        }

        private void setBizStatusValue(int value) {
            bizStatus_ = value;
        }

        private void setBizStatus(com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bizStatus_ = value.getNumber();
        }

        private void clearBizStatus() {

            bizStatus_ = 0;
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"fromPubKey_", "toPubKey_", "chatType_", "timestamp_", "outTradeNo_",
                            "bizStatus_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\n\u0002\n\u0003\f\u0004\u0002\u0005\u0208\u0006\f",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRspOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.QueryRecallStatusRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public com.google.protobuf.ByteString getFromPubKey() {
                return instance.getFromPubKey();
            }

            public Builder setFromPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setFromPubKey(value);
                return this;
            }

            public Builder clearFromPubKey() {
                copyOnWrite();
                instance.clearFromPubKey();
                return this;
            }

            @Override
            public com.google.protobuf.ByteString getToPubKey() {
                return instance.getToPubKey();
            }

            public Builder setToPubKey(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setToPubKey(value);
                return this;
            }

            public Builder clearToPubKey() {
                copyOnWrite();
                instance.clearToPubKey();
                return this;
            }

            @Override
            public int getChatTypeValue() {
                return instance.getChatTypeValue();
            }

            public Builder setChatTypeValue(int value) {
                copyOnWrite();
                instance.setChatTypeValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
                return instance.getChatType();
            }

            public Builder setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
                copyOnWrite();
                instance.setChatType(value);
                return this;
            }

            public Builder clearChatType() {
                copyOnWrite();
                instance.clearChatType();
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            @Override
            public String getOutTradeNo() {
                return instance.getOutTradeNo();
            }

            @Override
            public com.google.protobuf.ByteString
            getOutTradeNoBytes() {
                return instance.getOutTradeNoBytes();
            }

            public Builder setOutTradeNo(
                    String value) {
                copyOnWrite();
                instance.setOutTradeNo(value);
                return this;
            }

            public Builder clearOutTradeNo() {
                copyOnWrite();
                instance.clearOutTradeNo();
                return this;
            }

            public Builder setOutTradeNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setOutTradeNoBytes(value);
                return this;
            }

            @Override
            public int getBizStatusValue() {
                return instance.getBizStatusValue();
            }

            public Builder setBizStatusValue(int value) {
                copyOnWrite();
                instance.setBizStatusValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus getBizStatus() {
                return instance.getBizStatus();
            }

            public Builder setBizStatus(com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus value) {
                copyOnWrite();
                instance.setBizStatus(value);
                return this;
            }

            public Builder clearBizStatus() {
                copyOnWrite();
                instance.clearBizStatus();
                return this;
            }
        }

    }

    public interface QueryRecallStatusRspOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        com.google.protobuf.ByteString getFromPubKey();

        com.google.protobuf.ByteString getToPubKey();

        int getChatTypeValue();

        com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType();

        long getTimestamp();

        String getOutTradeNo();

        com.google.protobuf.ByteString
        getOutTradeNoBytes();

        int getBizStatusValue();

        com.renvonex.chat.proto.CommonTypesProto.OrderBizStatus getBizStatus();
    }

    public static final class RecallMsgFailedNotify extends
            GeneratedMessageLite<RecallMsgFailedNotify, RecallMsgFailedNotify.Builder> implements
            RecallMsgFailedNotifyOrBuilder {
        public RecallMsgFailedNotify() {
            outTradeNo_ = "";
        }

        public static final int CHAT_TYPE_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int OUT_TRADE_NO_FIELD_NUMBER = 3;
        public static final com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify> PARSER;
        public int chatType_;
        public long timestamp_;
        public String outTradeNo_;

        static {
            DEFAULT_INSTANCE = new RecallMsgFailedNotify();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RecallMsgFailedNotify.class, DEFAULT_INSTANCE);
        }

        @Override
        public int getChatTypeValue() {
            return chatType_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
            com.renvonex.chat.proto.CommonTypesProto.ChatType result = com.renvonex.chat.proto.CommonTypesProto.ChatType.forNumber(chatType_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.ChatType.UNRECOGNIZED : result;
        }

        private void setChatTypeValue(int value) {
            chatType_ = value;
        }

        private void setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
        }

        private void clearChatType() {

            chatType_ = 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        @Override
        public String getOutTradeNo() {
            return outTradeNo_;
        }

        @Override
        public com.google.protobuf.ByteString
        getOutTradeNoBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(outTradeNo_);
        }

        private void setOutTradeNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            outTradeNo_ = value;
        }

        private void clearOutTradeNo() {

            outTradeNo_ = getDefaultInstance().getOutTradeNo();
        }

        private void setOutTradeNoBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            outTradeNo_ = value.toStringUtf8();
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"chatType_", "timestamp_", "outTradeNo_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\f\u0002\u0002\u0003\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotifyOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.RecallMsgFailedNotify.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getChatTypeValue() {
                return instance.getChatTypeValue();
            }

            public Builder setChatTypeValue(int value) {
                copyOnWrite();
                instance.setChatTypeValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
                return instance.getChatType();
            }

            public Builder setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
                copyOnWrite();
                instance.setChatType(value);
                return this;
            }

            public Builder clearChatType() {
                copyOnWrite();
                instance.clearChatType();
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            @Override
            public String getOutTradeNo() {
                return instance.getOutTradeNo();
            }

            @Override
            public com.google.protobuf.ByteString
            getOutTradeNoBytes() {
                return instance.getOutTradeNoBytes();
            }

            public Builder setOutTradeNo(
                    String value) {
                copyOnWrite();
                instance.setOutTradeNo(value);
                return this;
            }

            public Builder clearOutTradeNo() {
                copyOnWrite();
                instance.clearOutTradeNo();
                return this;
            }

            public Builder setOutTradeNoBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setOutTradeNoBytes(value);
                return this;
            }
        }

    }

    public interface RecallMsgFailedNotifyOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        int getChatTypeValue();

        com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType();

        long getTimestamp();

        String getOutTradeNo();

        com.google.protobuf.ByteString
        getOutTradeNoBytes();
    }

    public static final class RecallMsgNotify extends
            GeneratedMessageLite<RecallMsgNotify, RecallMsgNotify.Builder> implements
            RecallMsgNotifyOrBuilder {
        public static final int CHAT_TYPE_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify DEFAULT_INSTANCE;
        public static volatile com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify> PARSER;

        static {
            DEFAULT_INSTANCE = new RecallMsgNotify();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    RecallMsgNotify.class, DEFAULT_INSTANCE);
        }

        public int chatType_;
        public long timestamp_;

        @Override
        public int getChatTypeValue() {
            return chatType_;
        }

        @Override
        public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
            com.renvonex.chat.proto.CommonTypesProto.ChatType result = com.renvonex.chat.proto.CommonTypesProto.ChatType.forNumber(chatType_);
            return result == null ? com.renvonex.chat.proto.CommonTypesProto.ChatType.UNRECOGNIZED : result;
        }

        private void setChatTypeValue(int value) {
            chatType_ = value;
        }

        private void setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
        }

        private void clearChatType() {

            chatType_ = 0;
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify();
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field layout read by the lite runtime; the names must match the fields above.
                    Object[] objects = {"chatType_", "timestamp_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\f\u0002\u0002", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify, Builder> implements
                com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotifyOrBuilder {
            // Construct using com.renvonex.chat.proto.RecallMsgProto.RecallMsgNotify.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getChatTypeValue() {
                return instance.getChatTypeValue();
            }

            public Builder setChatTypeValue(int value) {
                copyOnWrite();
                instance.setChatTypeValue(value);
                return this;
            }

            @Override
            public com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType() {
                return instance.getChatType();
            }

            public Builder setChatType(com.renvonex.chat.proto.CommonTypesProto.ChatType value) {
                copyOnWrite();
                instance.setChatType(value);
                return this;
            }

            public Builder clearChatType() {
                copyOnWrite();
                instance.clearChatType();
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }
        }

    }

    public interface RecallMsgNotifyOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        int getChatTypeValue();

        com.renvonex.chat.proto.CommonTypesProto.ChatType getChatType();

        long getTimestamp();
    }
}
