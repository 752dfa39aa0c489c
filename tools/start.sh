#!/usr/bin/env bash
# Starts the app as Android would, in Robolectric, against the server stand-in run as its own process:
#   tools/start.sh                          the launcher activity (Splash -> Guide or Home)
#   tools/start.sh .ui.HomeActivity k=v ... that activity, with string extras
# Prints the activity's class and the visible text of the screen it ends on; saves target/screens/<Class>.png.
set -eu
cd "$(dirname "$0")/.."
mvn -q test-compile
log=$(mktemp)
java -cp "target/classes:${MAVEN_REPO:-$HOME/.m2/repository}/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar" server.Main 0 >"$log" 2>&1 &
srv=$!
trap 'kill $srv 2>/dev/null; rm -f "$log"' EXIT
for _ in $(seq 100); do grep -q "^server: port" "$log" && break; sleep 0.1; done
port=$(sed -n 's/^server: port \([0-9]*\).*/\1/p' "$log")
activity=${1:-}
[ $# -gt 0 ] && shift
extras=$(IFS=,; echo "$*")
mvn -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.extras="$extras" -Ddalvodor.api="http://127.0.0.1:$port/"
