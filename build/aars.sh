#!/usr/bin/env bash
# Maven puts no AAR on a class path: copy the AARs the pom declares, unpack them, merge their
# classes into .aars/classes.jar (picked up by the pom's aar-classes profile) and keep their
# resources and package names for build/aapt.sh. Built aside and swapped in at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
out=.aars.new
rm -rf "$out" && mkdir -p "$out/aar" "$out/unpacked" "$out/merged"
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory="$out/aar" -P '!aar-classes'
: > "$out/res-dirs"; : > "$out/packages"
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/unpacked/$name"
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "$(cd - >/dev/null; realpath "$aar")")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out/merged" && unzip -qo "$(cd - >/dev/null; realpath "$jar")" -x 'META-INF/*' 2>/dev/null || true)
  done
  [ -d "$dir/res" ] && echo ".aars/unpacked/$name/res" >> "$out/res-dirs"
  if [ -s "$dir/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/packages"
  fi
done
(cd "$out/merged" && jar cf ../classes.jar .)
rm -rf "$out/merged"
if [ -d .aars ]; then rm -rf .aars.old && mv .aars .aars.old; fi
mv "$out" .aars && rm -rf .aars.old
echo "AAR classes merged into .aars/classes.jar"
