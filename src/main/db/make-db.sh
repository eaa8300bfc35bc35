#!/bin/sh
# Builds src/main/assets/mazii.zip (holding mazii.db) from mazii.sql.
# Usage: sh src/main/db/make-db.sh   (needs the sqlite3 CLI and python3)
set -e
dir=$(cd "$(dirname "$0")" && pwd)
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
sqlite3 -bail "$tmp/mazii.db" < "$dir/mazii.sql"
sqlite3 "$tmp/mazii.db" VACUUM
python3 - "$tmp/mazii.db" "$dir/../assets/mazii.zip" <<'PY'
import sys, zipfile
# A fixed date keeps the zip the same from run to run.
info = zipfile.ZipInfo("mazii.db", (2020, 1, 1, 0, 0, 0))
info.compress_type = zipfile.ZIP_DEFLATED
with zipfile.ZipFile(sys.argv[2], "w") as z, open(sys.argv[1], "rb") as f:
    z.writestr(info, f.read())
PY
