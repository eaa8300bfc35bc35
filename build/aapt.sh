#!/usr/bin/env bash
# Compiles src/main/res with every AAR's res (build/prepare.sh lists them) into one resource apk and
# writes R for the app and for each library package; then tells Robolectric where the apk, manifest
# and assets are (com/android/tools/test_config.properties on the test class path).
# Usage: build/aapt.sh BUILD_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
b=$1
case "$b" in /*) ;; *) b="$top/$b";; esac
aar=target/aar
[ -f "$aar/res-dirs" ] || { echo "aapt.sh: run build/prepare.sh first" >&2; exit 1; }
mkdir -p "$b/generated-sources/r" "$b/test-classes/com/android/tools"
args=()
while read -r d; do args+=(-S "$d"); done < "$aar/res-dirs"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(paste -sd: "$aar/packages")" \
  -J "$b/generated-sources/r" -F "$b/resources.ap_"
cat > "$b/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$b/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=eup.mobi.rikaikun
PROPS
