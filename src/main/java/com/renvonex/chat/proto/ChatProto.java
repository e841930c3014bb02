package com.renvonex.chat.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ChatProto {

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public interface FileOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        String getId();

        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        ByteString
        getIdBytes();

        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         * @return The name.
         */
        String getName();

        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         * @return The bytes for name.
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         * file size
         * </pre>
         *
         * <code>uint32 size = 3;</code>
         * @return The size.
         */
        int getSize();
    }

    public static final class File extends
            GeneratedMessageLite<
                    File, File.Builder> implements
            FileOrBuilder {
        public File() {
            id_ = "";
            name_ = "";
        }

        public static final int ID_FIELD_NUMBER = 1;
        public String id_;
        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        @Override
        public String getId() {
            return id_;
        }

        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @Override
        public ByteString
        getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }

        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The id to set.
         */
        private void setId(
                String value) {
            if (value == null) {
                throw null;
            }

            this.id_ = value;
        }
        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        private void clearId() {

            this.id_ = getDefaultInstance().getId();
        }
        /**
         * <pre>
         * file id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The bytes for id to set.
         */
        private void setIdBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.id_ = value.toStringUtf8();

        }

        public static final int NAME_FIELD_NUMBER = 2;
        public String name_;
        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         * @param value The name to set.
         */
        private void setName(
                String value) {
            if (value == null) {
                throw null;
            }

            this.name_ = value;
        }
        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        private void clearName() {

            this.name_ = getDefaultInstance().getName();
        }
        /**
         * <pre>
         * file name
         * </pre>
         *
         * <code>string name = 2;</code>
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();

        }

        public static final int SIZE_FIELD_NUMBER = 3;
        public int size_;
        /**
         * <pre>
         * file size
         * </pre>
         *
         * <code>uint32 size = 3;</code>
         * @return The size.
         */
        @Override
        public int getSize() {
            return size_;
        }
        /**
         * <pre>
         * file size
         * </pre>
         *
         * <code>uint32 size = 3;</code>
         * @param value The size to set.
         */
        private void setSize(int value) {

            this.size_ = value;
        }
        /**
         * <pre>
         * file size
         * </pre>
         *
         * <code>uint32 size = 3;</code>
         */
        private void clearSize() {

            this.size_ = 0;
        }

        public static File parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static File parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static File parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static File parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static File parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static File parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static File parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static File parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static File parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static File parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static File parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static File parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(File prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        File, Builder> implements
                FileOrBuilder {
            // Construct using com.renvonex.chat.proto.ChatProto.File.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * file id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return The id.
             */
            @Override
            public String getId() {
                return instance.getId();
            }
            /**
             * <pre>
             * file id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return The bytes for id.
             */
            @Override
            public ByteString
            getIdBytes() {
                return instance.getIdBytes();
            }
            /**
             * <pre>
             * file id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @param value The id to set.
             * @return This builder for chaining.
             */
            public Builder setId(
                    String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
            /**
             * <pre>
             * file id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
            /**
             * <pre>
             * file id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @param value The bytes for id to set.
             * @return This builder for chaining.
             */
            public Builder setIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * file name
             * </pre>
             *
             * <code>string name = 2;</code>
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * <pre>
             * file name
             * </pre>
             *
             * <code>string name = 2;</code>
             * @return The bytes for name.
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * <pre>
             * file name
             * </pre>
             *
             * <code>string name = 2;</code>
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
             * <pre>
             * file name
             * </pre>
             *
             * <code>string name = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }
            /**
             * <pre>
             * file name
             * </pre>
             *
             * <code>string name = 2;</code>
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
             * <pre>
             * file size
             * </pre>
             *
             * <code>uint32 size = 3;</code>
             * @return The size.
             */
            @Override
            public int getSize() {
                return instance.getSize();
            }
            /**
             * <pre>
             * file size
             * </pre>
             *
             * <code>uint32 size = 3;</code>
             * @param value The size to set.
             * @return This builder for chaining.
             */
            public Builder setSize(int value) {
                copyOnWrite();
                instance.setSize(value);
                return this;
            }
            /**
             * <pre>
             * file size
             * </pre>
             *
             * <code>uint32 size = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearSize() {
                copyOnWrite();
                instance.clearSize();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new File();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "id_",
                            "name_",
                            "size_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208"
                                    + "\u0002\u0208\u0003\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser <File > parser = PARSER;
                    if (parser == null) {
                        synchronized (File.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<File>(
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


        public static final File DEFAULT_INSTANCE;
        static {
            File defaultInstance = new File();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    File.class, defaultInstance);
        }

        public static File getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<File> PARSER;

        public static Parser<File> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface VideoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        String getId();

        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        ByteString
        getIdBytes();

        /**
         * <pre>
         * video play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         * @return The playTime.
         */
        int getPlayTime();
    }
    public static final class Video extends
            GeneratedMessageLite<
                    Video, Video.Builder> implements
            VideoOrBuilder {
        public Video() {
            id_ = "";
        }

        public static final int ID_FIELD_NUMBER = 1;
        public String id_;
        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        @Override
        public String getId() {
            return id_;
        }
        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @Override
        public ByteString
        getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }
        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The id to set.
         */
        private void setId(
                String value) {
            if (value == null) {
                throw null;
            }

            this.id_ = value;
        }
        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        private void clearId() {

            this.id_ = getDefaultInstance().getId();
        }
        /**
         * <pre>
         * video id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The bytes for id to set.
         */
        private void setIdBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.id_ = value.toStringUtf8();

        }

        public static final int PLAY_TIME_FIELD_NUMBER = 2;
        public int playTime_;
        /**
         * <pre>
         * video play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         * @return The playTime.
         */
        @Override
        public int getPlayTime() {
            return playTime_;
        }
        /**
         * <pre>
         * video play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         * @param value The playTime to set.
         */
        private void setPlayTime(int value) {

            this.playTime_ = value;
        }
        /**
         * <pre>
         * video play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         */
        private void clearPlayTime() {

            this.playTime_ = 0;
        }

        public static Video parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Video parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Video parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Video parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Video parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Video parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Video parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Video parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Video parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Video parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Video parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Video parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Video prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Video, Builder> implements
                VideoOrBuilder {
            // Construct using com.renvonex.chat.proto.ChatProto.Video.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * video id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return The id.
             */
            @Override
            public String getId() {
                return instance.getId();
            }
            /**
             * <pre>
             * video id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return The bytes for id.
             */
            @Override
            public ByteString
            getIdBytes() {
                return instance.getIdBytes();
            }
            /**
             * <pre>
             * video id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @param value The id to set.
             * @return This builder for chaining.
             */
            public Builder setId(
                    String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
            /**
             * <pre>
             * video id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
            /**
             * <pre>
             * video id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @param value The bytes for id to set.
             * @return This builder for chaining.
             */
            public Builder setIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * video play time
             * </pre>
             *
             * <code>uint32 play_time = 2;</code>
             * @return The playTime.
             */
            @Override
            public int getPlayTime() {
                return instance.getPlayTime();
            }
            /**
             * <pre>
             * video play time
             * </pre>
             *
             * <code>uint32 play_time = 2;</code>
             * @param value The playTime to set.
             * @return This builder for chaining.
             */
            public Builder setPlayTime(int value) {
                copyOnWrite();
                instance.setPlayTime(value);
                return this;
            }
            /**
             * <pre>
             * video play time
             * </pre>
             *
             * <code>uint32 play_time = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearPlayTime() {
                copyOnWrite();
                instance.clearPlayTime();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Video();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "id_",
                            "playTime_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208"
                                    + "\u0002\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Video> parser = PARSER;
                    if (parser == null) {
                        synchronized (Video.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Video>(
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


        public static final Video DEFAULT_INSTANCE;
        static {
            Video defaultInstance = new Video();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Video.class, defaultInstance);
        }

        public static Video getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Video> PARSER;

        public static Parser<Video> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ImageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        String getId();

        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        ByteString
        getIdBytes();

        /**
         * <pre>
         * image width
         * </pre>
         *
         * <code>uint32 width = 2;</code>
         * @return The width.
         */
        int getWidth();

        /**
         * <pre>
         * image height
         * </pre>
         *
         * <code>uint32 height = 3;</code>
         * @return The height.
         */
        int getHeight();
    }
    public static final class Image extends
            GeneratedMessageLite<
                    Image, Image.Builder> implements
            ImageOrBuilder {
        public Image() {
            id_ = "";
        }

        public static final int ID_FIELD_NUMBER = 1;
        public String id_;
        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        @Override
        public String getId() {
            return id_;
        }
        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @Override
        public ByteString
        getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }
        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The id to set.
         */
        private void setId(
                String value) {
            if (value == null) {
                throw null;
            }

            this.id_ = value;
        }
        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        private void clearId() {

            this.id_ = getDefaultInstance().getId();
        }
        /**
         * <pre>
         * image id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The bytes for id to set.
         */
        private void setIdBytes(
                ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.id_ = value.toStringUtf8();

        }

        public static final int WIDTH_FIELD_NUMBER = 2;
        public int width_;
        /**
         * <pre>
         * image width
         * </pre>
         *
         * <code>uint32 width = 2;</code>
         * @return The width.
         */
        @Override
        public int getWidth() {
            return width_;
        }
        /**
         * <pre>
         * image width
         * </pre>
         *
         * <code>uint32 width = 2;</code>
         * @param value The width to set.
         */
        private void setWidth(int value) {

            this.width_ = value;
        }
        /**
         * <pre>
         * image width
         * </pre>
         *
         * <code>uint32 width = 2;</code>
         */
        private void clearWidth() {

            this.width_ = 0;
        }

        public static final int HEIGHT_FIELD_NUMBER = 3;
        public int height_;
        /**
         * <pre>
         * image height
         * </pre>
         *
         * <code>uint32 height = 3;</code>
         * @return The height.
         */
        @Override
        public int getHeight() {
            return height_;
        }
        /**
         * <pre>
         * image height
         * </pre>
         *
         * <code>uint32 height = 3;</code>
         * @param value The height to set.
         */
        private void setHeight(int value) {

            this.height_ = value;
        }
        /**
         * <pre>
         * image height
         * </pre>
         *
         * <code>uint32 height = 3;</code>
         */
        private void clearHeight() {

            this.height_ = 0;
        }

        public static Image parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Image parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Image parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Image parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Image parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Image parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Image parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Image parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Image parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Image parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Image parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Image parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Image prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Image, Builder> implements
                ImageOrBuilder {
            // Construct using com.renvonex.chat.proto.ChatProto.Image.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * image id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return The id.
             */
            @Override
            public String getId() {
                return instance.getId();
            }
            /**
             * <pre>
             * image id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return The bytes for id.
             */
            @Override
            public ByteString
            getIdBytes() {
                return instance.getIdBytes();
            }
            /**
             * <pre>
             * image id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @param value The id to set.
             * @return This builder for chaining.
             */
            public Builder setId(
                    String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
            /**
             * <pre>
             * image id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
            /**
             * <pre>
             * image id
             * </pre>
             *
             * <code>string id = 1;</code>
             * @param value The bytes for id to set.
             * @return This builder for chaining.
             */
            public Builder setIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * image width
             * </pre>
             *
             * <code>uint32 width = 2;</code>
             * @return The width.
             */
            @Override
            public int getWidth() {
                return instance.getWidth();
            }
            /**
             * <pre>
             * image width
             * </pre>
             *
             * <code>uint32 width = 2;</code>
             * @param value The width to set.
             * @return This builder for chaining.
             */
            public Builder setWidth(int value) {
                copyOnWrite();
                instance.setWidth(value);
                return this;
            }
            /**
             * <pre>
             * image width
             * </pre>
             *
             * <code>uint32 width = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearWidth() {
                copyOnWrite();
                instance.clearWidth();
                return this;
            }

            /**
             * <pre>
             * image height
             * </pre>
             *
             * <code>uint32 height = 3;</code>
             * @return The height.
             */
            @Override
            public int getHeight() {
                return instance.getHeight();
            }
            /**
             * <pre>
             * image height
             * </pre>
             *
             * <code>uint32 height = 3;</code>
             * @param value The height to set.
             * @return This builder for chaining.
             */
            public Builder setHeight(int value) {
                copyOnWrite();
                instance.setHeight(value);
                return this;
            }
            /**
             * <pre>
             * image height
             * </pre>
             *
             * <code>uint32 height = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearHeight() {
                copyOnWrite();
                instance.clearHeight();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Image();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "id_",
                            "width_",
                            "height_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208"
                                    + "\u0002\u000b\u0003\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser <Image > parser = PARSER;
                    if (parser == null) {
                        synchronized (Image.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Image>(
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


        public static final Image DEFAULT_INSTANCE;
        static {
            Image defaultInstance = new Image();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Image.class, defaultInstance);
        }

        public static Image getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Image> PARSER;

        public static Parser<Image> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AudioOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * audio content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         * @return The content.
         */
        ByteString getContent();

        /**
         * <pre>
         * audio play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         * @return The playTime.
         */
        int getPlayTime();
    }
    public static final class Audio extends
            GeneratedMessageLite<
                    Audio, Audio.Builder> implements
            AudioOrBuilder {
        public Audio() {
            content_ = ByteString.EMPTY;
        }

        public static final int CONTENT_FIELD_NUMBER = 1;
        public ByteString content_;
        /**
         * <pre>
         * audio content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         * @return The content.
         */
        @Override
        public ByteString getContent() {
            return content_;
        }
        /**
         * <pre>
         * audio content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         * @param value The content to set.
         */
        private void setContent(ByteString value) {
            if (value == null) {
                throw null;
            }

            content_ = value;
        }
        /**
         * <pre>
         * audio content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         */
        private void clearContent() {

            content_ = getDefaultInstance().getContent();
        }

        public static final int PLAY_TIME_FIELD_NUMBER = 2;
        public int playTime_;
        /**
         * <pre>
         * audio play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         * @return The playTime.
         */
        @Override
        public int getPlayTime() {
            return playTime_;
        }
        /**
         * <pre>
         * audio play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         * @param value The playTime to set.
         */
        private void setPlayTime(int value) {

            this.playTime_ = value;
        }
        /**
         * <pre>
         * audio play time
         * </pre>
         *
         * <code>uint32 play_time = 2;</code>
         */
        private void clearPlayTime() {

            this.playTime_ = 0;
        }

        public static Audio parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Audio parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Audio parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Audio parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Audio parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Audio parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Audio parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Audio parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Audio parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Audio parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Audio parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Audio parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Audio prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Audio, Builder> implements
                AudioOrBuilder {
            // Construct using com.renvonex.chat.proto.ChatProto.Audio.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * audio content
             * </pre>
             *
             * <code>bytes content = 1;</code>
             * @return The content.
             */
            @Override
            public ByteString getContent() {
                return instance.getContent();
            }
            /**
             * <pre>
             * audio content
             * </pre>
             *
             * <code>bytes content = 1;</code>
             * @param value The content to set.
             * @return This builder for chaining.
             */
            public Builder setContent(ByteString value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }
            /**
             * <pre>
             * audio content
             * </pre>
             *
             * <code>bytes content = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }

            /**
             * <pre>
             * audio play time
             * </pre>
             *
             * <code>uint32 play_time = 2;</code>
             * @return The playTime.
             */
            @Override
            public int getPlayTime() {
                return instance.getPlayTime();
            }
            /**
             * <pre>
             * audio play time
             * </pre>
             *
             * <code>uint32 play_time = 2;</code>
             * @param value The playTime to set.
             * @return This builder for chaining.
             */
            public Builder setPlayTime(int value) {
                copyOnWrite();
                instance.setPlayTime(value);
                return this;
            }
            /**
             * <pre>
             * audio play time
             * </pre>
             *
             * <code>uint32 play_time = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearPlayTime() {
                copyOnWrite();
                instance.clearPlayTime();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Audio();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "content_",
                            "playTime_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\n"
                                    + "\u0002\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser <Audio > parser = PARSER;
                    if (parser == null) {
                        synchronized (Audio.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Audio>(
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


        public static final Audio DEFAULT_INSTANCE;
        static {
            Audio defaultInstance = new Audio();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Audio.class, defaultInstance);
        }

        public static Audio getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Audio> PARSER;

        public static Parser<Audio> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface TextOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * text content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         * @return The content.
         */
        ByteString getContent();
    }
    public static final class Text extends
            GeneratedMessageLite<
                    Text, Text.Builder> implements
            TextOrBuilder {
        public Text() {
            content_ = ByteString.EMPTY;
        }

        public static final int CONTENT_FIELD_NUMBER = 1;
        public ByteString content_;
        /**
         * <pre>
         * text content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         * @return The content.
         */
        @Override
        public ByteString getContent() {
            return content_;
        }
        /**
         * <pre>
         * text content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         * @param value The content to set.
         */
        private void setContent(ByteString value) {
            if (value == null) {
                throw null;
            }

            content_ = value;
        }
        /**
         * <pre>
         * text content
         * </pre>
         *
         * <code>bytes content = 1;</code>
         */
        private void clearContent() {

            content_ = getDefaultInstance().getContent();
        }

        public static Text parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Text parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Text parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Text parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Text parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Text parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Text parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Text parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Text parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Text parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Text parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Text parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Text prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Text, Builder> implements
                TextOrBuilder {
            // Construct using com.renvonex.chat.proto.ChatProto.Text.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * text content
             * </pre>
             *
             * <code>bytes content = 1;</code>
             * @return The content.
             */
            @Override
            public ByteString getContent() {
                return instance.getContent();
            }
            /**
             * <pre>
             * text content
             * </pre>
             *
             * <code>bytes content = 1;</code>
             * @param value The content to set.
             * @return This builder for chaining.
             */
            public Builder setContent(ByteString value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }
            /**
             * <pre>
             * text content
             * </pre>
             *
             * <code>bytes content = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Text();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "content_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Text> parser = PARSER;
                    if (parser == null) {
                        synchronized (Text.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Text>(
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


        public static final Text DEFAULT_INSTANCE;
        static {
            Text defaultInstance = new Text();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Text.class, defaultInstance);
        }

        public static Text getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Text> PARSER;

        public static Parser<Text> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
