#!/bin/sh
# Builds the native stand-ins in this folder (libcomponent.so, libsmartconfig.so) for this machine, x86 or Arm.
# Called by the Maven build with the output folder; the tests get it as java.library.path and jna.library.path.
set -e
out="$1"; here=$(dirname "$0")
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in "$here"/*.c; do
  [ -e "$c" ] || continue
  so="$out/lib$(basename "$c" .c).so"
  [ "$so" -nt "$c" ] && continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$so" "$c"
done
