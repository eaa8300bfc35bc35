#!/bin/sh
# Starts the local Firebase realtime database server (firebase-server, in the foreground) on
# 127.0.0.1:PORT, PORT being the first argument (default 5000), with its REST API (GET/PUT
# http://127.0.0.1:PORT/path.json). The app reaches it as http://127.0.0.1:PORT/ .
# Needs `npm ci` in this folder first.
PORT="${1:-5000}"
cd "$(dirname "$0")" && exec node node_modules/firebase-server/bin/firebase-server.js \
    -e -p "$PORT" -a 127.0.0.1 -n "127.0.0.1:$PORT"
