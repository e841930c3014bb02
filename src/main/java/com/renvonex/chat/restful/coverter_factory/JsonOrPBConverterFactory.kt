/*
 * Routes Retrofit body conversion by method annotation. Both converter methods scan for
 * ResponseFormat and delegate to a shared protobuf or Gson factory. They return null when it is
 * absent, so Retrofit keeps searching the other factories.
 */
package com.renvonex.chat.restful.coverter_factory

import com.renvonex.chat.restful.ResponseFormat
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.protobuf.ProtoConverterFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

/**
 * Picks the protobuf or the Gson converter according to the method's [ResponseFormat] annotation;
 * methods without it are left to other factories.
 */
class JsonOrPBConverterFactory : Converter.Factory() {

    companion object

    /**
     * Both delegate factories are built once per instance and reused for every method this factory
     * handles.
     */
    private val gsonFactory: GsonConverterFactory = GsonConverterFactory.create()
    private val protoFactory: ProtoConverterFactory = ProtoConverterFactory.create()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Request conversion reads ResponseFormat from the method annotations, so the same
        // annotation also picks the request body format.
        methodAnnotations.forEach {
            if (it is ResponseFormat) {
                // Only the exact value "pb" selects protobuf; any other value, such as "json" or a
                // misspelling, falls to Gson.
                return when (it.value) {
                    "pb" ->  protoFactory.requestBodyConverter(
                        type,
                        parameterAnnotations,
                        methodAnnotations,
                        retrofit
                    )
                    else -> gsonFactory.requestBodyConverter(
                        type,
                        parameterAnnotations,
                        methodAnnotations,
                        retrofit
                    )
                }
            }
        }
        return null
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Retrofit passes the method's annotations here, so the annotation is found on the same
        // method.
        annotations.forEach {
            if (it is ResponseFormat) {
                return when (it.value) {
                    "pb" -> protoFactory.responseBodyConverter(type, annotations, retrofit)
                    else -> gsonFactory.responseBodyConverter(type, annotations, retrofit)
                }
            }
        }
        return null
    }
}
