#!/bin/bash
# Starts the program here: builds the stand-ins (stubs/) and the program when needed, starts the
# stand-in server unless one already answers on its port, and runs the program as its Windows
# platform (-Dflow.platform=windows) with the stand-in microphone and bubble helper; under Xvfb
# when there is no display. Arguments: settings (-Dname=value) for the program's JVM, anything else
# (a deeplink) for the program.
set -euo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx6g -Xss4m}"
port="${FLOW_STUB_PORT:-54321}"
run="${FLOW_RUN_DIR:-$PWD/target/run}"
[ -f stubs/server/target/stub-server-1.0.jar ] && [ -f stubs/microphone/target/stub-microphone-1.0.jar ] ||
  mvn -B -q -f stubs/pom.xml install -DskipTests
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p "$run"
jvm=() args=()
for a in "$@"; do if [[ $a == -D* ]]; then jvm+=("$a"); else args+=("$a"); fi; done
if ! curl -sf "http://127.0.0.1:$port/stub/health" >/dev/null; then
  java -Dflow.stub.port="$port" -Dflow.stub.dataFile="$run/stub-data.json" \
    -jar stubs/server/target/stub-server-1.0.jar > "$run/stub-server.log" 2>&1 &
  stub=$!
  trap 'kill $stub' EXIT
  for _ in $(seq 1 120); do curl -sf "http://127.0.0.1:$port/stub/health" >/dev/null && break; sleep 0.5; done
fi
# The class path goes in an argument file: the JDK reports a command line longer than a page without its
# arguments, and the program's restart (DesktopAppRestartHandler) relaunches what it reports.
echo "-cp target/classes:$(cat target/classpath.txt):stubs/microphone/target/stub-microphone-1.0.jar" > target/classpath.args
app=(java -Dflow.platform=windows -Dflow.supabase.url="http://127.0.0.1:$port" -Dflow.dataDir="$run/data"
  -Dflow.stub.micWav=stubs/microphone/hello-world.wav -Dflow.overlay.helper=stubs/bubble/RecordingOverlay
  -Dskiko.renderApi=SOFTWARE "${jvm[@]}"
  @target/classpath.args
  com.almefen.flow.MainKt "${args[@]}")
if [ -n "${DISPLAY:-}" ]; then "${app[@]}"; else xvfb-run -a -s "-screen 0 1280x900x24" "${app[@]}"; fi
# A restart from the program relaunches it two seconds later: the stand-in server this run started
# stays while it runs. A second start, which only hands over its link, returns when its program exits.
[ -z "${stub:-}" ] || { sleep 3; while pgrep -f -- "-Dflow.dataDir=$run/data" >/dev/null; do sleep 2; done; }
