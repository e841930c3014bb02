/*
 * Stand-in for the native audio_lib behind AudioLibJni (not in the first commit): an IMA ADPCM
 * codec, 4 bits a sample, for the app's 11025 Hz mono 16-bit little-endian PCM. EncodeAudio gives
 * a 4-byte little-endian sample count followed by the nibbles, low nibble first; DecodeAudio is its
 * inverse. Built for the JVM by build/android.sh.
 */
#include <jni.h>
#include <stdlib.h>

static const int index_shift[8] = {-1, -1, -1, -1, 2, 4, 6, 8};
static const int steps[89] = {
    7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
    50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
    337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
    2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
    15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

static int clamp(int v, int lo, int hi) { return v < lo ? lo : (v > hi ? hi : v); }

/* Applies one code to the predictor and step index; returns the new prediction. */
static int step_once(int code, int *predicted, int *index) {
    int step = steps[*index];
    int delta = step >> 3;
    if (code & 4) delta += step;
    if (code & 2) delta += step >> 1;
    if (code & 1) delta += step >> 2;
    *predicted = clamp((code & 8) ? *predicted - delta : *predicted + delta, -32768, 32767);
    *index = clamp(*index + index_shift[code & 7], 0, 88);
    return *predicted;
}

JNIEXPORT jbyteArray JNICALL Java_com_renvonex_chat_AudioLibJni_EncodeAudio(JNIEnv *env, jobject self, jint length, jbyteArray pcm) {
    jsize size = (*env)->GetArrayLength(env, pcm);
    int samples = size / 2;
    jbyte *in = (*env)->GetByteArrayElements(env, pcm, NULL);
    int out_size = 4 + (samples + 1) / 2;
    unsigned char *out = calloc(out_size, 1);
    int predicted = 0, index = 0;
    for (int i = 0; i < 4; i++) out[i] = (unsigned char)(samples >> (8 * i));
    for (int n = 0; n < samples; n++) {
        int sample = (short)(((unsigned char)in[2 * n]) | (in[2 * n + 1] << 8));
        int step = steps[index];
        int diff = sample - predicted;
        int code = 0;
        if (diff < 0) { code = 8; diff = -diff; }
        if (diff >= step) { code |= 4; diff -= step; }
        if (diff >= step >> 1) { code |= 2; diff -= step >> 1; }
        if (diff >= step >> 2) { code |= 1; }
        step_once(code, &predicted, &index);
        out[4 + n / 2] |= (n % 2 == 0) ? code : code << 4;
    }
    (*env)->ReleaseByteArrayElements(env, pcm, in, JNI_ABORT);
    jbyteArray result = (*env)->NewByteArray(env, out_size);
    (*env)->SetByteArrayRegion(env, result, 0, out_size, (jbyte *)out);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_renvonex_chat_AudioLibJni_DecodeAudio(JNIEnv *env, jobject self, jint length, jbyteArray coded) {
    jsize size = (*env)->GetArrayLength(env, coded);
    if (size < 4) return (*env)->NewByteArray(env, 0);
    jbyte *in = (*env)->GetByteArrayElements(env, coded, NULL);
    int samples = 0;
    for (int i = 0; i < 4; i++) samples |= ((unsigned char)in[i]) << (8 * i);
    if (samples < 0 || samples > (size - 4) * 2) samples = (size - 4) * 2;
    unsigned char *out = malloc(samples * 2 + 1);
    int predicted = 0, index = 0;
    for (int n = 0; n < samples; n++) {
        int b = (unsigned char)in[4 + n / 2];
        int code = (n % 2 == 0) ? (b & 0x0f) : ((b >> 4) & 0x0f);
        int value = step_once(code, &predicted, &index);
        out[2 * n] = (unsigned char)value;
        out[2 * n + 1] = (unsigned char)(value >> 8);
    }
    (*env)->ReleaseByteArrayElements(env, coded, in, JNI_ABORT);
    jbyteArray result = (*env)->NewByteArray(env, samples * 2);
    (*env)->SetByteArrayRegion(env, result, 0, samples * 2, (jbyte *)out);
    free(out);
    return result;
}
