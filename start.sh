#!/usr/bin/env bash
# Starts the stand-in feed server (stubs/feeds on 127.0.0.1:8016), then the app under Robolectric
# (AppStart), and stops the server afterwards.
set -u
cd "$(dirname "$0")"
python3 -m http.server 8016 --bind 127.0.0.1 --directory stubs/feeds >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
