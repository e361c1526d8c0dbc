#!/bin/bash
# Builds the stand-in for the CryptoAPI JNI wrapper DLL (VALIDCSPWrapper.c, see its header) as a Linux
# shared object for this machine (x86_64 or arm64) and places it on the classpath under the names
# com.cs.wrappers.load.MSCAPILoad looks for: br/com/zenrovan/cd/resources/VALIDCSPWrapper64.dll (any
# os.arch with "64") and VALIDCSPWrapper32.dll (os.arch "x86"; the same native build, as no 32-bit JVM
# runs here). Run by the Maven build: $1 = classes output folder, $2 = build folder.
set -euo pipefail
classes="${1:?classes folder}"
build="${2:?build folder}"
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"

jdk="${JAVA_HOME:-}"
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
    jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi

out="$build/native/mscapi"
lib="$out/VALIDCSPWrapper.so"
mkdir -p "$out"
if [ ! -f "$lib" ] || [ "$here/VALIDCSPWrapper.c" -nt "$lib" ]; then
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
        -o "$lib" "$here/VALIDCSPWrapper.c"
fi

res="$classes/br/com/zenrovan/cd/resources"
mkdir -p "$res"
for name in VALIDCSPWrapper64.dll VALIDCSPWrapper32.dll; do
    cmp -s "$lib" "$res/$name" || cp "$lib" "$res/$name"
done
