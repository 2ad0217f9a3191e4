#!/usr/bin/env bash
# Developer aid: compiles the given java files (plus whatever they reference) against the build's
# class path into a scratch dir, so a part can be checked while others are still incomplete.
# Usage: bash build/check.sh <file.java>...   (run `mvn -q generate-sources` once before)
set -u
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d)
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -d "$out" \
  -cp "target/classes:$(cat target/cp.txt)" \
  -sourcepath src/main/java:stubs/java:target/generated-sources/r:stubs/server:src/test/java "$@" 2>&1 | grep -v '^warning\|^Note:'
rm -rf "$out"
