package com.renvonex.chat.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class NetMessageProto {
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }


    /**
     * Protobuf enum {@code DeleteAction}
     */
    public enum DeleteAction
            implements Internal.EnumLite {
        /**
         * <code>DELETE_ACTION_UNSPECIFIED = 0;</code>
         */
        DELETE_ACTION_UNSPECIFIED(0),
        /**
         * <code>DELETE_ACTION_HASH = 1;</code>
         */
        DELETE_ACTION_HASH(1),
        /**
         * <code>DELETE_ACTION_SESSION = 2;</code>
         */
        DELETE_ACTION_SESSION(2),
        /**
         * <code>DELETE_ACTION_ALL = 3;</code>
         */
        DELETE_ACTION_ALL(3),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>DELETE_ACTION_UNSPECIFIED = 0;</code>
         */
        public static final int DELETE_ACTION_UNSPECIFIED_VALUE = 0;
        /**
         * <code>DELETE_ACTION_HASH = 1;</code>
         */
        public static final int DELETE_ACTION_HASH_VALUE = 1;
        /**
         * <code>DELETE_ACTION_SESSION = 2;</code>
         */
        public static final int DELETE_ACTION_SESSION_VALUE = 2;
        /**
         * <code>DELETE_ACTION_ALL = 3;</code>
         */
        public static final int DELETE_ACTION_ALL_VALUE = 3;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static DeleteAction valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static DeleteAction forNumber(int value) {
            switch (value) {
                case 0:
                    return DELETE_ACTION_UNSPECIFIED;
                case 1:
                    return DELETE_ACTION_HASH;
                case 2:
                    return DELETE_ACTION_SESSION;
                case 3:
                    return DELETE_ACTION_ALL;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<DeleteAction>
        internalGetValueMap() {
            return internalValueMap;
        }
        public static final Internal.EnumLiteMap<
                DeleteAction> internalValueMap =
                new Internal.EnumLiteMap<DeleteAction>() {
                    @Override
                    public DeleteAction findValueByNumber(int number) {
                        return DeleteAction.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return DeleteActionVerifier.INSTANCE;
        }

        public static final class DeleteActionVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier
                    INSTANCE = new DeleteActionVerifier();
            @Override
            public boolean isInRange(int number) {
                return DeleteAction.forNumber(number) != null;
            }
        };

        public final int value;

        private DeleteAction(int value) {
            this.value = value;
        }
    }

    public interface LogonNotifyOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        int getDeviceTypeValue();
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        DeviceType getDeviceType();
    }
    /**
     * Protobuf type {@code LogonNotify}
     */
    public  static final class LogonNotify extends
            GeneratedMessageLite<
                    LogonNotify, LogonNotify.Builder> implements
            LogonNotifyOrBuilder {
        public LogonNotify() {
        }

        public static LogonNotify parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogonNotify parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogonNotify parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
        public int deviceType_;



        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogonNotify();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "deviceType_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<LogonNotify> parser = PARSER;
                    if (parser == null) {
                        synchronized (LogonNotify.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LogonNotify>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        @Override
        public int getDeviceTypeValue() {
            return deviceType_;
        }
        @Override
        public DeviceType getDeviceType() {
            DeviceType result = DeviceType.forNumber(deviceType_);
            return result == null ? DeviceType.UNRECOGNIZED : result;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The enum numeric value on the wire for deviceType to set.
         */
        private void setDeviceTypeValue(int value) {
            deviceType_ = value;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The deviceType to set.
         */
        private void setDeviceType(DeviceType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceType_ = value.getNumber();

        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         */
        private void clearDeviceType() {

            deviceType_ = 0;
        }

        public static LogonNotify parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogonNotify parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LogonNotify parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogonNotify parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LogonNotify parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LogonNotify parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogonNotify parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LogonNotify parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogonNotify parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LogonNotify prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code LogonNotify}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LogonNotify, Builder> implements
                LogonNotifyOrBuilder {
            // Construct using NetMessageProto.LogonNotify.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The enum numeric value on the wire for deviceType.
             */
            @Override
            public int getDeviceTypeValue() {
                return instance.getDeviceTypeValue();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The enum numeric value on the wire for deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceTypeValue(int value) {
                copyOnWrite();
                instance.setDeviceTypeValue(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The deviceType.
             */
            @Override
            public DeviceType getDeviceType() {
                return instance.getDeviceType();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceType(DeviceType value) {
                copyOnWrite();
                instance.setDeviceType(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceType() {
                copyOnWrite();
                instance.clearDeviceType();
                return this;
            }
        }

        public static final LogonNotify DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new LogonNotify();
            GeneratedMessageLite.registerDefaultInstance(
                    LogonNotify.class, DEFAULT_INSTANCE);
        }

        public static LogonNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<LogonNotify> PARSER;

        public static Parser<LogonNotify> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeleteCacheMsgOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.DeleteAction action = 1;</code>
         * @return The enum numeric value on the wire for action.
         */
        int getActionValue();
        /**
         * <code>.DeleteAction action = 1;</code>
         * @return The action.
         */
        DeleteAction getAction();

        /**
         * <code>int64 hash = 2;</code>
         * @return The hash.
         */
        long getHash();

        /**
         * <code>bytes related_pub_key = 3;</code>
         * @return The relatedPubKey.
         */
        ByteString getRelatedPubKey();
    }
    /**
     * Protobuf type {@code DeleteCacheMsg}
     */
    public  static final class DeleteCacheMsg extends
            GeneratedMessageLite<
                    DeleteCacheMsg, DeleteCacheMsg.Builder> implements
            DeleteCacheMsgOrBuilder {
        public DeleteCacheMsg() {
            relatedPubKey_ = ByteString.EMPTY;
        }

        public static DeleteCacheMsg parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeleteCacheMsg parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeleteCacheMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int ACTION_FIELD_NUMBER = 1;
        public int action_;
        /**
         * <code>.DeleteAction action = 1;</code>
         * @return The enum numeric value on the wire for action.
         */
        @Override
        public int getActionValue() {
            return action_;
        }
        /**
         * <code>.DeleteAction action = 1;</code>
         * @return The action.
         */
        @Override
        public DeleteAction getAction() {
            DeleteAction result = DeleteAction.forNumber(action_);
            return result == null ? DeleteAction.UNRECOGNIZED : result;
        }
        /**
         * <code>.DeleteAction action = 1;</code>
         * @param value The enum numeric value on the wire for action to set.
         */
        private void setActionValue(int value) {
            action_ = value;
        }
        /**
         * <code>.DeleteAction action = 1;</code>
         * @param value The action to set.
         */
        private void setAction(DeleteAction value) {
            if (value == null) {
                throw new NullPointerException();
            }
            action_ = value.getNumber();

        }
        /**
         * <code>.DeleteAction action = 1;</code>
         */
        private void clearAction() {

            action_ = 0;
        }

        public static final int HASH_FIELD_NUMBER = 2;
        public long hash_;
        /**
         * <code>int64 hash = 2;</code>
         * @return The hash.
         */
        @Override
        public long getHash() {
            return hash_;
        }
        /**
         * <code>int64 hash = 2;</code>
         * @param value The hash to set.
         */
        private void setHash(long value) {

            hash_ = value;
        }
        /**
         * <code>int64 hash = 2;</code>
         */
        private void clearHash() {

            hash_ = 0L;
        }

        public static final int RELATED_PUB_KEY_FIELD_NUMBER = 3;
        public ByteString relatedPubKey_;
        /**
         * <code>bytes related_pub_key = 3;</code>
         * @return The relatedPubKey.
         */
        @Override
        public ByteString getRelatedPubKey() {
            return relatedPubKey_;
        }
        /**
         * <code>bytes related_pub_key = 3;</code>
         * @param value The relatedPubKey to set.
         */
        private void setRelatedPubKey(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            relatedPubKey_ = value;
        }
        /**
         * <code>bytes related_pub_key = 3;</code>
         */
        private void clearRelatedPubKey() {

            relatedPubKey_ = getDefaultInstance().getRelatedPubKey();
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeleteCacheMsg();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "action_",
                            "hash_",
                            "relatedPubKey_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\u0002\u0003\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<DeleteCacheMsg> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeleteCacheMsg.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DeleteCacheMsg>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static DeleteCacheMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeleteCacheMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeleteCacheMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeleteCacheMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeleteCacheMsg parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static DeleteCacheMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeleteCacheMsg parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeleteCacheMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeleteCacheMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(DeleteCacheMsg prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code DeleteCacheMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DeleteCacheMsg, Builder> implements
                DeleteCacheMsgOrBuilder {
            // Construct using NetMessageProto.DeleteCacheMsg.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.DeleteAction action = 1;</code>
             * @return The enum numeric value on the wire for action.
             */
            @Override
            public int getActionValue() {
                return instance.getActionValue();
            }
            /**
             * <code>.DeleteAction action = 1;</code>
             * @param value The enum numeric value on the wire for action to set.
             * @return This builder for chaining.
             */
            public Builder setActionValue(int value) {
                copyOnWrite();
                instance.setActionValue(value);
                return this;
            }
            /**
             * <code>.DeleteAction action = 1;</code>
             * @return The action.
             */
            @Override
            public DeleteAction getAction() {
                return instance.getAction();
            }
            /**
             * <code>.DeleteAction action = 1;</code>
             * @param value The action to set.
             * @return This builder for chaining.
             */
            public Builder setAction(DeleteAction value) {
                copyOnWrite();
                instance.setAction(value);
                return this;
            }
            /**
             * <code>.DeleteAction action = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearAction() {
                copyOnWrite();
                instance.clearAction();
                return this;
            }

            /**
             * <code>int64 hash = 2;</code>
             * @return The hash.
             */
            @Override
            public long getHash() {
                return instance.getHash();
            }
            /**
             * <code>int64 hash = 2;</code>
             * @param value The hash to set.
             * @return This builder for chaining.
             */
            public Builder setHash(long value) {
                copyOnWrite();
                instance.setHash(value);
                return this;
            }
            /**
             * <code>int64 hash = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearHash() {
                copyOnWrite();
                instance.clearHash();
                return this;
            }

            /**
             * <code>bytes related_pub_key = 3;</code>
             * @return The relatedPubKey.
             */
            @Override
            public ByteString getRelatedPubKey() {
                return instance.getRelatedPubKey();
            }
            /**
             * <code>bytes related_pub_key = 3;</code>
             * @param value The relatedPubKey to set.
             * @return This builder for chaining.
             */
            public Builder setRelatedPubKey(ByteString value) {
                copyOnWrite();
                instance.setRelatedPubKey(value);
                return this;
            }
            /**
             * <code>bytes related_pub_key = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearRelatedPubKey() {
                copyOnWrite();
                instance.clearRelatedPubKey();
                return this;
            }
        }

        public static final DeleteCacheMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new DeleteCacheMsg();
            GeneratedMessageLite.registerDefaultInstance(
                    DeleteCacheMsg.class, DEFAULT_INSTANCE);
        }

        public static DeleteCacheMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<DeleteCacheMsg> PARSER;

        public static Parser<DeleteCacheMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CacheMsgRspOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint32 round_id = 1;</code>
         * @return The roundId.
         */
        int getRoundId();

        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        List<NetMsg>
        getMsgsList();
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        NetMsg getMsgs(int index);
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        int getMsgsCount();
    }
    /**
     * Protobuf type {@code CacheMsgRsp}
     */
    public  static final class CacheMsgRsp extends
            GeneratedMessageLite<
                    CacheMsgRsp, CacheMsgRsp.Builder> implements
            CacheMsgRspOrBuilder {
        public CacheMsgRsp() {
            msgs_ = emptyProtobufList();
        }

        public static CacheMsgRsp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CacheMsgRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CacheMsgRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int ROUND_ID_FIELD_NUMBER = 1;
        public int roundId_;
        /**
         * <code>uint32 round_id = 1;</code>
         * @return The roundId.
         */
        @Override
        public int getRoundId() {
            return roundId_;
        }
        /**
         * <code>uint32 round_id = 1;</code>
         * @param value The roundId to set.
         */
        private void setRoundId(int value) {

            roundId_ = value;
        }
        /**
         * <code>uint32 round_id = 1;</code>
         */
        private void clearRoundId() {

            roundId_ = 0;
        }

        public static final int MSGS_FIELD_NUMBER = 2;
        public Internal.ProtobufList<NetMsg> msgs_;
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        @Override
        public List<NetMsg> getMsgsList() {
            return msgs_;
        }
        public List<? extends NetMessageProto.NetMsgOrBuilder>
        getMsgsOrBuilderList() {
            return msgs_;
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        @Override
        public int getMsgsCount() {
            return msgs_.size();
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        @Override
        public NetMsg getMsgs(int index) {
            return msgs_.get(index);
        }
        public NetMsgOrBuilder getMsgsOrBuilder(
                int index) {
            return msgs_.get(index);
        }
        private void ensureMsgsIsMutable() {
            if (!msgs_.isModifiable()) {
                msgs_ =
                        GeneratedMessageLite.mutableCopy(msgs_);
            }
        }

        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void setMsgs(
                int index, NetMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMsgsIsMutable();
            msgs_.set(index, value);
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void setMsgs(
                int index, NetMsg.Builder builderForValue) {
            ensureMsgsIsMutable();
            msgs_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void addMsgs(NetMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMsgsIsMutable();
            msgs_.add(value);
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void addMsgs(
                int index, NetMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureMsgsIsMutable();
            msgs_.add(index, value);
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void addMsgs(
                NetMsg.Builder builderForValue) {
            ensureMsgsIsMutable();
            msgs_.add(builderForValue.build());
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void addMsgs(
                int index, NetMsg.Builder builderForValue) {
            ensureMsgsIsMutable();
            msgs_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void addAllMsgs(
                Iterable<? extends NetMsg> values) {
            ensureMsgsIsMutable();
            AbstractMessageLite.addAll(
                    values, msgs_);
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void clearMsgs() {
            msgs_ = emptyProtobufList();
        }
        /**
         * <code>repeated .NetMsg msgs = 2;</code>
         */
        private void removeMsgs(int index) {
            ensureMsgsIsMutable();
            msgs_.remove(index);
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CacheMsgRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "roundId_",
                            "msgs_",
                            NetMsg.class,
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000" +
                                    "\u0001\u000b\u0002\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CacheMsgRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (CacheMsgRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CacheMsgRsp>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static CacheMsgRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CacheMsgRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CacheMsgRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CacheMsgRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CacheMsgRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CacheMsgRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CacheMsgRsp parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CacheMsgRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CacheMsgRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CacheMsgRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code CacheMsgRsp}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CacheMsgRsp, Builder> implements
                CacheMsgRspOrBuilder {
            // Construct using NetMessageProto.CacheMsgRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 round_id = 1;</code>
             * @return The roundId.
             */
            @Override
            public int getRoundId() {
                return instance.getRoundId();
            }
            /**
             * <code>uint32 round_id = 1;</code>
             * @param value The roundId to set.
             * @return This builder for chaining.
             */
            public Builder setRoundId(int value) {
                copyOnWrite();
                instance.setRoundId(value);
                return this;
            }
            /**
             * <code>uint32 round_id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearRoundId() {
                copyOnWrite();
                instance.clearRoundId();
                return this;
            }

            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            @Override
            public List<NetMsg> getMsgsList() {
                return Collections.unmodifiableList(
                        instance.getMsgsList());
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            @Override
            public int getMsgsCount() {
                return instance.getMsgsCount();}
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            @Override
            public NetMsg getMsgs(int index) {
                return instance.getMsgs(index);
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder setMsgs(
                    int index, NetMsg value) {
                copyOnWrite();
                instance.setMsgs(index, value);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder setMsgs(
                    int index, NetMsg.Builder builderForValue) {
                copyOnWrite();
                instance.setMsgs(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder addMsgs(NetMsg value) {
                copyOnWrite();
                instance.addMsgs(value);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder addMsgs(
                    int index, NetMsg value) {
                copyOnWrite();
                instance.addMsgs(index, value);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder addMsgs(
                    NetMsg.Builder builderForValue) {
                copyOnWrite();
                instance.addMsgs(builderForValue);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder addMsgs(
                    int index, NetMsg.Builder builderForValue) {
                copyOnWrite();
                instance.addMsgs(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder addAllMsgs(
                    Iterable<? extends NetMsg> values) {
                copyOnWrite();
                instance.addAllMsgs(values);
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder clearMsgs() {
                copyOnWrite();
                instance.clearMsgs();
                return this;
            }
            /**
             * <code>repeated .NetMsg msgs = 2;</code>
             */
            public Builder removeMsgs(int index) {
                copyOnWrite();
                instance.removeMsgs(index);
                return this;
            }
        }

        public static final CacheMsgRsp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CacheMsgRsp();
            GeneratedMessageLite.registerDefaultInstance(
                    CacheMsgRsp.class, DEFAULT_INSTANCE);
        }

        public static CacheMsgRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<CacheMsgRsp> PARSER;

        public static Parser<CacheMsgRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CacheMsgReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint32 round_id = 1;</code>
         * @return The roundId.
         */
        int getRoundId();

        /**
         * <code>uint64 time = 2;</code>
         * @return The time.
         */
        long getTime();

        /**
         * <code>int64 hash = 3;</code>
         * @return The hash.
         */
        long getHash();

        /**
         * <code>uint32 size = 4;</code>
         * @return The size.
         */
        int getSize();
    }
    /**
     * Protobuf type {@code CacheMsgReq}
     */
    public  static final class CacheMsgReq extends
            GeneratedMessageLite<
                    CacheMsgReq, CacheMsgReq.Builder> implements
            CacheMsgReqOrBuilder {
        public CacheMsgReq() {
        }

        public static CacheMsgReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CacheMsgReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CacheMsgReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int ROUND_ID_FIELD_NUMBER = 1;
        public int roundId_;
        /**
         * <code>uint32 round_id = 1;</code>
         * @return The roundId.
         */
        @Override
        public int getRoundId() {
            return roundId_;
        }
        /**
         * <code>uint32 round_id = 1;</code>
         * @param value The roundId to set.
         */
        private void setRoundId(int value) {

            roundId_ = value;
        }
        /**
         * <code>uint32 round_id = 1;</code>
         */
        private void clearRoundId() {

            roundId_ = 0;
        }

        public static final int TIME_FIELD_NUMBER = 2;
        public long time_;
        /**
         * <code>uint64 time = 2;</code>
         * @return The time.
         */
        @Override
        public long getTime() {
            return time_;
        }
        /**
         * <code>uint64 time = 2;</code>
         * @param value The time to set.
         */
        private void setTime(long value) {

            time_ = value;
        }
        /**
         * <code>uint64 time = 2;</code>
         */
        private void clearTime() {

            time_ = 0L;
        }

        public static final int HASH_FIELD_NUMBER = 3;
        public long hash_;
        /**
         * <code>int64 hash = 3;</code>
         * @return The hash.
         */
        @Override
        public long getHash() {
            return hash_;
        }
        /**
         * <code>int64 hash = 3;</code>
         * @param value The hash to set.
         */
        private void setHash(long value) {

            hash_ = value;
        }
        /**
         * <code>int64 hash = 3;</code>
         */
        private void clearHash() {

            hash_ = 0L;
        }

        public static final int SIZE_FIELD_NUMBER = 4;
        public int size_;
        /**
         * <code>uint32 size = 4;</code>
         * @return The size.
         */
        @Override
        public int getSize() {
            return size_;
        }
        /**
         * <code>uint32 size = 4;</code>
         * @param value The size to set.
         */
        private void setSize(int value) {

            size_ = value;
        }
        /**
         * <code>uint32 size = 4;</code>
         */
        private void clearSize() {

            size_ = 0;
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CacheMsgReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "roundId_",
                            "time_",
                            "hash_",
                            "size_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000" +
                                    "\u0001\u000b\u0002\u0003\u0003\u0002\u0004\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CacheMsgReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (CacheMsgReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CacheMsgReq>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static CacheMsgReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CacheMsgReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CacheMsgReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CacheMsgReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CacheMsgReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CacheMsgReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CacheMsgReq parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CacheMsgReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CacheMsgReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CacheMsgReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code CacheMsgReq}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CacheMsgReq, Builder> implements
                CacheMsgReqOrBuilder {
            // Construct using NetMessageProto.CacheMsgReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 round_id = 1;</code>
             * @return The roundId.
             */
            @Override
            public int getRoundId() {
                return instance.getRoundId();
            }
            /**
             * <code>uint32 round_id = 1;</code>
             * @param value The roundId to set.
             * @return This builder for chaining.
             */
            public Builder setRoundId(int value) {
                copyOnWrite();
                instance.setRoundId(value);
                return this;
            }
            /**
             * <code>uint32 round_id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearRoundId() {
                copyOnWrite();
                instance.clearRoundId();
                return this;
            }

            /**
             * <code>uint64 time = 2;</code>
             * @return The time.
             */
            @Override
            public long getTime() {
                return instance.getTime();
            }
            /**
             * <code>uint64 time = 2;</code>
             * @param value The time to set.
             * @return This builder for chaining.
             */
            public Builder setTime(long value) {
                copyOnWrite();
                instance.setTime(value);
                return this;
            }
            /**
             * <code>uint64 time = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearTime() {
                copyOnWrite();
                instance.clearTime();
                return this;
            }

            /**
             * <code>int64 hash = 3;</code>
             * @return The hash.
             */
            @Override
            public long getHash() {
                return instance.getHash();
            }
            /**
             * <code>int64 hash = 3;</code>
             * @param value The hash to set.
             * @return This builder for chaining.
             */
            public Builder setHash(long value) {
                copyOnWrite();
                instance.setHash(value);
                return this;
            }
            /**
             * <code>int64 hash = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearHash() {
                copyOnWrite();
                instance.clearHash();
                return this;
            }

            /**
             * <code>uint32 size = 4;</code>
             * @return The size.
             */
            @Override
            public int getSize() {
                return instance.getSize();
            }
            /**
             * <code>uint32 size = 4;</code>
             * @param value The size to set.
             * @return This builder for chaining.
             */
            public Builder setSize(int value) {
                copyOnWrite();
                instance.setSize(value);
                return this;
            }
            /**
             * <code>uint32 size = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearSize() {
                copyOnWrite();
                instance.clearSize();
                return this;
            }
        }

        public static final CacheMsgReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new CacheMsgReq();
            GeneratedMessageLite.registerDefaultInstance(
                    CacheMsgReq.class, DEFAULT_INSTANCE);
        }

        public static CacheMsgReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<CacheMsgReq> PARSER;

        public static Parser<CacheMsgReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeviceTokenUnbindOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        int getDeviceTypeValue();
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        DeviceType getDeviceType();

        /**
         * <code>string device_token = 2;</code>
         * @return The deviceToken.
         */
        String getDeviceToken();
        /**
         * <code>string device_token = 2;</code>
         * @return The bytes for deviceToken.
         */
        ByteString
        getDeviceTokenBytes();

        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The enum numeric value on the wire for pushChannel.
         */
        int getPushChannelValue();
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The pushChannel.
         */
        PushChannel getPushChannel();
    }
    /**
     * Protobuf type {@code DeviceTokenUnbind}
     */
    public  static final class DeviceTokenUnbind extends
            GeneratedMessageLite<
                    DeviceTokenUnbind, DeviceTokenUnbind.Builder> implements
            DeviceTokenUnbindOrBuilder {
        public DeviceTokenUnbind() {
            deviceToken_ = "";
        }

        public static DeviceTokenUnbind parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeviceTokenUnbind parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceTokenUnbind parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
        public int deviceType_;
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        @Override
        public int getDeviceTypeValue() {
            return deviceType_;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        @Override
        public DeviceType getDeviceType() {
            DeviceType result = DeviceType.forNumber(deviceType_);
            return result == null ? DeviceType.UNRECOGNIZED : result;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The enum numeric value on the wire for deviceType to set.
         */
        private void setDeviceTypeValue(int value) {
            deviceType_ = value;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The deviceType to set.
         */
        private void setDeviceType(DeviceType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceType_ = value.getNumber();

        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         */
        private void clearDeviceType() {

            deviceType_ = 0;
        }

        public static final int DEVICE_TOKEN_FIELD_NUMBER = 2;
        public String deviceToken_;
        /**
         * <code>string device_token = 2;</code>
         * @return The deviceToken.
         */
        @Override
        public String getDeviceToken() {
            return deviceToken_;
        }
        /**
         * <code>string device_token = 2;</code>
         * @return The bytes for deviceToken.
         */
        @Override
        public ByteString
        getDeviceTokenBytes() {
            return ByteString.copyFromUtf8(deviceToken_);
        }
        /**
         * <code>string device_token = 2;</code>
         * @param value The deviceToken to set.
         */
        private void setDeviceToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceToken_ = value;
        }
        /**
         * <code>string device_token = 2;</code>
         */
        private void clearDeviceToken() {

            deviceToken_ = getDefaultInstance().getDeviceToken();
        }
        /**
         * <code>string device_token = 2;</code>
         * @param value The bytes for deviceToken to set.
         */
        private void setDeviceTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            deviceToken_ = value.toStringUtf8();

        }

        public static final int PUSH_CHANNEL_FIELD_NUMBER = 3;
        public int pushChannel_;
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The enum numeric value on the wire for pushChannel.
         */
        @Override
        public int getPushChannelValue() {
            return pushChannel_;
        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The pushChannel.
         */
        @Override
        public PushChannel getPushChannel() {
            PushChannel result = PushChannel.forNumber(pushChannel_);
            return result == null ? PushChannel.UNRECOGNIZED : result;
        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @param value The enum numeric value on the wire for pushChannel to set.
         */
        private void setPushChannelValue(int value) {
            pushChannel_ = value;
        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @param value The pushChannel to set.
         */
        private void setPushChannel(PushChannel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pushChannel_ = value.getNumber();

        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         */
        private void clearPushChannel() {

            pushChannel_ = 0;
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceTokenUnbind();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "deviceType_",
                            "deviceToken_",
                            "pushChannel_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
                                    "\u0001\f\u0002\u0208\u0003\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<DeviceTokenUnbind> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceTokenUnbind.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DeviceTokenUnbind>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static DeviceTokenUnbind parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeviceTokenUnbind parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceTokenUnbind parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeviceTokenUnbind parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceTokenUnbind parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static DeviceTokenUnbind parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceTokenUnbind parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceTokenUnbind parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceTokenUnbind parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(DeviceTokenUnbind prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code DeviceTokenUnbind}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DeviceTokenUnbind, Builder> implements
                DeviceTokenUnbindOrBuilder {
            // Construct using NetMessageProto.DeviceTokenUnbind.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The enum numeric value on the wire for deviceType.
             */
            @Override
            public int getDeviceTypeValue() {
                return instance.getDeviceTypeValue();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The enum numeric value on the wire for deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceTypeValue(int value) {
                copyOnWrite();
                instance.setDeviceTypeValue(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The deviceType.
             */
            @Override
            public DeviceType getDeviceType() {
                return instance.getDeviceType();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceType(DeviceType value) {
                copyOnWrite();
                instance.setDeviceType(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceType() {
                copyOnWrite();
                instance.clearDeviceType();
                return this;
            }

            /**
             * <code>string device_token = 2;</code>
             * @return The deviceToken.
             */
            @Override
            public String getDeviceToken() {
                return instance.getDeviceToken();
            }
            /**
             * <code>string device_token = 2;</code>
             * @return The bytes for deviceToken.
             */
            @Override
            public ByteString
            getDeviceTokenBytes() {
                return instance.getDeviceTokenBytes();
            }
            /**
             * <code>string device_token = 2;</code>
             * @param value The deviceToken to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceToken(
                    String value) {
                copyOnWrite();
                instance.setDeviceToken(value);
                return this;
            }
            /**
             * <code>string device_token = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceToken() {
                copyOnWrite();
                instance.clearDeviceToken();
                return this;
            }
            /**
             * <code>string device_token = 2;</code>
             * @param value The bytes for deviceToken to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceTokenBytes(value);
                return this;
            }

            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @return The enum numeric value on the wire for pushChannel.
             */
            @Override
            public int getPushChannelValue() {
                return instance.getPushChannelValue();
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @param value The enum numeric value on the wire for pushChannel to set.
             * @return This builder for chaining.
             */
            public Builder setPushChannelValue(int value) {
                copyOnWrite();
                instance.setPushChannelValue(value);
                return this;
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @return The pushChannel.
             */
            @Override
            public PushChannel getPushChannel() {
                return instance.getPushChannel();
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @param value The pushChannel to set.
             * @return This builder for chaining.
             */
            public Builder setPushChannel(PushChannel value) {
                copyOnWrite();
                instance.setPushChannel(value);
                return this;
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearPushChannel() {
                copyOnWrite();
                instance.clearPushChannel();
                return this;
            }
        }

        public static final DeviceTokenUnbind DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new DeviceTokenUnbind();
            GeneratedMessageLite.registerDefaultInstance(
                    DeviceTokenUnbind.class, DEFAULT_INSTANCE);
        }

        public static DeviceTokenUnbind getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<DeviceTokenUnbind> PARSER;

        public static Parser<DeviceTokenUnbind> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeviceTokenBindOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        int getDeviceTypeValue();
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        DeviceType getDeviceType();

        /**
         * <code>string device_token = 2;</code>
         * @return The deviceToken.
         */
        String getDeviceToken();
        /**
         * <code>string device_token = 2;</code>
         * @return The bytes for deviceToken.
         */
        ByteString
        getDeviceTokenBytes();

        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The enum numeric value on the wire for pushChannel.
         */
        int getPushChannelValue();
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The pushChannel.
         */
        PushChannel getPushChannel();
    }
    /**
     * Protobuf type {@code DeviceTokenBind}
     */
    public  static final class DeviceTokenBind extends
            GeneratedMessageLite<
                    DeviceTokenBind, DeviceTokenBind.Builder> implements
            DeviceTokenBindOrBuilder {
        public DeviceTokenBind() {
            deviceToken_ = "";
        }

        public static DeviceTokenBind parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeviceTokenBind parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceTokenBind parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
        public int deviceType_;
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        @Override
        public int getDeviceTypeValue() {
            return deviceType_;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        @Override
        public DeviceType getDeviceType() {
            DeviceType result = DeviceType.forNumber(deviceType_);
            return result == null ? DeviceType.UNRECOGNIZED : result;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The enum numeric value on the wire for deviceType to set.
         */
        private void setDeviceTypeValue(int value) {
            deviceType_ = value;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The deviceType to set.
         */
        private void setDeviceType(DeviceType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceType_ = value.getNumber();

        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         */
        private void clearDeviceType() {

            deviceType_ = 0;
        }

        public static final int DEVICE_TOKEN_FIELD_NUMBER = 2;
        public String deviceToken_;
        /**
         * <code>string device_token = 2;</code>
         * @return The deviceToken.
         */
        @Override
        public String getDeviceToken() {
            return deviceToken_;
        }
        /**
         * <code>string device_token = 2;</code>
         * @return The bytes for deviceToken.
         */
        @Override
        public ByteString
        getDeviceTokenBytes() {
            return ByteString.copyFromUtf8(deviceToken_);
        }
        /**
         * <code>string device_token = 2;</code>
         * @param value The deviceToken to set.
         */
        private void setDeviceToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceToken_ = value;
        }
        /**
         * <code>string device_token = 2;</code>
         */
        private void clearDeviceToken() {

            deviceToken_ = getDefaultInstance().getDeviceToken();
        }
        /**
         * <code>string device_token = 2;</code>
         * @param value The bytes for deviceToken to set.
         */
        private void setDeviceTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            deviceToken_ = value.toStringUtf8();

        }

        public static final int PUSH_CHANNEL_FIELD_NUMBER = 3;
        public int pushChannel_;
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The enum numeric value on the wire for pushChannel.
         */
        @Override
        public int getPushChannelValue() {
            return pushChannel_;
        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @return The pushChannel.
         */
        @Override
        public PushChannel getPushChannel() {
            PushChannel result = PushChannel.forNumber(pushChannel_);
            return result == null ? PushChannel.UNRECOGNIZED : result;
        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @param value The enum numeric value on the wire for pushChannel to set.
         */
        private void setPushChannelValue(int value) {
            pushChannel_ = value;
        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         * @param value The pushChannel to set.
         */
        private void setPushChannel(PushChannel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pushChannel_ = value.getNumber();

        }
        /**
         * <code>.PushChannel push_channel = 3;</code>
         */
        private void clearPushChannel() {

            pushChannel_ = 0;
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceTokenBind();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "deviceType_",
                            "deviceToken_",
                            "pushChannel_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
                                    "\u0001\f\u0002\u0208\u0003\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<DeviceTokenBind> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceTokenBind.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DeviceTokenBind>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static DeviceTokenBind parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeviceTokenBind parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceTokenBind parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static DeviceTokenBind parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static DeviceTokenBind parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static DeviceTokenBind parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceTokenBind parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceTokenBind parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceTokenBind parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(DeviceTokenBind prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code DeviceTokenBind}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        DeviceTokenBind, Builder> implements
                DeviceTokenBindOrBuilder {
            // Construct using NetMessageProto.DeviceTokenBind.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The enum numeric value on the wire for deviceType.
             */
            @Override
            public int getDeviceTypeValue() {
                return instance.getDeviceTypeValue();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The enum numeric value on the wire for deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceTypeValue(int value) {
                copyOnWrite();
                instance.setDeviceTypeValue(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The deviceType.
             */
            @Override
            public DeviceType getDeviceType() {
                return instance.getDeviceType();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceType(DeviceType value) {
                copyOnWrite();
                instance.setDeviceType(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceType() {
                copyOnWrite();
                instance.clearDeviceType();
                return this;
            }

            /**
             * <code>string device_token = 2;</code>
             * @return The deviceToken.
             */
            @Override
            public String getDeviceToken() {
                return instance.getDeviceToken();
            }
            /**
             * <code>string device_token = 2;</code>
             * @return The bytes for deviceToken.
             */
            @Override
            public ByteString
            getDeviceTokenBytes() {
                return instance.getDeviceTokenBytes();
            }
            /**
             * <code>string device_token = 2;</code>
             * @param value The deviceToken to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceToken(
                    String value) {
                copyOnWrite();
                instance.setDeviceToken(value);
                return this;
            }
            /**
             * <code>string device_token = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceToken() {
                copyOnWrite();
                instance.clearDeviceToken();
                return this;
            }
            /**
             * <code>string device_token = 2;</code>
             * @param value The bytes for deviceToken to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceTokenBytes(value);
                return this;
            }

            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @return The enum numeric value on the wire for pushChannel.
             */
            @Override
            public int getPushChannelValue() {
                return instance.getPushChannelValue();
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @param value The enum numeric value on the wire for pushChannel to set.
             * @return This builder for chaining.
             */
            public Builder setPushChannelValue(int value) {
                copyOnWrite();
                instance.setPushChannelValue(value);
                return this;
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @return The pushChannel.
             */
            @Override
            public PushChannel getPushChannel() {
                return instance.getPushChannel();
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @param value The pushChannel to set.
             * @return This builder for chaining.
             */
            public Builder setPushChannel(PushChannel value) {
                copyOnWrite();
                instance.setPushChannel(value);
                return this;
            }
            /**
             * <code>.PushChannel push_channel = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearPushChannel() {
                copyOnWrite();
                instance.clearPushChannel();
                return this;
            }
        }

        public static final DeviceTokenBind DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new DeviceTokenBind();
            GeneratedMessageLite.registerDefaultInstance(
                    DeviceTokenBind.class, DEFAULT_INSTANCE);
        }

        public static DeviceTokenBind getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<DeviceTokenBind> PARSER;

        public static Parser<DeviceTokenBind> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AppleIdUnbindOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string apple_id = 2;</code>
         * @return The appleId.
         */
        String getAppleId();
        /**
         * <code>string apple_id = 2;</code>
         * @return The bytes for appleId.
         */
        ByteString
        getAppleIdBytes();
    }
    /**
     * Protobuf type {@code AppleIdUnbind}
     */
    public  static final class AppleIdUnbind extends
            GeneratedMessageLite<
                    AppleIdUnbind, AppleIdUnbind.Builder> implements
            AppleIdUnbindOrBuilder {
        public AppleIdUnbind() {
            appleId_ = "";
        }

        public static AppleIdUnbind parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AppleIdUnbind parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppleIdUnbind parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int APPLE_ID_FIELD_NUMBER = 2;
        public String appleId_;
        /**
         * <code>string apple_id = 2;</code>
         * @return The appleId.
         */
        @Override
        public String getAppleId() {
            return appleId_;
        }
        /**
         * <code>string apple_id = 2;</code>
         * @return The bytes for appleId.
         */
        @Override
        public ByteString
        getAppleIdBytes() {
            return ByteString.copyFromUtf8(appleId_);
        }
        /**
         * <code>string apple_id = 2;</code>
         * @param value The appleId to set.
         */
        private void setAppleId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appleId_ = value;
        }
        /**
         * <code>string apple_id = 2;</code>
         */
        private void clearAppleId() {

            appleId_ = getDefaultInstance().getAppleId();
        }
        /**
         * <code>string apple_id = 2;</code>
         * @param value The bytes for appleId to set.
         */
        private void setAppleIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appleId_ = value.toStringUtf8();

        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppleIdUnbind();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "appleId_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000" +
                                    "\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppleIdUnbind> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppleIdUnbind.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppleIdUnbind>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static AppleIdUnbind parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AppleIdUnbind parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AppleIdUnbind parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AppleIdUnbind parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AppleIdUnbind parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static AppleIdUnbind parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppleIdUnbind parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppleIdUnbind parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppleIdUnbind parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(AppleIdUnbind prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code AppleIdUnbind}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AppleIdUnbind, Builder> implements
                AppleIdUnbindOrBuilder {
            // Construct using NetMessageProto.AppleIdUnbind.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string apple_id = 2;</code>
             * @return The appleId.
             */
            @Override
            public String getAppleId() {
                return instance.getAppleId();
            }
            /**
             * <code>string apple_id = 2;</code>
             * @return The bytes for appleId.
             */
            @Override
            public ByteString
            getAppleIdBytes() {
                return instance.getAppleIdBytes();
            }
            /**
             * <code>string apple_id = 2;</code>
             * @param value The appleId to set.
             * @return This builder for chaining.
             */
            public Builder setAppleId(
                    String value) {
                copyOnWrite();
                instance.setAppleId(value);
                return this;
            }
            /**
             * <code>string apple_id = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppleId() {
                copyOnWrite();
                instance.clearAppleId();
                return this;
            }
            /**
             * <code>string apple_id = 2;</code>
             * @param value The bytes for appleId to set.
             * @return This builder for chaining.
             */
            public Builder setAppleIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppleIdBytes(value);
                return this;
            }
        }

        public static final AppleIdUnbind DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new AppleIdUnbind();
            GeneratedMessageLite.registerDefaultInstance(
                    AppleIdUnbind.class, DEFAULT_INSTANCE);
        }

        public static AppleIdUnbind getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<AppleIdUnbind> PARSER;

        public static Parser<AppleIdUnbind> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AppleIdBindOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string apple_id = 2;</code>
         * @return The appleId.
         */
        String getAppleId();
        /**
         * <code>string apple_id = 2;</code>
         * @return The bytes for appleId.
         */
        ByteString
        getAppleIdBytes();
    }
    /**
     * Protobuf type {@code AppleIdBind}
     */
    public  static final class AppleIdBind extends
            GeneratedMessageLite<
                    AppleIdBind, AppleIdBind.Builder> implements
            AppleIdBindOrBuilder {
        public AppleIdBind() {
            appleId_ = "";
        }

        public static AppleIdBind parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AppleIdBind parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppleIdBind parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int APPLE_ID_FIELD_NUMBER = 2;
        public String appleId_;
        /**
         * <code>string apple_id = 2;</code>
         * @return The appleId.
         */
        @Override
        public String getAppleId() {
            return appleId_;
        }
        /**
         * <code>string apple_id = 2;</code>
         * @return The bytes for appleId.
         */
        @Override
        public ByteString
        getAppleIdBytes() {
            return ByteString.copyFromUtf8(appleId_);
        }
        /**
         * <code>string apple_id = 2;</code>
         * @param value The appleId to set.
         */
        private void setAppleId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appleId_ = value;
        }
        /**
         * <code>string apple_id = 2;</code>
         */
        private void clearAppleId() {

            appleId_ = getDefaultInstance().getAppleId();
        }
        /**
         * <code>string apple_id = 2;</code>
         * @param value The bytes for appleId to set.
         */
        private void setAppleIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appleId_ = value.toStringUtf8();

        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppleIdBind();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "appleId_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000" +
                                    "\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppleIdBind> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppleIdBind.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AppleIdBind>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static AppleIdBind parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AppleIdBind parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AppleIdBind parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static AppleIdBind parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AppleIdBind parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static AppleIdBind parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppleIdBind parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppleIdBind parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppleIdBind parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(AppleIdBind prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code AppleIdBind}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AppleIdBind, Builder> implements
                AppleIdBindOrBuilder {
            // Construct using NetMessageProto.AppleIdBind.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string apple_id = 2;</code>
             * @return The appleId.
             */
            @Override
            public String getAppleId() {
                return instance.getAppleId();
            }
            /**
             * <code>string apple_id = 2;</code>
             * @return The bytes for appleId.
             */
            @Override
            public ByteString
            getAppleIdBytes() {
                return instance.getAppleIdBytes();
            }
            /**
             * <code>string apple_id = 2;</code>
             * @param value The appleId to set.
             * @return This builder for chaining.
             */
            public Builder setAppleId(
                    String value) {
                copyOnWrite();
                instance.setAppleId(value);
                return this;
            }
            /**
             * <code>string apple_id = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppleId() {
                copyOnWrite();
                instance.clearAppleId();
                return this;
            }
            /**
             * <code>string apple_id = 2;</code>
             * @param value The bytes for appleId to set.
             * @return This builder for chaining.
             */
            public Builder setAppleIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppleIdBytes(value);
                return this;
            }
        }

        public static final AppleIdBind DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new AppleIdBind();
            GeneratedMessageLite.registerDefaultInstance(
                    AppleIdBind.class, DEFAULT_INSTANCE);
        }

        public static AppleIdBind getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<AppleIdBind> PARSER;

        public static Parser<AppleIdBind> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RegisterRspOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        int getResult();

        /**
         * <code>bytes server_pub_key = 2;</code>
         * @return The serverPubKey.
         */
        ByteString getServerPubKey();

        /**
         * <code>string token = 3;</code>
         * @return The token.
         */
        String getToken();
        /**
         * <code>string token = 3;</code>
         * @return The bytes for token.
         */
        ByteString
        getTokenBytes();
    }
    /**
     * Protobuf type {@code RegisterRsp}
     */
    public  static final class RegisterRsp extends
            GeneratedMessageLite<
                    RegisterRsp, RegisterRsp.Builder> implements
            RegisterRspOrBuilder {
        public RegisterRsp() {
            serverPubKey_ = ByteString.EMPTY;
            token_ = "";
        }

        public static RegisterRsp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RegisterRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RegisterRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int RESULT_FIELD_NUMBER = 1;
        public int result_;
        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        @Override
        public int getResult() {
            return result_;
        }
        /**
         * <code>int32 result = 1;</code>
         * @param value The result to set.
         */
        private void setResult(int value) {

            result_ = value;
        }
        /**
         * <code>int32 result = 1;</code>
         */
        private void clearResult() {

            result_ = 0;
        }

        public static final int SERVER_PUB_KEY_FIELD_NUMBER = 2;
        public ByteString serverPubKey_;
        /**
         * <code>bytes server_pub_key = 2;</code>
         * @return The serverPubKey.
         */
        @Override
        public ByteString getServerPubKey() {
            return serverPubKey_;
        }
        /**
         * <code>bytes server_pub_key = 2;</code>
         * @param value The serverPubKey to set.
         */
        private void setServerPubKey(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            serverPubKey_ = value;
        }
        /**
         * <code>bytes server_pub_key = 2;</code>
         */
        private void clearServerPubKey() {

            serverPubKey_ = getDefaultInstance().getServerPubKey();
        }

        public static final int TOKEN_FIELD_NUMBER = 3;
        public String token_;
        /**
         * <code>string token = 3;</code>
         * @return The token.
         */
        @Override
        public String getToken() {
            return token_;
        }
        /**
         * <code>string token = 3;</code>
         * @return The bytes for token.
         */
        @Override
        public ByteString
        getTokenBytes() {
            return ByteString.copyFromUtf8(token_);
        }
        /**
         * <code>string token = 3;</code>
         * @param value The token to set.
         */
        private void setToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            token_ = value;
        }
        /**
         * <code>string token = 3;</code>
         */
        private void clearToken() {

            token_ = getDefaultInstance().getToken();
        }
        /**
         * <code>string token = 3;</code>
         * @param value The bytes for token to set.
         */
        private void setTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            token_ = value.toStringUtf8();

        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RegisterRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "result_",
                            "serverPubKey_",
                            "token_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
                                    "\u0001\u0004\u0002\n\u0003\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RegisterRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (RegisterRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RegisterRsp>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static RegisterRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RegisterRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegisterRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RegisterRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegisterRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static RegisterRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RegisterRsp parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RegisterRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RegisterRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(RegisterRsp prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code RegisterRsp}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        RegisterRsp, Builder> implements
                RegisterRspOrBuilder {
            // Construct using NetMessageProto.RegisterRsp.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 result = 1;</code>
             * @return The result.
             */
            @Override
            public int getResult() {
                return instance.getResult();
            }
            /**
             * <code>int32 result = 1;</code>
             * @param value The result to set.
             * @return This builder for chaining.
             */
            public Builder setResult(int value) {
                copyOnWrite();
                instance.setResult(value);
                return this;
            }
            /**
             * <code>int32 result = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearResult() {
                copyOnWrite();
                instance.clearResult();
                return this;
            }

            /**
             * <code>bytes server_pub_key = 2;</code>
             * @return The serverPubKey.
             */
            @Override
            public ByteString getServerPubKey() {
                return instance.getServerPubKey();
            }
            /**
             * <code>bytes server_pub_key = 2;</code>
             * @param value The serverPubKey to set.
             * @return This builder for chaining.
             */
            public Builder setServerPubKey(ByteString value) {
                copyOnWrite();
                instance.setServerPubKey(value);
                return this;
            }
            /**
             * <code>bytes server_pub_key = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearServerPubKey() {
                copyOnWrite();
                instance.clearServerPubKey();
                return this;
            }

            /**
             * <code>string token = 3;</code>
             * @return The token.
             */
            @Override
            public String getToken() {
                return instance.getToken();
            }
            /**
             * <code>string token = 3;</code>
             * @return The bytes for token.
             */
            @Override
            public ByteString
            getTokenBytes() {
                return instance.getTokenBytes();
            }
            /**
             * <code>string token = 3;</code>
             * @param value The token to set.
             * @return This builder for chaining.
             */
            public Builder setToken(
                    String value) {
                copyOnWrite();
                instance.setToken(value);
                return this;
            }
            /**
             * <code>string token = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearToken() {
                copyOnWrite();
                instance.clearToken();
                return this;
            }
            /**
             * <code>string token = 3;</code>
             * @param value The bytes for token to set.
             * @return This builder for chaining.
             */
            public Builder setTokenBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTokenBytes(value);
                return this;
            }
        }

        public static final RegisterRsp DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RegisterRsp();
            GeneratedMessageLite.registerDefaultInstance(
                    RegisterRsp.class, DEFAULT_INSTANCE);
        }

        public static RegisterRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<RegisterRsp> PARSER;

        public static Parser<RegisterRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RegisterReqOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        int getDeviceTypeValue();
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        DeviceType getDeviceType();

        /**
         * <code>uint32 version = 2;</code>
         * @return The version.
         */
        int getVersion();

        /**
         * <code>.AppID app_id = 3;</code>
         * @return The enum numeric value on the wire for appId.
         */
        int getAppIdValue();
        /**
         * <code>.AppID app_id = 3;</code>
         * @return The appId.
         */
        AppID getAppId();
    }
    /**
     * Protobuf type {@code RegisterReq}
     */
    public  static final class RegisterReq extends
            GeneratedMessageLite<
                    RegisterReq, RegisterReq.Builder> implements
            RegisterReqOrBuilder {
        public RegisterReq() {
        }

        public static RegisterReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RegisterReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RegisterReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int DEVICE_TYPE_FIELD_NUMBER = 1;
        public int deviceType_;
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The enum numeric value on the wire for deviceType.
         */
        @Override
        public int getDeviceTypeValue() {
            return deviceType_;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @return The deviceType.
         */
        @Override
        public DeviceType getDeviceType() {
            DeviceType result = DeviceType.forNumber(deviceType_);
            return result == null ? DeviceType.UNRECOGNIZED : result;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The enum numeric value on the wire for deviceType to set.
         */
        private void setDeviceTypeValue(int value) {
            deviceType_ = value;
        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         * @param value The deviceType to set.
         */
        private void setDeviceType(DeviceType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deviceType_ = value.getNumber();

        }
        /**
         * <code>.DeviceType device_type = 1;</code>
         */
        private void clearDeviceType() {

            deviceType_ = 0;
        }

        public static final int VERSION_FIELD_NUMBER = 2;
        public int version_;
        /**
         * <code>uint32 version = 2;</code>
         * @return The version.
         */
        @Override
        public int getVersion() {
            return version_;
        }
        /**
         * <code>uint32 version = 2;</code>
         * @param value The version to set.
         */
        private void setVersion(int value) {

            version_ = value;
        }
        /**
         * <code>uint32 version = 2;</code>
         */
        private void clearVersion() {

            version_ = 0;
        }

        public static final int APP_ID_FIELD_NUMBER = 3;
        public int appId_;
        /**
         * <code>.AppID app_id = 3;</code>
         * @return The enum numeric value on the wire for appId.
         */
        @Override
        public int getAppIdValue() {
            return appId_;
        }
        /**
         * <code>.AppID app_id = 3;</code>
         * @return The appId.
         */
        @Override
        public AppID getAppId() {
            AppID result = AppID.forNumber(appId_);
            return result == null ? AppID.UNRECOGNIZED : result;
        }
        /**
         * <code>.AppID app_id = 3;</code>
         * @param value The enum numeric value on the wire for appId to set.
         */
        private void setAppIdValue(int value) {
            appId_ = value;
        }
        /**
         * <code>.AppID app_id = 3;</code>
         * @param value The appId to set.
         */
        private void setAppId(AppID value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appId_ = value.getNumber();

        }
        /**
         * <code>.AppID app_id = 3;</code>
         */
        private void clearAppId() {

            appId_ = 0;
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RegisterReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "deviceType_",
                            "version_",
                            "appId_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
                                    "\u0001\f\u0002\u000b\u0003\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RegisterReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (RegisterReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RegisterReq>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static RegisterReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RegisterReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegisterReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static RegisterReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegisterReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static RegisterReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RegisterReq parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RegisterReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RegisterReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(RegisterReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code RegisterReq}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        RegisterReq, Builder> implements
                RegisterReqOrBuilder {
            // Construct using NetMessageProto.RegisterReq.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The enum numeric value on the wire for deviceType.
             */
            @Override
            public int getDeviceTypeValue() {
                return instance.getDeviceTypeValue();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The enum numeric value on the wire for deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceTypeValue(int value) {
                copyOnWrite();
                instance.setDeviceTypeValue(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return The deviceType.
             */
            @Override
            public DeviceType getDeviceType() {
                return instance.getDeviceType();
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @param value The deviceType to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceType(DeviceType value) {
                copyOnWrite();
                instance.setDeviceType(value);
                return this;
            }
            /**
             * <code>.DeviceType device_type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDeviceType() {
                copyOnWrite();
                instance.clearDeviceType();
                return this;
            }

            /**
             * <code>uint32 version = 2;</code>
             * @return The version.
             */
            @Override
            public int getVersion() {
                return instance.getVersion();
            }
            /**
             * <code>uint32 version = 2;</code>
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(int value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }
            /**
             * <code>uint32 version = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

            /**
             * <code>.AppID app_id = 3;</code>
             * @return The enum numeric value on the wire for appId.
             */
            @Override
            public int getAppIdValue() {
                return instance.getAppIdValue();
            }
            /**
             * <code>.AppID app_id = 3;</code>
             * @param value The enum numeric value on the wire for appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppIdValue(int value) {
                copyOnWrite();
                instance.setAppIdValue(value);
                return this;
            }
            /**
             * <code>.AppID app_id = 3;</code>
             * @return The appId.
             */
            @Override
            public AppID getAppId() {
                return instance.getAppId();
            }
            /**
             * <code>.AppID app_id = 3;</code>
             * @param value The appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppId(AppID value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }
            /**
             * <code>.AppID app_id = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
        }

        public static final RegisterReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RegisterReq();
            GeneratedMessageLite.registerDefaultInstance(
                    RegisterReq.class, DEFAULT_INSTANCE);
        }

        public static RegisterReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<RegisterReq> PARSER;

        public static Parser<RegisterReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ServerReceiptOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        int getResult();

        /**
         * <code>string msg_name = 2;</code>
         * @return The msgName.
         */
        String getMsgName();
        /**
         * <code>string msg_name = 2;</code>
         * @return The bytes for msgName.
         */
        ByteString
        getMsgNameBytes();
    }
    /**
     * Protobuf type {@code ServerReceipt}
     */
    public  static final class ServerReceipt extends
            GeneratedMessageLite<
                    ServerReceipt, ServerReceipt.Builder> implements
            ServerReceiptOrBuilder {
        public ServerReceipt() {
            msgName_ = "";
        }

        public static ServerReceipt parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ServerReceipt parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ServerReceipt parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int RESULT_FIELD_NUMBER = 1;
        public int result_;
        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        @Override
        public int getResult() {
            return result_;
        }
        /**
         * <code>int32 result = 1;</code>
         * @param value The result to set.
         */
        private void setResult(int value) {

            result_ = value;
        }
        /**
         * <code>int32 result = 1;</code>
         */
        private void clearResult() {

            result_ = 0;
        }

        public static final int MSG_NAME_FIELD_NUMBER = 2;
        public String msgName_;
        /**
         * <code>string msg_name = 2;</code>
         * @return The msgName.
         */
        @Override
        public String getMsgName() {
            return msgName_;
        }
        /**
         * <code>string msg_name = 2;</code>
         * @return The bytes for msgName.
         */
        @Override
        public ByteString
        getMsgNameBytes() {
            return ByteString.copyFromUtf8(msgName_);
        }
        /**
         * <code>string msg_name = 2;</code>
         * @param value The msgName to set.
         */
        private void setMsgName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            msgName_ = value;
        }
        /**
         * <code>string msg_name = 2;</code>
         */
        private void clearMsgName() {

            msgName_ = getDefaultInstance().getMsgName();
        }
        /**
         * <code>string msg_name = 2;</code>
         * @param value The bytes for msgName to set.
         */
        private void setMsgNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            msgName_ = value.toStringUtf8();

        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ServerReceipt();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "result_",
                            "msgName_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000" +
                                    "\u0001\u0004\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ServerReceipt> parser = PARSER;
                    if (parser == null) {
                        synchronized (ServerReceipt.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ServerReceipt>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static ServerReceipt parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ServerReceipt parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ServerReceipt parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ServerReceipt parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ServerReceipt parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ServerReceipt parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ServerReceipt parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ServerReceipt parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ServerReceipt parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ServerReceipt prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ServerReceipt}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ServerReceipt, Builder> implements
                ServerReceiptOrBuilder {
            // Construct using NetMessageProto.ServerReceipt.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 result = 1;</code>
             * @return The result.
             */
            @Override
            public int getResult() {
                return instance.getResult();
            }
            /**
             * <code>int32 result = 1;</code>
             * @param value The result to set.
             * @return This builder for chaining.
             */
            public Builder setResult(int value) {
                copyOnWrite();
                instance.setResult(value);
                return this;
            }
            /**
             * <code>int32 result = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearResult() {
                copyOnWrite();
                instance.clearResult();
                return this;
            }

            /**
             * <code>string msg_name = 2;</code>
             * @return The msgName.
             */
            @Override
            public String getMsgName() {
                return instance.getMsgName();
            }
            /**
             * <code>string msg_name = 2;</code>
             * @return The bytes for msgName.
             */
            @Override
            public ByteString
            getMsgNameBytes() {
                return instance.getMsgNameBytes();
            }
            /**
             * <code>string msg_name = 2;</code>
             * @param value The msgName to set.
             * @return This builder for chaining.
             */
            public Builder setMsgName(
                    String value) {
                copyOnWrite();
                instance.setMsgName(value);
                return this;
            }
            /**
             * <code>string msg_name = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsgName() {
                copyOnWrite();
                instance.clearMsgName();
                return this;
            }
            /**
             * <code>string msg_name = 2;</code>
             * @param value The bytes for msgName to set.
             * @return This builder for chaining.
             */
            public Builder setMsgNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMsgNameBytes(value);
                return this;
            }
        }

        public static final ServerReceipt DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ServerReceipt();
            GeneratedMessageLite.registerDefaultInstance(
                    ServerReceipt.class, DEFAULT_INSTANCE);
        }

        public static ServerReceipt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<ServerReceipt> PARSER;

        public static Parser<ServerReceipt> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ClientReceiptOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        int getResult();
    }
    /**
     * Protobuf type {@code ClientReceipt}
     */
    public  static final class ClientReceipt extends
            GeneratedMessageLite<
                    ClientReceipt, ClientReceipt.Builder> implements
            ClientReceiptOrBuilder {
        public ClientReceipt() {
        }

        public static ClientReceipt parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ClientReceipt parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ClientReceipt parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int RESULT_FIELD_NUMBER = 1;
        public int result_;
        /**
         * <code>int32 result = 1;</code>
         * @return The result.
         */
        @Override
        public int getResult() {
            return result_;
        }
        /**
         * <code>int32 result = 1;</code>
         * @param value The result to set.
         */
        private void setResult(int value) {

            result_ = value;
        }
        /**
         * <code>int32 result = 1;</code>
         */
        private void clearResult() {

            result_ = 0;
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ClientReceipt();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "result_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000" +
                                    "\u0001\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ClientReceipt> parser = PARSER;
                    if (parser == null) {
                        synchronized (ClientReceipt.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ClientReceipt>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static ClientReceipt parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ClientReceipt parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ClientReceipt parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ClientReceipt parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ClientReceipt parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ClientReceipt parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ClientReceipt parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ClientReceipt parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ClientReceipt parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ClientReceipt prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ClientReceipt}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ClientReceipt, Builder> implements
                ClientReceiptOrBuilder {
            // Construct using NetMessageProto.ClientReceipt.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 result = 1;</code>
             * @return The result.
             */
            @Override
            public int getResult() {
                return instance.getResult();
            }
            /**
             * <code>int32 result = 1;</code>
             * @param value The result to set.
             * @return This builder for chaining.
             */
            public Builder setResult(int value) {
                copyOnWrite();
                instance.setResult(value);
                return this;
            }
            /**
             * <code>int32 result = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearResult() {
                copyOnWrite();
                instance.clearResult();
                return this;
            }
        }

        public static final ClientReceipt DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ClientReceipt();
            GeneratedMessageLite.registerDefaultInstance(
                    ClientReceipt.class, DEFAULT_INSTANCE);
        }

        public static ClientReceipt getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<ClientReceipt> PARSER;

        public static Parser<ClientReceipt> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface HeartbeatOrBuilder extends
            MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code Heartbeat}
     */
    public  static final class Heartbeat extends
            GeneratedMessageLite<
                    Heartbeat, Heartbeat.Builder> implements
            HeartbeatOrBuilder {
        public Heartbeat() {
        }

        public static Heartbeat parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Heartbeat parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Heartbeat parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Heartbeat();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = null;
                    String info =
                            "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Heartbeat> parser = PARSER;
                    if (parser == null) {
                        synchronized (Heartbeat.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Heartbeat>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static Heartbeat parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Heartbeat parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Heartbeat parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Heartbeat parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Heartbeat parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Heartbeat parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Heartbeat parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Heartbeat parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Heartbeat parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Heartbeat prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code Heartbeat}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Heartbeat, Builder> implements
                HeartbeatOrBuilder {
            // Construct using NetMessageProto.Heartbeat.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        public static final Heartbeat DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Heartbeat();
            GeneratedMessageLite.registerDefaultInstance(
                    Heartbeat.class, DEFAULT_INSTANCE);
        }

        public static Heartbeat getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Heartbeat> PARSER;

        public static Parser<Heartbeat> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface HeadOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>bytes from_pub_key = 1;</code>
         * @return The fromPubKey.
         */
        ByteString getFromPubKey();

        /**
         * <code>bytes to_pub_key = 2;</code>
         * @return The toPubKey.
         */
        ByteString getToPubKey();

        /**
         * <code>bytes signature = 3;</code>
         * @return The signature.
         */
        ByteString getSignature();

        /**
         * <code>uint64 msg_time = 4;</code>
         * @return The msgTime.
         */
        long getMsgTime();

        /**
         * <code>int64 msg_id = 5;</code>
         * @return The msgId.
         */
        long getMsgId();
    }
    /**
     * Protobuf type {@code Head}
     */
    public  static final class Head extends
            GeneratedMessageLite<
                    Head, Head.Builder> implements
            HeadOrBuilder {
        public Head() {
            fromPubKey_ = ByteString.EMPTY;
            toPubKey_ = ByteString.EMPTY;
            signature_ = ByteString.EMPTY;
        }

        public static Head parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Head parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Head parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int FROM_PUB_KEY_FIELD_NUMBER = 1;
        public ByteString fromPubKey_;
        /**
         * <code>bytes from_pub_key = 1;</code>
         * @return The fromPubKey.
         */
        @Override
        public ByteString getFromPubKey() {
            return fromPubKey_;
        }
        /**
         * <code>bytes from_pub_key = 1;</code>
         * @param value The fromPubKey to set.
         */
        private void setFromPubKey(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromPubKey_ = value;
        }
        /**
         * <code>bytes from_pub_key = 1;</code>
         */
        private void clearFromPubKey() {

            fromPubKey_ = getDefaultInstance().getFromPubKey();
        }

        public static final int TO_PUB_KEY_FIELD_NUMBER = 2;
        public ByteString toPubKey_;
        /**
         * <code>bytes to_pub_key = 2;</code>
         * @return The toPubKey.
         */
        @Override
        public ByteString getToPubKey() {
            return toPubKey_;
        }
        /**
         * <code>bytes to_pub_key = 2;</code>
         * @param value The toPubKey to set.
         */
        private void setToPubKey(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            toPubKey_ = value;
        }
        /**
         * <code>bytes to_pub_key = 2;</code>
         */
        private void clearToPubKey() {

            toPubKey_ = getDefaultInstance().getToPubKey();
        }

        public static final int SIGNATURE_FIELD_NUMBER = 3;
        public ByteString signature_;
        /**
         * <code>bytes signature = 3;</code>
         * @return The signature.
         */
        @Override
        public ByteString getSignature() {
            return signature_;
        }
        /**
         * <code>bytes signature = 3;</code>
         * @param value The signature to set.
         */
        private void setSignature(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            signature_ = value;
        }
        /**
         * <code>bytes signature = 3;</code>
         */
        private void clearSignature() {

            signature_ = getDefaultInstance().getSignature();
        }

        public static final int MSG_TIME_FIELD_NUMBER = 4;
        public long msgTime_;
        /**
         * <code>uint64 msg_time = 4;</code>
         * @return The msgTime.
         */
        @Override
        public long getMsgTime() {
            return msgTime_;
        }
        /**
         * <code>uint64 msg_time = 4;</code>
         * @param value The msgTime to set.
         */
        private void setMsgTime(long value) {

            msgTime_ = value;
        }
        /**
         * <code>uint64 msg_time = 4;</code>
         */
        private void clearMsgTime() {

            msgTime_ = 0L;
        }

        public static final int MSG_ID_FIELD_NUMBER = 5;
        public long msgId_;
        /**
         * <code>int64 msg_id = 5;</code>
         * @return The msgId.
         */
        @Override
        public long getMsgId() {
            return msgId_;
        }
        /**
         * <code>int64 msg_id = 5;</code>
         * @param value The msgId to set.
         */
        private void setMsgId(long value) {

            msgId_ = value;
        }
        /**
         * <code>int64 msg_id = 5;</code>
         */
        private void clearMsgId() {

            msgId_ = 0L;
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Head();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "fromPubKey_",
                            "toPubKey_",
                            "signature_",
                            "msgTime_",
                            "msgId_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000" +
                                    "\u0001\n\u0002\n\u0003\n\u0004\u0003\u0005\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Head> parser = PARSER;
                    if (parser == null) {
                        synchronized (Head.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Head>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static Head parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Head parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Head parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Head parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Head parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Head parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Head parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Head parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Head parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Head prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code Head}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Head, Builder> implements
                HeadOrBuilder {
            // Construct using NetMessageProto.Head.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>bytes from_pub_key = 1;</code>
             * @return The fromPubKey.
             */
            @Override
            public ByteString getFromPubKey() {
                return instance.getFromPubKey();
            }
            /**
             * <code>bytes from_pub_key = 1;</code>
             * @param value The fromPubKey to set.
             * @return This builder for chaining.
             */
            public Builder setFromPubKey(ByteString value) {
                copyOnWrite();
                instance.setFromPubKey(value);
                return this;
            }
            /**
             * <code>bytes from_pub_key = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearFromPubKey() {
                copyOnWrite();
                instance.clearFromPubKey();
                return this;
            }

            /**
             * <code>bytes to_pub_key = 2;</code>
             * @return The toPubKey.
             */
            @Override
            public ByteString getToPubKey() {
                return instance.getToPubKey();
            }
            /**
             * <code>bytes to_pub_key = 2;</code>
             * @param value The toPubKey to set.
             * @return This builder for chaining.
             */
            public Builder setToPubKey(ByteString value) {
                copyOnWrite();
                instance.setToPubKey(value);
                return this;
            }
            /**
             * <code>bytes to_pub_key = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearToPubKey() {
                copyOnWrite();
                instance.clearToPubKey();
                return this;
            }

            /**
             * <code>bytes signature = 3;</code>
             * @return The signature.
             */
            @Override
            public ByteString getSignature() {
                return instance.getSignature();
            }
            /**
             * <code>bytes signature = 3;</code>
             * @param value The signature to set.
             * @return This builder for chaining.
             */
            public Builder setSignature(ByteString value) {
                copyOnWrite();
                instance.setSignature(value);
                return this;
            }
            /**
             * <code>bytes signature = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearSignature() {
                copyOnWrite();
                instance.clearSignature();
                return this;
            }

            /**
             * <code>uint64 msg_time = 4;</code>
             * @return The msgTime.
             */
            @Override
            public long getMsgTime() {
                return instance.getMsgTime();
            }
            /**
             * <code>uint64 msg_time = 4;</code>
             * @param value The msgTime to set.
             * @return This builder for chaining.
             */
            public Builder setMsgTime(long value) {
                copyOnWrite();
                instance.setMsgTime(value);
                return this;
            }
            /**
             * <code>uint64 msg_time = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsgTime() {
                copyOnWrite();
                instance.clearMsgTime();
                return this;
            }

            /**
             * <code>int64 msg_id = 5;</code>
             * @return The msgId.
             */
            @Override
            public long getMsgId() {
                return instance.getMsgId();
            }
            /**
             * <code>int64 msg_id = 5;</code>
             * @param value The msgId to set.
             * @return This builder for chaining.
             */
            public Builder setMsgId(long value) {
                copyOnWrite();
                instance.setMsgId(value);
                return this;
            }
            /**
             * <code>int64 msg_id = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearMsgId() {
                copyOnWrite();
                instance.clearMsgId();
                return this;
            }
        }

        public static final Head DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Head();
            GeneratedMessageLite.registerDefaultInstance(
                    Head.class, DEFAULT_INSTANCE);
        }

        public static Head getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Head> PARSER;

        public static Parser<Head> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface NetMsgOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string name = 1;</code>
         * @return The name.
         */
        String getName();
        /**
         * <code>string name = 1;</code>
         * @return The bytes for name.
         */
        ByteString
        getNameBytes();

        /**
         * <code>bytes data = 2;</code>
         * @return The data.
         */
        ByteString getData();

        /**
         * <code>bool compress = 3;</code>
         * @return The compress.
         */
        boolean getCompress();

        /**
         * <code>.Head head = 4;</code>
         * @return Whether the head field is set.
         */
        boolean hasHead();
        /**
         * <code>.Head head = 4;</code>
         * @return The head.
         */
        Head getHead();
    }
    /**
     * Protobuf type {@code NetMsg}
     */
    public  static final class NetMsg extends
            GeneratedMessageLite<
                    NetMsg, NetMsg.Builder> implements
            NetMsgOrBuilder {
        public NetMsg() {
            name_ = "";
            data_ = ByteString.EMPTY;
        }

        public static NetMsg parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NetMsg parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static final int NAME_FIELD_NUMBER = 1;
        public String name_;
        /**
         * <code>string name = 1;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }
        /**
         * <code>string name = 1;</code>
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * <code>string name = 1;</code>
         * @param value The name to set.
         */
        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }
        /**
         * <code>string name = 1;</code>
         */
        private void clearName() {

            name_ = getDefaultInstance().getName();
        }
        /**
         * <code>string name = 1;</code>
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();

        }

        public static final int DATA_FIELD_NUMBER = 2;
        public ByteString data_;
        /**
         * <code>bytes data = 2;</code>
         * @return The data.
         */
        @Override
        public ByteString getData() {
            return data_;
        }
        /**
         * <code>bytes data = 2;</code>
         * @param value The data to set.
         */
        private void setData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            data_ = value;
        }
        /**
         * <code>bytes data = 2;</code>
         */
        private void clearData() {

            data_ = getDefaultInstance().getData();
        }

        public static final int COMPRESS_FIELD_NUMBER = 3;
        public boolean compress_;
        /**
         * <code>bool compress = 3;</code>
         * @return The compress.
         */
        @Override
        public boolean getCompress() {
            return compress_;
        }
        /**
         * <code>bool compress = 3;</code>
         * @param value The compress to set.
         */
        private void setCompress(boolean value) {

            compress_ = value;
        }
        /**
         * <code>bool compress = 3;</code>
         */
        private void clearCompress() {

            compress_ = false;
        }

        public static final int HEAD_FIELD_NUMBER = 4;
        public Head head_;
        /**
         * <code>.Head head = 4;</code>
         */
        @Override
        public boolean hasHead() {
            return head_ != null;
        }
        /**
         * <code>.Head head = 4;</code>
         * @return The head.
         */
        @Override
        public Head getHead() {
            return head_ == null ? Head.getDefaultInstance() : head_;
        }
        /**
         * <code>.Head head = 4;</code>
         */
        private void setHead(Head value) {
            if (value == null) {
                throw new NullPointerException();
            }
            head_ = value;

        }
        /**
         * <code>.Head head = 4;</code>
         */
        private void setHead(
                Head.Builder builderForValue) {
            head_ = builderForValue.build();

        }
        /**
         * <code>.Head head = 4;</code>
         */
        private void mergeHead(Head value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (head_ != null &&
                    head_ != Head.getDefaultInstance()) {
                head_ =
                        Head.newBuilder(head_).mergeFrom(value).buildPartial();
            } else {
                head_ = value;
            }

        }
        /**
         * <code>.Head head = 4;</code>
         */
        private void clearHead() {  head_ = null;


        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NetMsg();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "name_",
                            "data_",
                            "compress_",
                            "head_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000" +
                                    "\u0001\u0208\u0002\n\u0003\u0007\u0004\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NetMsg> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetMsg.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NetMsg>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static NetMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NetMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NetMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NetMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NetMsg parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NetMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetMsg parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NetMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(NetMsg prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code NetMsg}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NetMsg, Builder> implements
                NetMsgOrBuilder {
            // Construct using NetMessageProto.NetMsg.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string name = 1;</code>
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * <code>string name = 1;</code>
             * @return The bytes for name.
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * <code>string name = 1;</code>
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            /**
             * <code>string name = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * <code>string name = 1;</code>
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <code>bytes data = 2;</code>
             * @return The data.
             */
            @Override
            public ByteString getData() {
                return instance.getData();
            }
            /**
             * <code>bytes data = 2;</code>
             * @param value The data to set.
             * @return This builder for chaining.
             */
            public Builder setData(ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
            /**
             * <code>bytes data = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }

            /**
             * <code>bool compress = 3;</code>
             * @return The compress.
             */
            @Override
            public boolean getCompress() {
                return instance.getCompress();
            }
            /**
             * <code>bool compress = 3;</code>
             * @param value The compress to set.
             * @return This builder for chaining.
             */
            public Builder setCompress(boolean value) {
                copyOnWrite();
                instance.setCompress(value);
                return this;
            }
            /**
             * <code>bool compress = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearCompress() {
                copyOnWrite();
                instance.clearCompress();
                return this;
            }

            /**
             * <code>.Head head = 4;</code>
             */
            @Override
            public boolean hasHead() {
                return instance.hasHead();
            }
            /**
             * <code>.Head head = 4;</code>
             * @return The head.
             */
            @Override
            public Head getHead() {
                return instance.getHead();
            }
            /**
             * <code>.Head head = 4;</code>
             */
            public Builder setHead(Head value) {
                copyOnWrite();
                instance.setHead(value);
                return this;
            }
            /**
             * <code>.Head head = 4;</code>
             */
            public Builder setHead(
                    Head.Builder builderForValue) {
                copyOnWrite();
                instance.setHead(builderForValue);
                return this;
            }
            /**
             * <code>.Head head = 4;</code>
             */
            public Builder mergeHead(Head value) {
                copyOnWrite();
                instance.mergeHead(value);
                return this;
            }
            /**
             * <code>.Head head = 4;</code>
             */
            public Builder clearHead() {  copyOnWrite();
                instance.clearHead();
                return this;}
        }

        public static final NetMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new NetMsg();
            GeneratedMessageLite.registerDefaultInstance(
                    NetMsg.class, DEFAULT_INSTANCE);
        }

        public static NetMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<NetMsg> PARSER;

        public static Parser<NetMsg> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * Protobuf enum {@code DeviceType}
     */
    public enum DeviceType
            implements Internal.EnumLite {
        /**
         * <code>IOS = 0;</code>
         */
        IOS(0),
        /**
         * <code>ANDROID = 1;</code>
         */
        ANDROID(1),
        /**
         * <code>PC = 2;</code>
         */
        PC(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>IOS = 0;</code>
         */
        public static final int IOS_VALUE = 0;
        /**
         * <code>ANDROID = 1;</code>
         */
        public static final int ANDROID_VALUE = 1;
        /**
         * <code>PC = 2;</code>
         */
        public static final int PC_VALUE = 2;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DeviceType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static DeviceType forNumber(int value) {
            switch (value) {
                case 0:
                    return IOS;
                case 1:
                    return ANDROID;
                case 2:
                    return PC;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<DeviceType>
        internalGetValueMap() {
            return internalValueMap;
        }
        public static final Internal.EnumLiteMap<
                DeviceType> internalValueMap =
                new Internal.EnumLiteMap<DeviceType>() {
                    @Override
                    public DeviceType findValueByNumber(int number) {
                        return DeviceType.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return DeviceTypeVerifier.INSTANCE;
        }

        public static final class DeviceTypeVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier
                    INSTANCE = new DeviceTypeVerifier();
            @Override
            public boolean isInRange(int number) {
                return DeviceType.forNumber(number) != null;
            }
        };

        public final int value;

        private DeviceType(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code AppID}
     */
    public enum AppID
            implements Internal.EnumLite {
        /**
         * <code>APPID_UNSPECIFIED = 0;</code>
         */
        APPID_UNSPECIFIED(0),
        /**
         * <code>APPID_RENVONEX = 1;</code>
         */
        APPID_RENVONEX(1),
        /**
         * <code>APPID_Q_ISLAND = 2;</code>
         */
        APPID_Q_ISLAND(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>APPID_UNSPECIFIED = 0;</code>
         */
        public static final int APPID_UNSPECIFIED_VALUE = 0;
        /**
         * <code>APPID_RENVONEX = 1;</code>
         */
        public static final int APPID_RENVONEX_VALUE = 1;
        /**
         * <code>APPID_Q_ISLAND = 2;</code>
         */
        public static final int APPID_Q_ISLAND_VALUE = 2;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static AppID valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static AppID forNumber(int value) {
            switch (value) {
                case 0:
                    return APPID_UNSPECIFIED;
                case 1:
                    return APPID_RENVONEX;
                case 2:
                    return APPID_Q_ISLAND;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<AppID>
        internalGetValueMap() {
            return internalValueMap;
        }
        public static final Internal.EnumLiteMap<
                AppID> internalValueMap =
                new Internal.EnumLiteMap<AppID>() {
                    @Override
                    public AppID findValueByNumber(int number) {
                        return AppID.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return AppIDVerifier.INSTANCE;
        }

        public static final class AppIDVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier
                    INSTANCE = new AppIDVerifier();
            @Override
            public boolean isInRange(int number) {
                return AppID.forNumber(number) != null;
            }
        };

        public final int value;

        private AppID(int value) {
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code PushChannel}
     */
    public enum PushChannel
            implements Internal.EnumLite {
        /**
         * <code>PUSH_CHANNEL_UNSPECIFIED = 0;</code>
         */
        PUSH_CHANNEL_UNSPECIFIED(0),
        /**
         * <code>PUSH_CHANNEL_APNS = 1;</code>
         */
        PUSH_CHANNEL_APNS(1),
        /**
         * <code>PUSH_CHANNEL_FCM = 2;</code>
         */
        PUSH_CHANNEL_FCM(2),
        /**
         * <code>PUSH_CHANNEL_UMENG = 3;</code>
         */
        PUSH_CHANNEL_UMENG(3),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>PUSH_CHANNEL_UNSPECIFIED = 0;</code>
         */
        public static final int PUSH_CHANNEL_UNSPECIFIED_VALUE = 0;
        /**
         * <code>PUSH_CHANNEL_APNS = 1;</code>
         */
        public static final int PUSH_CHANNEL_APNS_VALUE = 1;
        /**
         * <code>PUSH_CHANNEL_FCM = 2;</code>
         */
        public static final int PUSH_CHANNEL_FCM_VALUE = 2;
        /**
         * <code>PUSH_CHANNEL_UMENG = 3;</code>
         */
        public static final int PUSH_CHANNEL_UMENG_VALUE = 3;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PushChannel valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static PushChannel forNumber(int value) {
            switch (value) {
                case 0:
                    return PUSH_CHANNEL_UNSPECIFIED;
                case 1:
                    return PUSH_CHANNEL_APNS;
                case 2:
                    return PUSH_CHANNEL_FCM;
                case 3:
                    return PUSH_CHANNEL_UMENG;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PushChannel>
        internalGetValueMap() {
            return internalValueMap;
        }
        public static final Internal.EnumLiteMap<
                PushChannel> internalValueMap =
                new Internal.EnumLiteMap<PushChannel>() {
                    @Override
                    public PushChannel findValueByNumber(int number) {
                        return PushChannel.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return PushChannelVerifier.INSTANCE;
        }

        public static final class PushChannelVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier
                    INSTANCE = new PushChannelVerifier();
            @Override
            public boolean isInRange(int number) {
                return PushChannel.forNumber(number) != null;
            }
        };

        public final int value;

        private PushChannel(int value) {
            this.value = value;
        }
    }



}
