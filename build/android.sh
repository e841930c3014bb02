#!/bin/bash
# Unpacks each AAR: its classes.jar and libs/ onto the class paths (target/classes), its res/ to aapt.
# Makes R.java and the resource apk from src/main/res and each AAR's res/.
# androidx.core's R is the first commit's src/main/java/androidx/core/R.java, so none is generated for it.
set -e
target=$1
framework=$2
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    if [ ! -d "$target/aars/$name" ] || [ "$file" -nt "$target/aars/$name" ]; then
        rm -rf "$target/aars/$name"
        mkdir -p "$target/aars/$name"
        unzip -q -o "$file" -d "$target/aars/$name"
        for jar in "$target/aars/$name"/classes.jar "$target/aars/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
            # Kotlin finds an AAR's top-level functions (core-ktx, lifecycle-*-ktx) through its module file.
            [ -f "$jar" ] && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
        done
    fi
    # Kotlin finds an AAR's top-level functions (viewModelScope, core-ktx) through its .kotlin_module.
    unzip -q -o "$target/aars/$name/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
done
args=()
packages=()
for aar in "$target"/aars/*/; do
    if [ -d "$aar/res" ]; then
        args+=(-S "$aar/res")
    fi
    if [ -f "$aar/AndroidManifest.xml" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        if [ -n "$package" ] && [ "$package" != androidx.core ] && [ -d "$aar/res" ]; then
            packages+=("$package")
        fi
    fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" --auto-add-overlay \
    ${extra:+--extra-packages "$extra"} -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The native audio_lib behind AudioLibJni, built for this JVM (stubs/native).
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "$target/native/libaudio_lib.so" stubs/native/audio_lib.c
