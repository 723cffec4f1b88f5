#!/usr/bin/env bash
# Starts the stand-in servers, then the app (URApplication and ContainerActivity) under Robolectric:
# prints the texts the screen shows, writes the screenshot target/start.png, opens the Services tab and
# prints what the collection stand-in received (the SDK's events and session replay's recordings).
set -euo pipefail
cd "$(dirname "$0")"
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
start_server() {
  local log="target/$1-server.log"
  python3 -u "stubs/$1-server/server.py" --port "$2" > "$log" 2>&1 & pids+=($!)
  for _ in $(seq 100); do grep -q '^READY' "$log" && return; sleep 0.1; done
  echo "the $1 stand-in server did not start: see $log" >&2; exit 1
}
mkdir -p target
start_server content 8765
[ -f stubs/collect-server/server.py ] && start_server collect 8766
mvn -B -q -Dstyle.color=never test -Dtest=StartApp
grep -E '^(Configuration|Text|Screenshot):' target/surefire-reports/com.pritalia.StartApp-output.txt
[ -f stubs/collect-server/server.py ] && curl -s http://127.0.0.1:8766/received | python3 -c '
import collections, json, sys
for path, n in collections.Counter(r["path"] for r in json.load(sys.stdin)).items(): print("Collected: %s x%d" % (path, n))'
