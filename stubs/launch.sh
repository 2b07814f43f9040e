#!/usr/bin/env bash
# Starts the stand-in host's launcher (host.Launcher) in a run directory (default run/), which gets a copy of the
# shipped config/ when it has none, then reads lines from standard input. Usage: bash stubs/launch.sh [dir]
set -euo pipefail
cd "$(dirname "$0")/.."
source .ci/jdk
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
run="${1:-run}"
mkdir -p "$run"
[ -d "$run/config" ] || cp -r config "$run/"
exec java -cp "target/classes:$(cat target/classpath.txt)" host.Launcher "$run"
