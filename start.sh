#!/usr/bin/env bash
# Starts the promo server stand-in, then launches the app under Robolectric as Android does and writes
# target/start.png, a picture of the first screen.
set -euo pipefail
cd "$(dirname "$0")"
PORT=$(sed -n 's#.*name="base_url"[^>]*>http://127.0.0.1:\([0-9]*\)/<.*#\1#p' src/main/res/values/strings.xml)
python3 stubs/promo/promo_server.py "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
ls -l target/start.png
