#!/bin/bash
# Builds the machine-DNA stand-in (machinedna.c) into a Linux shared object and places it on the
# classpath under the names br.com.zenrovan.ras.dna.CheckFiles looks for.
# $1 = classes output folder (target/classes), $2 = build folder (target).
set -e
here=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
out="$1/br/com/zenrovan/ras/resource"
mkdir -p "$2/native/machinedna" "$out"
so="$2/native/machinedna/libmachinedna.so"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$so" "$here/machinedna.c"
cp "$so" "$out/ValidMachineDNA_64_V_1_0_1_0.dll"
cp "$so" "$out/ValidMachineDNA_V_1_0_1_0.dll"
