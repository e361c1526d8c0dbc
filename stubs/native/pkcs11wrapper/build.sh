#!/bin/bash
# Builds the PKCS#11 bridge stand-in (pkcs11wrapper.c) into a Linux shared object and places it
# where com.cs.pkcs11.wrapper.PKCS11Wrapper loads it: CSPKCS11Wrapper.dll in the working directory
# (the repository root, where the tests and the host run). Needs gcc, the JDK headers and
# p11-kit's pkcs11.h (Debian libp11-kit-dev).
# $1 = classes output folder (target/classes), $2 = build folder (target).
set -e
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../../.." && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$2/native/pkcs11wrapper"
so="$2/native/pkcs11wrapper/libcspkcs11wrapper.so"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -I/usr/include/p11-kit-1 \
    -o "$so" "$here/pkcs11wrapper.c" -ldl
cp "$so" "$root/CSPKCS11Wrapper.dll"
