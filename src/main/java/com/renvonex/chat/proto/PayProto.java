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

public final class PayProto {

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public enum PayMethod
            implements Internal.EnumLite {
        PAY_METHOD_UNSPECIFIED(0),
        PAY_METHOD_ALIPAY(1),
        UNRECOGNIZED(-1),
        ;

        public static final int PAY_METHOD_UNSPECIFIED_VALUE = 0;
        public static final int PAY_METHOD_ALIPAY_VALUE = 1;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PayMethod valueOf(int value) {
            return forNumber(value);
        }

        public static PayMethod forNumber(int value) {
            switch (value) {
                case 0:
                    return PAY_METHOD_UNSPECIFIED;
                case 1:
                    return PAY_METHOD_ALIPAY;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PayMethod>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final Internal.EnumLiteMap<
                PayMethod> internalValueMap =
                new Internal.EnumLiteMap<PayMethod>() {
                    @Override
                    public PayMethod findValueByNumber(int number) {
                        return PayMethod.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return PayMethodVerifier.instance;
        }

        public static final class PayMethodVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier instance =
                    new PayMethodVerifier();

            @Override
            public boolean isInRange(int number) {
                return PayMethod.forNumber(number) != null;
            }
        }

        public final int value;

        PayMethod(int value) {
            this.value = value;
        }
    }

    public enum PayReason
            implements Internal.EnumLite {
        PAY_REASON_UNSPECIFIED(0),
        PAY_REASON_RECALL_MSG(1),
        UNRECOGNIZED(-1),
        ;

        public static final int PAY_REASON_UNSPECIFIED_VALUE = 0;
        public static final int PAY_REASON_RECALL_MSG_VALUE = 1;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PayReason valueOf(int value) {
            return forNumber(value);
        }

        public static PayReason forNumber(int value) {
            switch (value) {
                case 0:
                    return PAY_REASON_UNSPECIFIED;
                case 1:
                    return PAY_REASON_RECALL_MSG;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<PayReason>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static final Internal.EnumLiteMap<
                PayReason> internalValueMap =
                new Internal.EnumLiteMap<PayReason>() {
                    @Override
                    public PayReason findValueByNumber(int number) {
                        return PayReason.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return PayReasonVerifier.instance;
        }

        public static final class PayReasonVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier instance =
                    new PayReasonVerifier();

            @Override
            public boolean isInRange(int number) {
                return PayReason.forNumber(number) != null;
            }
        }

        public final int value;

        PayReason(int value) {
            this.value = value;
        }
    }

    public interface PayPriceReqOrBuilder extends
            MessageLiteOrBuilder {

        int getReasonValue();

        PayReason getReason();
    }

    public  static final class PayPriceReq extends
            GeneratedMessageLite<
                    PayPriceReq, PayPriceReq.Builder> implements
            PayPriceReqOrBuilder {
        public static final int REASON_FIELD_NUMBER = 1;
        public int reason_;

        @Override
        public int getReasonValue() {
            return reason_;
        }

        @Override
        public PayReason getReason() {
            PayReason result = PayReason.forNumber(reason_);
            return result == null ? PayReason.UNRECOGNIZED : result;
        }

        private void setReasonValue(int value) {
            reason_ = value;
        }

        private void setReason(PayReason value) {
            if (value == null) {
                throw new NullPointerException();
            }
            reason_ = value.getNumber();
        }

        private void clearReason() {
            reason_ = 0;
        }

        public static PayPriceReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayPriceReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayPriceReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayPriceReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayPriceReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayPriceReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayPriceReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayPriceReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayPriceReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PayPriceReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayPriceReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayPriceReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PayPriceReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PayPriceReq, Builder> implements
                PayPriceReqOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public int getReasonValue() {
                return instance.getReasonValue();
            }

            public Builder setReasonValue(int value) {
                copyOnWrite();
                instance.setReasonValue(value);
                return this;
            }

            @Override
            public PayReason getReason() {
                return instance.getReason();
            }

            public Builder setReason(PayReason value) {
                copyOnWrite();
                instance.setReason(value);
                return this;
            }

            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PayPriceReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "reason_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001"
                                    + "\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PayPriceReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (PayPriceReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PayPriceReq>(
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


        public static final PayPriceReq DEFAULT_INSTANCE;
        static {
            PayPriceReq defaultInstance = new PayPriceReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PayPriceReq.class, defaultInstance);
        }

        public static PayPriceReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<PayPriceReq> PARSER;

        public static Parser<PayPriceReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PayPriceRspOrBuilder extends
            MessageLiteOrBuilder {

        String getOrignalPrice();

        ByteString
        getOrignalPriceBytes();

        String getCurrentPrice();

        ByteString
        getCurrentPriceBytes();

        boolean getDiscount();

        String getDescription();

        ByteString
        getDescriptionBytes();
    }

    public  static final class PayPriceRsp extends
            GeneratedMessageLite<
                    PayPriceRsp, PayPriceRsp.Builder> implements
            PayPriceRspOrBuilder {
        public static final int ORIGNAL_PRICE_FIELD_NUMBER = 1;
        public String orignalPrice_ = "";

        @Override
        public String getOrignalPrice() {
            return orignalPrice_;
        }

        @Override
        public ByteString
        getOrignalPriceBytes() {
            return ByteString.copyFromUtf8(orignalPrice_);
        }

        private void setOrignalPrice(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            orignalPrice_ = value;
        }

        private void clearOrignalPrice() {

            orignalPrice_ = getDefaultInstance().getOrignalPrice();
        }

        private void setOrignalPriceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            orignalPrice_ = value.toStringUtf8();

        }

        public static final int CURRENT_PRICE_FIELD_NUMBER = 2;
        public String currentPrice_ = "";

        @Override
        public String getCurrentPrice() {
            return currentPrice_;
        }

        @Override
        public ByteString
        getCurrentPriceBytes() {
            return ByteString.copyFromUtf8(currentPrice_);
        }

        private void setCurrentPrice(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            currentPrice_ = value;
        }

        private void clearCurrentPrice() {

            currentPrice_ = getDefaultInstance().getCurrentPrice();
        }

        private void setCurrentPriceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            currentPrice_ = value.toStringUtf8();

        }

        public static final int DISCOUNT_FIELD_NUMBER = 3;
        public boolean discount_;

        @Override
        public boolean getDiscount() {
            return discount_;
        }

        private void setDiscount(boolean value) {

            discount_ = value;
        }

        private void clearDiscount() {

            discount_ = false;
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 4;
        public String description_ = "";

        @Override
        public String getDescription() {
            return description_;
        }

        @Override
        public ByteString
        getDescriptionBytes() {
            return ByteString.copyFromUtf8(description_);
        }

        private void setDescription(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            description_ = value;
        }

        private void clearDescription() {

            description_ = getDefaultInstance().getDescription();
        }

        private void setDescriptionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            description_ = value.toStringUtf8();

        }

        public static PayPriceRsp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayPriceRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayPriceRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayPriceRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayPriceRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayPriceRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayPriceRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayPriceRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayPriceRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PayPriceRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayPriceRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayPriceRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PayPriceRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PayPriceRsp, Builder> implements
                PayPriceRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getOrignalPrice() {
                return instance.getOrignalPrice();
            }

            @Override
            public ByteString
            getOrignalPriceBytes() {
                return instance.getOrignalPriceBytes();
            }

            public Builder setOrignalPrice(
                    String value) {
                copyOnWrite();
                instance.setOrignalPrice(value);
                return this;
            }

            public Builder clearOrignalPrice() {
                copyOnWrite();
                instance.clearOrignalPrice();
                return this;
            }

            public Builder setOrignalPriceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOrignalPriceBytes(value);
                return this;
            }

            @Override
            public String getCurrentPrice() {
                return instance.getCurrentPrice();
            }

            @Override
            public ByteString
            getCurrentPriceBytes() {
                return instance.getCurrentPriceBytes();
            }

            public Builder setCurrentPrice(
                    String value) {
                copyOnWrite();
                instance.setCurrentPrice(value);
                return this;
            }

            public Builder clearCurrentPrice() {
                copyOnWrite();
                instance.clearCurrentPrice();
                return this;
            }

            public Builder setCurrentPriceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCurrentPriceBytes(value);
                return this;
            }

            @Override
            public boolean getDiscount() {
                return instance.getDiscount();
            }

            public Builder setDiscount(boolean value) {
                copyOnWrite();
                instance.setDiscount(value);
                return this;
            }

            public Builder clearDiscount() {
                copyOnWrite();
                instance.clearDiscount();
                return this;
            }

            @Override
            public String getDescription() {
                return instance.getDescription();
            }

            @Override
            public ByteString
            getDescriptionBytes() {
                return instance.getDescriptionBytes();
            }

            public Builder setDescription(
                    String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }

            public Builder clearDescription() {
                copyOnWrite();
                instance.clearDescription();
                return this;
            }

            public Builder setDescriptionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDescriptionBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PayPriceRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "orignalPrice_",
                            "currentPrice_",
                            "discount_",
                            "description_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001"
                                    + "\u0208\u0002\u0208\u0003\u0007\u0004\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PayPriceRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (PayPriceRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PayPriceRsp>(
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


        public static final PayPriceRsp DEFAULT_INSTANCE;
        static {
            PayPriceRsp defaultInstance = new PayPriceRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PayPriceRsp.class, defaultInstance);
        }

        public static PayPriceRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<PayPriceRsp> PARSER;

        public static Parser<PayPriceRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PayOrderReqOrBuilder extends
            MessageLiteOrBuilder {

        int getReasonValue();

        PayReason getReason();

        int getMethodValue();

        PayMethod getMethod();

        String getSubject();

        ByteString
        getSubjectBytes();

        String getAmount();

        ByteString
        getAmountBytes();

        String getDescription();

        ByteString
        getDescriptionBytes();

        ByteString getBizContent();
    }

    public  static final class PayOrderReq extends
            GeneratedMessageLite<
                    PayOrderReq, PayOrderReq.Builder> implements
            PayOrderReqOrBuilder {
        public static final int REASON_FIELD_NUMBER = 1;
        public int reason_;

        @Override
        public int getReasonValue() {
            return reason_;
        }

        @Override
        public PayReason getReason() {
            PayReason result = PayReason.forNumber(reason_);
            return result == null ? PayReason.UNRECOGNIZED : result;
        }

        private void setReasonValue(int value) {
            reason_ = value;
        }

        private void setReason(PayReason value) {
            if (value == null) {
                throw new NullPointerException();
            }
            reason_ = value.getNumber();
        }

        private void clearReason() {
            reason_ = 0;
        }

        public static final int METHOD_FIELD_NUMBER = 2;
        public int method_;

        @Override
        public int getMethodValue() {
            return method_;
        }

        @Override
        public PayMethod getMethod() {
            PayMethod result = PayMethod.forNumber(method_);
            return result == null ? PayMethod.UNRECOGNIZED : result;
        }

        private void setMethodValue(int value) {
            method_ = value;
        }

        private void setMethod(PayMethod value) {
            if (value == null) {
                throw new NullPointerException();
            }
            method_ = value.getNumber();
        }

        private void clearMethod() {
            method_ = 0;
        }

        public static final int SUBJECT_FIELD_NUMBER = 3;
        public String subject_ = "";

        @Override
        public String getSubject() {
            return subject_;
        }

        @Override
        public ByteString
        getSubjectBytes() {
            return ByteString.copyFromUtf8(subject_);
        }

        private void setSubject(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            subject_ = value;
        }

        private void clearSubject() {

            subject_ = getDefaultInstance().getSubject();
        }

        private void setSubjectBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            subject_ = value.toStringUtf8();

        }

        public static final int AMOUNT_FIELD_NUMBER = 4;
        public String amount_ = "";

        @Override
        public String getAmount() {
            return amount_;
        }

        @Override
        public ByteString
        getAmountBytes() {
            return ByteString.copyFromUtf8(amount_);
        }

        private void setAmount(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            amount_ = value;
        }

        private void clearAmount() {

            amount_ = getDefaultInstance().getAmount();
        }

        private void setAmountBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            amount_ = value.toStringUtf8();

        }

        public static final int DESCRIPTION_FIELD_NUMBER = 5;
        public String description_ = "";

        @Override
        public String getDescription() {
            return description_;
        }

        @Override
        public ByteString
        getDescriptionBytes() {
            return ByteString.copyFromUtf8(description_);
        }

        private void setDescription(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            description_ = value;
        }

        private void clearDescription() {

            description_ = getDefaultInstance().getDescription();
        }

        private void setDescriptionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            description_ = value.toStringUtf8();

        }

        public static final int BIZ_CONTENT_FIELD_NUMBER = 6;
        public ByteString bizContent_ = ByteString.EMPTY;

        @Override
        public ByteString getBizContent() {
            return bizContent_;
        }

        private void setBizContent(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bizContent_ = value;
        }

        private void clearBizContent() {

            bizContent_ = getDefaultInstance().getBizContent();
        }

        public static PayOrderReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayOrderReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayOrderReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayOrderReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayOrderReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayOrderReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayOrderReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayOrderReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayOrderReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PayOrderReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayOrderReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayOrderReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PayOrderReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PayOrderReq, Builder> implements
                PayOrderReqOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public int getReasonValue() {
                return instance.getReasonValue();
            }

            public Builder setReasonValue(int value) {
                copyOnWrite();
                instance.setReasonValue(value);
                return this;
            }

            @Override
            public PayReason getReason() {
                return instance.getReason();
            }

            public Builder setReason(PayReason value) {
                copyOnWrite();
                instance.setReason(value);
                return this;
            }

            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }

            @Override
            public int getMethodValue() {
                return instance.getMethodValue();
            }

            public Builder setMethodValue(int value) {
                copyOnWrite();
                instance.setMethodValue(value);
                return this;
            }

            @Override
            public PayMethod getMethod() {
                return instance.getMethod();
            }

            public Builder setMethod(PayMethod value) {
                copyOnWrite();
                instance.setMethod(value);
                return this;
            }

            public Builder clearMethod() {
                copyOnWrite();
                instance.clearMethod();
                return this;
            }

            @Override
            public String getSubject() {
                return instance.getSubject();
            }

            @Override
            public ByteString
            getSubjectBytes() {
                return instance.getSubjectBytes();
            }

            public Builder setSubject(
                    String value) {
                copyOnWrite();
                instance.setSubject(value);
                return this;
            }

            public Builder clearSubject() {
                copyOnWrite();
                instance.clearSubject();
                return this;
            }

            public Builder setSubjectBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSubjectBytes(value);
                return this;
            }

            @Override
            public String getAmount() {
                return instance.getAmount();
            }

            @Override
            public ByteString
            getAmountBytes() {
                return instance.getAmountBytes();
            }

            public Builder setAmount(
                    String value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }

            public Builder setAmountBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAmountBytes(value);
                return this;
            }

            @Override
            public String getDescription() {
                return instance.getDescription();
            }

            @Override
            public ByteString
            getDescriptionBytes() {
                return instance.getDescriptionBytes();
            }

            public Builder setDescription(
                    String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }

            public Builder clearDescription() {
                copyOnWrite();
                instance.clearDescription();
                return this;
            }

            public Builder setDescriptionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDescriptionBytes(value);
                return this;
            }

            @Override
            public ByteString getBizContent() {
                return instance.getBizContent();
            }

            public Builder setBizContent(ByteString value) {
                copyOnWrite();
                instance.setBizContent(value);
                return this;
            }

            public Builder clearBizContent() {
                copyOnWrite();
                instance.clearBizContent();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PayOrderReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "reason_",
                            "method_",
                            "subject_",
                            "amount_",
                            "description_",
                            "bizContent_",
                    };
                    String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001"
                                    + "\f\u0002\f\u0003\u0208\u0004\u0208\u0005\u0208\u0006\n";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PayOrderReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (PayOrderReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PayOrderReq>(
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


        public static final PayOrderReq DEFAULT_INSTANCE;
        static {
            PayOrderReq defaultInstance = new PayOrderReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PayOrderReq.class, defaultInstance);
        }

        public static PayOrderReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<PayOrderReq> PARSER;

        public static Parser<PayOrderReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PayOrderRspOrBuilder extends
            MessageLiteOrBuilder {

        String getPayUrl();

        ByteString
        getPayUrlBytes();

        String getOutTradeNo();

        ByteString
        getOutTradeNoBytes();
    }

    public  static final class PayOrderRsp extends
            GeneratedMessageLite<
                    PayOrderRsp, PayOrderRsp.Builder> implements
            PayOrderRspOrBuilder {
        public static final int PAY_URL_FIELD_NUMBER = 1;
        public String payUrl_ = "";

        @Override
        public String getPayUrl() {
            return payUrl_;
        }

        @Override
        public ByteString
        getPayUrlBytes() {
            return ByteString.copyFromUtf8(payUrl_);
        }

        private void setPayUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            payUrl_ = value;
        }

        private void clearPayUrl() {

            payUrl_ = getDefaultInstance().getPayUrl();
        }

        private void setPayUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            payUrl_ = value.toStringUtf8();

        }

        public static final int OUT_TRADE_NO_FIELD_NUMBER = 2;
        public String outTradeNo_ = "";

        @Override
        public String getOutTradeNo() {
            return outTradeNo_;
        }

        @Override
        public ByteString
        getOutTradeNoBytes() {
            return ByteString.copyFromUtf8(outTradeNo_);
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
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            outTradeNo_ = value.toStringUtf8();

        }

        public static PayOrderRsp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayOrderRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayOrderRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayOrderRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayOrderRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PayOrderRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PayOrderRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayOrderRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayOrderRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PayOrderRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PayOrderRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PayOrderRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(PayOrderRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PayOrderRsp, Builder> implements
                PayOrderRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getPayUrl() {
                return instance.getPayUrl();
            }

            @Override
            public ByteString
            getPayUrlBytes() {
                return instance.getPayUrlBytes();
            }

            public Builder setPayUrl(
                    String value) {
                copyOnWrite();
                instance.setPayUrl(value);
                return this;
            }

            public Builder clearPayUrl() {
                copyOnWrite();
                instance.clearPayUrl();
                return this;
            }

            public Builder setPayUrlBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPayUrlBytes(value);
                return this;
            }

            @Override
            public String getOutTradeNo() {
                return instance.getOutTradeNo();
            }

            @Override
            public ByteString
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
                    ByteString value) {
                copyOnWrite();
                instance.setOutTradeNoBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PayOrderRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "payUrl_",
                            "outTradeNo_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001"
                                    + "\u0208\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<PayOrderRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (PayOrderRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PayOrderRsp>(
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


        public static final PayOrderRsp DEFAULT_INSTANCE;
        static {
            PayOrderRsp defaultInstance = new PayOrderRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    PayOrderRsp.class, defaultInstance);
        }

        public static PayOrderRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<PayOrderRsp> PARSER;

        public static Parser<PayOrderRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OrderOrBuilder extends
            MessageLiteOrBuilder {

        int getReasonValue();

        PayReason getReason();

        int getMethodValue();

        PayMethod getMethod();

        String getSubject();

        ByteString
        getSubjectBytes();

        String getAmount();

        ByteString
        getAmountBytes();

        String getDescription();

        ByteString
        getDescriptionBytes();

        ByteString getBizContent();

        String getOutTradeNo();

        ByteString
        getOutTradeNoBytes();

        String getTradeNo();

        ByteString
        getTradeNoBytes();

        String getTradeStatus();

        ByteString
        getTradeStatusBytes();

        String getGmtCreate();

        ByteString
        getGmtCreateBytes();

        String getGmtRefund();

        ByteString
        getGmtRefundBytes();

        String getGmtPayment();

        ByteString
        getGmtPaymentBytes();

        String getGmtClose();

        ByteString
        getGmtCloseBytes();

        int getBizStatusValue();

        CommonTypesProto.OrderBizStatus getBizStatus();

    }

    public  static final class Order extends
            GeneratedMessageLite<
                    Order, Order.Builder> implements
            OrderOrBuilder {
        public static final int REASON_FIELD_NUMBER = 1;
        public int reason_;

        @Override
        public int getReasonValue() {
            return reason_;
        }

        @Override
        public PayReason getReason() {
            PayReason result = PayReason.forNumber(reason_);
            return result == null ? PayReason.UNRECOGNIZED : result;
        }

        private void setReasonValue(int value) {
            reason_ = value;
        }

        private void setReason(PayReason value) {
            if (value == null) {
                throw new NullPointerException();
            }
            reason_ = value.getNumber();
        }

        private void clearReason() {
            reason_ = 0;
        }

        public static final int METHOD_FIELD_NUMBER = 2;
        public int method_;

        @Override
        public int getMethodValue() {
            return method_;
        }

        @Override
        public PayMethod getMethod() {
            PayMethod result = PayMethod.forNumber(method_);
            return result == null ? PayMethod.UNRECOGNIZED : result;
        }

        private void setMethodValue(int value) {
            method_ = value;
        }

        private void setMethod(PayMethod value) {
            if (value == null) {
                throw new NullPointerException();
            }
            method_ = value.getNumber();
        }

        private void clearMethod() {
            method_ = 0;
        }

        public static final int SUBJECT_FIELD_NUMBER = 3;
        public String subject_ = "";

        @Override
        public String getSubject() {
            return subject_;
        }

        @Override
        public ByteString
        getSubjectBytes() {
            return ByteString.copyFromUtf8(subject_);
        }

        private void setSubject(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            subject_ = value;
        }

        private void clearSubject() {

            subject_ = getDefaultInstance().getSubject();
        }

        private void setSubjectBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            subject_ = value.toStringUtf8();

        }

        public static final int AMOUNT_FIELD_NUMBER = 4;
        public String amount_ = "";

        @Override
        public String getAmount() {
            return amount_;
        }

        @Override
        public ByteString
        getAmountBytes() {
            return ByteString.copyFromUtf8(amount_);
        }

        private void setAmount(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            amount_ = value;
        }

        private void clearAmount() {

            amount_ = getDefaultInstance().getAmount();
        }

        private void setAmountBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            amount_ = value.toStringUtf8();

        }

        public static final int DESCRIPTION_FIELD_NUMBER = 5;
        public String description_ = "";

        @Override
        public String getDescription() {
            return description_;
        }

        @Override
        public ByteString
        getDescriptionBytes() {
            return ByteString.copyFromUtf8(description_);
        }

        private void setDescription(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            description_ = value;
        }

        private void clearDescription() {

            description_ = getDefaultInstance().getDescription();
        }

        private void setDescriptionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            description_ = value.toStringUtf8();

        }

        public static final int BIZ_CONTENT_FIELD_NUMBER = 6;
        public ByteString bizContent_ = ByteString.EMPTY;

        @Override
        public ByteString getBizContent() {
            return bizContent_;
        }

        private void setBizContent(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bizContent_ = value;
        }

        private void clearBizContent() {

            bizContent_ = getDefaultInstance().getBizContent();
        }

        public static final int OUT_TRADE_NO_FIELD_NUMBER = 7;
        public String outTradeNo_ = "";

        @Override
        public String getOutTradeNo() {
            return outTradeNo_;
        }

        @Override
        public ByteString
        getOutTradeNoBytes() {
            return ByteString.copyFromUtf8(outTradeNo_);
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
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            outTradeNo_ = value.toStringUtf8();

        }

        public static final int TRADE_NO_FIELD_NUMBER = 8;
        public String tradeNo_ = "";

        @Override
        public String getTradeNo() {
            return tradeNo_;
        }

        @Override
        public ByteString
        getTradeNoBytes() {
            return ByteString.copyFromUtf8(tradeNo_);
        }

        private void setTradeNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            tradeNo_ = value;
        }

        private void clearTradeNo() {

            tradeNo_ = getDefaultInstance().getTradeNo();
        }

        private void setTradeNoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            tradeNo_ = value.toStringUtf8();

        }

        public static final int TRADE_STATUS_FIELD_NUMBER = 9;
        public String tradeStatus_ = "";

        @Override
        public String getTradeStatus() {
            return tradeStatus_;
        }

        @Override
        public ByteString
        getTradeStatusBytes() {
            return ByteString.copyFromUtf8(tradeStatus_);
        }

        private void setTradeStatus(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            tradeStatus_ = value;
        }

        private void clearTradeStatus() {

            tradeStatus_ = getDefaultInstance().getTradeStatus();
        }

        private void setTradeStatusBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            tradeStatus_ = value.toStringUtf8();

        }

        public static final int GMT_CREATE_FIELD_NUMBER = 10;
        public String gmtCreate_ = "";

        @Override
        public String getGmtCreate() {
            return gmtCreate_;
        }

        @Override
        public ByteString
        getGmtCreateBytes() {
            return ByteString.copyFromUtf8(gmtCreate_);
        }

        private void setGmtCreate(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            gmtCreate_ = value;
        }

        private void clearGmtCreate() {

            gmtCreate_ = getDefaultInstance().getGmtCreate();
        }

        private void setGmtCreateBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            gmtCreate_ = value.toStringUtf8();

        }

        public static final int GMT_REFUND_FIELD_NUMBER = 11;
        public String gmtRefund_ = "";

        @Override
        public String getGmtRefund() {
            return gmtRefund_;
        }

        @Override
        public ByteString
        getGmtRefundBytes() {
            return ByteString.copyFromUtf8(gmtRefund_);
        }

        private void setGmtRefund(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            gmtRefund_ = value;
        }

        private void clearGmtRefund() {

            gmtRefund_ = getDefaultInstance().getGmtRefund();
        }

        private void setGmtRefundBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            gmtRefund_ = value.toStringUtf8();

        }

        public static final int GMT_PAYMENT_FIELD_NUMBER = 12;
        public String gmtPayment_ = "";

        @Override
        public String getGmtPayment() {
            return gmtPayment_;
        }

        @Override
        public ByteString
        getGmtPaymentBytes() {
            return ByteString.copyFromUtf8(gmtPayment_);
        }

        private void setGmtPayment(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            gmtPayment_ = value;
        }

        private void clearGmtPayment() {

            gmtPayment_ = getDefaultInstance().getGmtPayment();
        }

        private void setGmtPaymentBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            gmtPayment_ = value.toStringUtf8();

        }

        public static final int GMT_CLOSE_FIELD_NUMBER = 13;
        public String gmtClose_ = "";

        @Override
        public String getGmtClose() {
            return gmtClose_;
        }

        @Override
        public ByteString
        getGmtCloseBytes() {
            return ByteString.copyFromUtf8(gmtClose_);
        }

        private void setGmtClose(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            gmtClose_ = value;
        }

        private void clearGmtClose() {

            gmtClose_ = getDefaultInstance().getGmtClose();
        }

        private void setGmtCloseBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            gmtClose_ = value.toStringUtf8();

        }

        public static final int BIZ_STATUS_FIELD_NUMBER = 14;
        public int bizStatus_;

        @Override
        public int getBizStatusValue() {
            return bizStatus_;
        }

        @Override
        public CommonTypesProto.OrderBizStatus getBizStatus() {
            CommonTypesProto.OrderBizStatus result = CommonTypesProto.OrderBizStatus.forNumber(bizStatus_);
            return result == null ? CommonTypesProto.OrderBizStatus.UNRECOGNIZED : result;
        }

        private void setBizStatusValue(int value) {
            bizStatus_ = value;
        }

        private void setBizStatus(CommonTypesProto.OrderBizStatus value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bizStatus_ = value.getNumber();
        }

        private void clearBizStatus() {

            bizStatus_ = 0;
        }

        public static Order parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Order parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Order parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Order parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Order parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Order parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Order parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Order parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Order parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Order parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Order parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Order parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Order prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Order, Builder> implements
                OrderOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public int getReasonValue() {
                return instance.getReasonValue();
            }

            public Builder setReasonValue(int value) {
                copyOnWrite();
                instance.setReasonValue(value);
                return this;
            }

            @Override
            public PayReason getReason() {
                return instance.getReason();
            }

            public Builder setReason(PayReason value) {
                copyOnWrite();
                instance.setReason(value);
                return this;
            }

            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }

            @Override
            public int getMethodValue() {
                return instance.getMethodValue();
            }

            public Builder setMethodValue(int value) {
                copyOnWrite();
                instance.setMethodValue(value);
                return this;
            }

            @Override
            public PayMethod getMethod() {
                return instance.getMethod();
            }

            public Builder setMethod(PayMethod value) {
                copyOnWrite();
                instance.setMethod(value);
                return this;
            }

            public Builder clearMethod() {
                copyOnWrite();
                instance.clearMethod();
                return this;
            }

            @Override
            public String getSubject() {
                return instance.getSubject();
            }

            @Override
            public ByteString
            getSubjectBytes() {
                return instance.getSubjectBytes();
            }

            public Builder setSubject(
                    String value) {
                copyOnWrite();
                instance.setSubject(value);
                return this;
            }

            public Builder clearSubject() {
                copyOnWrite();
                instance.clearSubject();
                return this;
            }

            public Builder setSubjectBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSubjectBytes(value);
                return this;
            }

            @Override
            public String getAmount() {
                return instance.getAmount();
            }

            @Override
            public ByteString
            getAmountBytes() {
                return instance.getAmountBytes();
            }

            public Builder setAmount(
                    String value) {
                copyOnWrite();
                instance.setAmount(value);
                return this;
            }

            public Builder clearAmount() {
                copyOnWrite();
                instance.clearAmount();
                return this;
            }

            public Builder setAmountBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAmountBytes(value);
                return this;
            }

            @Override
            public String getDescription() {
                return instance.getDescription();
            }

            @Override
            public ByteString
            getDescriptionBytes() {
                return instance.getDescriptionBytes();
            }

            public Builder setDescription(
                    String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }

            public Builder clearDescription() {
                copyOnWrite();
                instance.clearDescription();
                return this;
            }

            public Builder setDescriptionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDescriptionBytes(value);
                return this;
            }

            @Override
            public ByteString getBizContent() {
                return instance.getBizContent();
            }

            public Builder setBizContent(ByteString value) {
                copyOnWrite();
                instance.setBizContent(value);
                return this;
            }

            public Builder clearBizContent() {
                copyOnWrite();
                instance.clearBizContent();
                return this;
            }

            @Override
            public String getOutTradeNo() {
                return instance.getOutTradeNo();
            }

            @Override
            public ByteString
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
                    ByteString value) {
                copyOnWrite();
                instance.setOutTradeNoBytes(value);
                return this;
            }

            @Override
            public String getTradeNo() {
                return instance.getTradeNo();
            }

            @Override
            public ByteString
            getTradeNoBytes() {
                return instance.getTradeNoBytes();
            }

            public Builder setTradeNo(
                    String value) {
                copyOnWrite();
                instance.setTradeNo(value);
                return this;
            }

            public Builder clearTradeNo() {
                copyOnWrite();
                instance.clearTradeNo();
                return this;
            }

            public Builder setTradeNoBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTradeNoBytes(value);
                return this;
            }

            @Override
            public String getTradeStatus() {
                return instance.getTradeStatus();
            }

            @Override
            public ByteString
            getTradeStatusBytes() {
                return instance.getTradeStatusBytes();
            }

            public Builder setTradeStatus(
                    String value) {
                copyOnWrite();
                instance.setTradeStatus(value);
                return this;
            }

            public Builder clearTradeStatus() {
                copyOnWrite();
                instance.clearTradeStatus();
                return this;
            }

            public Builder setTradeStatusBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTradeStatusBytes(value);
                return this;
            }

            @Override
            public String getGmtCreate() {
                return instance.getGmtCreate();
            }

            @Override
            public ByteString
            getGmtCreateBytes() {
                return instance.getGmtCreateBytes();
            }

            public Builder setGmtCreate(
                    String value) {
                copyOnWrite();
                instance.setGmtCreate(value);
                return this;
            }

            public Builder clearGmtCreate() {
                copyOnWrite();
                instance.clearGmtCreate();
                return this;
            }

            public Builder setGmtCreateBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGmtCreateBytes(value);
                return this;
            }

            @Override
            public String getGmtRefund() {
                return instance.getGmtRefund();
            }

            @Override
            public ByteString
            getGmtRefundBytes() {
                return instance.getGmtRefundBytes();
            }

            public Builder setGmtRefund(
                    String value) {
                copyOnWrite();
                instance.setGmtRefund(value);
                return this;
            }

            public Builder clearGmtRefund() {
                copyOnWrite();
                instance.clearGmtRefund();
                return this;
            }

            public Builder setGmtRefundBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGmtRefundBytes(value);
                return this;
            }

            @Override
            public String getGmtPayment() {
                return instance.getGmtPayment();
            }

            @Override
            public ByteString
            getGmtPaymentBytes() {
                return instance.getGmtPaymentBytes();
            }

            public Builder setGmtPayment(
                    String value) {
                copyOnWrite();
                instance.setGmtPayment(value);
                return this;
            }

            public Builder clearGmtPayment() {
                copyOnWrite();
                instance.clearGmtPayment();
                return this;
            }

            public Builder setGmtPaymentBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGmtPaymentBytes(value);
                return this;
            }

            @Override
            public String getGmtClose() {
                return instance.getGmtClose();
            }

            @Override
            public ByteString
            getGmtCloseBytes() {
                return instance.getGmtCloseBytes();
            }

            public Builder setGmtClose(
                    String value) {
                copyOnWrite();
                instance.setGmtClose(value);
                return this;
            }

            public Builder clearGmtClose() {
                copyOnWrite();
                instance.clearGmtClose();
                return this;
            }

            public Builder setGmtCloseBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGmtCloseBytes(value);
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
            public CommonTypesProto.OrderBizStatus getBizStatus() {
                return instance.getBizStatus();
            }

            public Builder setBizStatus(CommonTypesProto.OrderBizStatus value) {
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
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Order();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "reason_",
                            "method_",
                            "subject_",
                            "amount_",
                            "description_",
                            "bizContent_",
                            "outTradeNo_",
                            "tradeNo_",
                            "tradeStatus_",
                            "gmtCreate_",
                            "gmtRefund_",
                            "gmtPayment_",
                            "gmtClose_",
                            "bizStatus_",
                    };
                    String info =
                            "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0000\u0000\u0001"
                                    + "\f\u0002\f\u0003\u0208\u0004\u0208\u0005\u0208\u0006\n\u0007\u0208\u0008"
                                    + "\u0208\u0009\u0208\n\u0208\u000b\u0208\u000c\u0208\r\u0208\u000e"
                                    + "\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Order> parser = PARSER;
                    if (parser == null) {
                        synchronized (Order.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Order>(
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


        public static final Order DEFAULT_INSTANCE;
        static {
            Order defaultInstance = new Order();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Order.class, defaultInstance);
        }

        public static Order getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<Order> PARSER;

        public static Parser<Order> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface QueryOrderReqOrBuilder extends
            MessageLiteOrBuilder {

        String getOutTradeNo();

        ByteString
        getOutTradeNoBytes();
    }

    public  static final class QueryOrderReq extends
            GeneratedMessageLite<
                    QueryOrderReq, QueryOrderReq.Builder> implements
            QueryOrderReqOrBuilder {
        public static final int OUT_TRADE_NO_FIELD_NUMBER = 1;
        public String outTradeNo_ = "";

        @Override
        public String getOutTradeNo() {
            return outTradeNo_;
        }

        @Override
        public ByteString
        getOutTradeNoBytes() {
            return ByteString.copyFromUtf8(outTradeNo_);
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
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            outTradeNo_ = value.toStringUtf8();

        }

        public static QueryOrderReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static QueryOrderReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryOrderReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static QueryOrderReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryOrderReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static QueryOrderReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryOrderReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static QueryOrderReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static QueryOrderReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static QueryOrderReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static QueryOrderReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static QueryOrderReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(QueryOrderReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        QueryOrderReq, Builder> implements
                QueryOrderReqOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getOutTradeNo() {
                return instance.getOutTradeNo();
            }

            @Override
            public ByteString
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
                    ByteString value) {
                copyOnWrite();
                instance.setOutTradeNoBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new QueryOrderReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "outTradeNo_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001"
                                    + "\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<QueryOrderReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (QueryOrderReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<QueryOrderReq>(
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


        public static final QueryOrderReq DEFAULT_INSTANCE;
        static {
            QueryOrderReq defaultInstance = new QueryOrderReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    QueryOrderReq.class, defaultInstance);
        }

        public static QueryOrderReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<QueryOrderReq> PARSER;

        public static Parser<QueryOrderReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface QueryOrderRspOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasOrder();

        Order getOrder();

        boolean getTradeSuccess();
    }

    public  static final class QueryOrderRsp extends
            GeneratedMessageLite<
                    QueryOrderRsp, QueryOrderRsp.Builder> implements
            QueryOrderRspOrBuilder {
        public static final int ORDER_FIELD_NUMBER = 1;
        public Order order_;

        @Override
        public boolean hasOrder() {
            return order_ != null;
        }

        @Override
        public Order getOrder() {
            return order_ == null ? Order.getDefaultInstance() : order_;
        }

        private void setOrder(Order value) {
            if (value == null) {
                throw new NullPointerException();
            }
            order_ = value;

        }

        private void setOrder(
                Order.Builder builderForValue) {
            order_ = builderForValue.build();

        }

        private void mergeOrder(Order value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (order_ != null &&
                    order_ != Order.getDefaultInstance()) {
                order_ =
                        Order.newBuilder(order_).mergeFrom(value).buildPartial();
            } else {
                order_ = value;
            }

        }

        private void clearOrder() {
            order_ = null;
        }

        public static final int TRADE_SUCCESS_FIELD_NUMBER = 2;
        public boolean tradeSuccess_;

        @Override
        public boolean getTradeSuccess() {
            return tradeSuccess_;
        }

        private void setTradeSuccess(boolean value) {

            tradeSuccess_ = value;
        }

        private void clearTradeSuccess() {

            tradeSuccess_ = false;
        }

        public static QueryOrderRsp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static QueryOrderRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryOrderRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static QueryOrderRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryOrderRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static QueryOrderRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static QueryOrderRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static QueryOrderRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static QueryOrderRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static QueryOrderRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static QueryOrderRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static QueryOrderRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(QueryOrderRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        QueryOrderRsp, Builder> implements
                QueryOrderRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasOrder() {
                return instance.hasOrder();
            }

            @Override
            public Order getOrder() {
                return instance.getOrder();
            }

            public Builder setOrder(Order value) {
                copyOnWrite();
                instance.setOrder(value);
                return this;
            }

            public Builder setOrder(
                    Order.Builder builderForValue) {
                copyOnWrite();
                instance.setOrder(builderForValue);
                return this;
            }

            public Builder mergeOrder(Order value) {
                copyOnWrite();
                instance.mergeOrder(value);
                return this;
            }

            public Builder clearOrder() {
                copyOnWrite();
                instance.clearOrder();
                return this;
            }

            @Override
            public boolean getTradeSuccess() {
                return instance.getTradeSuccess();
            }

            public Builder setTradeSuccess(boolean value) {
                copyOnWrite();
                instance.setTradeSuccess(value);
                return this;
            }

            public Builder clearTradeSuccess() {
                copyOnWrite();
                instance.clearTradeSuccess();
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new QueryOrderRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "order_",
                            "tradeSuccess_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001"
                                    + "\t\u0002\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<QueryOrderRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (QueryOrderRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<QueryOrderRsp>(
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


        public static final QueryOrderRsp DEFAULT_INSTANCE;
        static {
            QueryOrderRsp defaultInstance = new QueryOrderRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    QueryOrderRsp.class, defaultInstance);
        }

        public static QueryOrderRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<QueryOrderRsp> PARSER;

        public static Parser<QueryOrderRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OrderHistoryReqOrBuilder extends
            MessageLiteOrBuilder {

        long getBeginTime();

        long getEndTime();
    }

    public  static final class OrderHistoryReq extends
            GeneratedMessageLite<
                    OrderHistoryReq, OrderHistoryReq.Builder> implements
            OrderHistoryReqOrBuilder {
        public static final int BEGIN_TIME_FIELD_NUMBER = 1;
        public long beginTime_;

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

        public static final int END_TIME_FIELD_NUMBER = 2;
        public long endTime_;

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

        public static OrderHistoryReq parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static OrderHistoryReq parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OrderHistoryReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static OrderHistoryReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OrderHistoryReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static OrderHistoryReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OrderHistoryReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static OrderHistoryReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static OrderHistoryReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static OrderHistoryReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static OrderHistoryReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static OrderHistoryReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(OrderHistoryReq prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        OrderHistoryReq, Builder> implements
                OrderHistoryReqOrBuilder {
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
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OrderHistoryReq();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "beginTime_",
                            "endTime_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001"
                                    + "\u0002\u0002\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<OrderHistoryReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (OrderHistoryReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<OrderHistoryReq>(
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


        public static final OrderHistoryReq DEFAULT_INSTANCE;
        static {
            OrderHistoryReq defaultInstance = new OrderHistoryReq();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    OrderHistoryReq.class, defaultInstance);
        }

        public static OrderHistoryReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<OrderHistoryReq> PARSER;

        public static Parser<OrderHistoryReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface OrderHistoryRspOrBuilder extends
            MessageLiteOrBuilder {

        List<Order>
        getOrdersList();

        Order getOrders(int index);

        int getOrdersCount();
    }

    public  static final class OrderHistoryRsp extends
            GeneratedMessageLite<
                    OrderHistoryRsp, OrderHistoryRsp.Builder> implements
            OrderHistoryRspOrBuilder {
        public static final int ORDERS_FIELD_NUMBER = 1;
        public Internal.ProtobufList<Order> orders_ = emptyProtobufList();

        @Override
        public List<Order> getOrdersList() {
            return orders_;
        }

        public List<? extends OrderOrBuilder>
        getOrdersOrBuilderList() {
            return orders_;
        }

        @Override
        public int getOrdersCount() {
            return orders_.size();
        }

        @Override
        public Order getOrders(int index) {
            return orders_.get(index);
        }

        public OrderOrBuilder getOrdersOrBuilder(
                int index) {
            return orders_.get(index);
        }
        private void ensureOrdersIsMutable() {
            Internal.ProtobufList<Order> tmp = orders_;
            if (!tmp.isModifiable()) {
                orders_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setOrders(
                int index, Order value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOrdersIsMutable();
            orders_.set(index, value);
        }

        private void setOrders(
                int index, Order.Builder builderForValue) {
            ensureOrdersIsMutable();
            orders_.set(index, builderForValue.build());
        }

        private void addOrders(Order value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOrdersIsMutable();
            orders_.add(value);
        }

        private void addOrders(
                int index, Order value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureOrdersIsMutable();
            orders_.add(index, value);
        }

        private void addOrders(
                Order.Builder builderForValue) {
            ensureOrdersIsMutable();
            orders_.add(builderForValue.build());
        }

        private void addOrders(
                int index, Order.Builder builderForValue) {
            ensureOrdersIsMutable();
            orders_.add(index, builderForValue.build());
        }

        private void addAllOrders(
                Iterable<? extends Order> values) {
            ensureOrdersIsMutable();
            AbstractMessageLite.addAll(
                    values, orders_);
        }

        private void clearOrders() {
            orders_ = emptyProtobufList();
        }

        private void removeOrders(int index) {
            ensureOrdersIsMutable();
            orders_.remove(index);
        }

        public static OrderHistoryRsp parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static OrderHistoryRsp parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OrderHistoryRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static OrderHistoryRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OrderHistoryRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static OrderHistoryRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static OrderHistoryRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static OrderHistoryRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static OrderHistoryRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static OrderHistoryRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static OrderHistoryRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static OrderHistoryRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(OrderHistoryRsp prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        OrderHistoryRsp, Builder> implements
                OrderHistoryRspOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public List<Order> getOrdersList() {
                return Collections.unmodifiableList(
                        instance.getOrdersList());
            }

            @Override
            public int getOrdersCount() {
                return instance.getOrdersCount();
            }

            @Override
            public Order getOrders(int index) {
                return instance.getOrders(index);
            }

            public Builder setOrders(
                    int index, Order value) {
                copyOnWrite();
                instance.setOrders(index, value);
                return this;
            }

            public Builder setOrders(
                    int index, Order.Builder builderForValue) {
                copyOnWrite();
                instance.setOrders(index, builderForValue);
                return this;
            }

            public Builder addOrders(Order value) {
                copyOnWrite();
                instance.addOrders(value);
                return this;
            }

            public Builder addOrders(
                    int index, Order value) {
                copyOnWrite();
                instance.addOrders(index, value);
                return this;
            }

            public Builder addOrders(
                    Order.Builder builderForValue) {
                copyOnWrite();
                instance.addOrders(builderForValue);
                return this;
            }

            public Builder addOrders(
                    int index, Order.Builder builderForValue) {
                copyOnWrite();
                instance.addOrders(index, builderForValue);
                return this;
            }

            public Builder addAllOrders(
                    Iterable<? extends Order> values) {
                copyOnWrite();
                instance.addAllOrders(values);
                return this;
            }

            public Builder clearOrders() {
                copyOnWrite();
                instance.clearOrders();
                return this;
            }

            public Builder removeOrders(int index) {
                copyOnWrite();
                instance.removeOrders(index);
                return this;
            }
        }
        @Override
        @SuppressWarnings("unchecked")
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new OrderHistoryRsp();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and encoded layout for the protobuf runtime.
                    Object[] objects = new Object[] {
                            "orders_",
                            Order.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001"
                                    + "\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<OrderHistoryRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (OrderHistoryRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<OrderHistoryRsp>(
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


        public static final OrderHistoryRsp DEFAULT_INSTANCE;
        static {
            OrderHistoryRsp defaultInstance = new OrderHistoryRsp();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    OrderHistoryRsp.class, defaultInstance);
        }

        public static OrderHistoryRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static volatile Parser<OrderHistoryRsp> PARSER;

        public static Parser<OrderHistoryRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
