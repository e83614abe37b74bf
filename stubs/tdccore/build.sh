#!/bin/sh
# Builds the stand-in native library libTdcCore.so (see tdccore.c) with gcc.
# usage: build.sh [OUT_DIR] [JAVA_HOME]   (defaults: target/native, $JAVA_HOME or the JDK of javac)
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=${1:-target/native}
JH=${2:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$OUT/libTdcCore.so" "$HERE/tdccore.c"
