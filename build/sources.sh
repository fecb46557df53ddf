#!/usr/bin/env bash
# Copies the first commit's sources that the build compiles (all of src/main/java except the
# files listed in build/not-built.txt) and the library stand-ins of stubs/java into
# target/built-src, the one source folder Kotlin and javac compile (target/classes is cleared, so
# no class of an earlier build stands in for a file that is not built).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/built-src
rm -rf "$out" target/classes && mkdir -p "$out"
(cd src/main/java && find . -type f | sed 's|^\./||') | grep -vxF -f <(grep -v '^#' build/not-built.txt) \
  | tar -C src/main/java -cf - -T - | tar -C "$out" -xf -
[ -d stubs/java ] && tar -C stubs/java -cf - . | tar -C "$out" -xf -
exit 0
