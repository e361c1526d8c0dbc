#!/bin/bash
# Stand-in for the fingerprint reader SDK as installed on a workstation (see gbs.h).
# Builds it with gcc into $2/gbs-standin, laid out as PrivilegedActionFingerprint and JNA look for it:
#   home/AppData/Local/vc-ivs-bio/vc-ivs-bio.properties  (library folder keys, value "/lib")
#   home/AppData/Local/vc-ivs-bio/lib/                    (the SDK's file names; libGBSFingerprint.so for JNA)
# Run it with user.home=<that home> and jna.library.path=<that lib>; needs Debian's libjpeg-dev.
# $1: classes output folder (unused), $2: build folder.
set -e
src="$(cd "$(dirname "$0")" && pwd)"
out="${2:?build folder}/gbs-standin"
app="$out/home/AppData/Local/vc-ivs-bio"
lib="$app/lib"
mkdir -p "$lib"
if ! echo '#include <stdio.h>
#include <jpeglib.h>' | gcc -E -x c - >/dev/null 2>&1; then
  echo "gbsfingerprint stand-in: jpeglib.h not found (apt-get install libjpeg-dev)" >&2
  exit 1
fi
gcc -O2 -Wall -fPIC -shared -pthread -o "$lib/libGBSFingerprint.so" \
  "$src/gbs_capture.c" "$src/gbs_image.c" "$src/gbs_analysis.c" "$src/gbs_template.c" "$src/gbs_wsq.c" -ljpeg -lm
# the file name PrivilegedActionFingerprint loads is the same library (one instance for JNA and System.load)
ln -sf libGBSFingerprint.so "$lib/GBSFingerprint.dll"
gcc -O2 -fPIC -shared -o "$out/empty.so" "$src/empty.c"
for d in msvcp120 msvcr120 pthreadVC2 opencv_core249 opencv_highgui249 opencv_imgproc249 opencv_ml249 \
         opencv_objdetect249 opencv_flann249 opencv_video249 opencv_java249 opencv_features2d249 \
         opencv_calib3d249 opencv_contrib249; do
  cp "$out/empty.so" "$lib/$d.dll"
done
printf 'griaule.library.x64.relative.path=/lib\ngriaule.library.x86.relative.path=/lib\n' > "$app/vc-ivs-bio.properties"
