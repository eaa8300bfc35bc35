#!/usr/bin/env bash
# Fetches the AAR-only libraries and unpacks them: one jar of all their classes for the class path
# (target/aar/libs.jar), their res/ folders and package names for aapt (target/aar/res-dirs, packages).
# The main pom names target/aar/libs.jar at system scope, so this runs before the Maven run that compiles.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
mvn -B -q -f build/aars.xml package
rm -rf "$out/x" "$out/classes" && mkdir -p "$out/x" "$out/classes"
: > "$out/res-dirs"; : > "$out/packages"
for f in "$out"/dl/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in
    *.jar) (cd "$out/classes" && unzip -qo "../dl/$(basename "$f")");;
    *.aar)
      d="$out/x/$name"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      [ -f "$d/classes.jar" ] && (cd "$out/classes" && unzip -qo "../x/$name/classes.jar")
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out/classes" && unzip -qo "../x/$name/libs/$(basename "$j")"); done
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        echo "$d/res" >> "$out/res-dirs"
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$out/packages"
      fi;;
  esac
done
rm -rf "$out/classes/META-INF"
(cd "$out/classes" && jar cf ../libs.jar .)
echo "prepare: $(wc -l < "$out/res-dirs") resource folders, libs.jar $(du -h "$out/libs.jar" | cut -f1)"
