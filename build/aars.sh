#!/usr/bin/env bash
# Maven puts no AAR on a class path: copy the AARs the pom declares, unpack them, merge their
# classes into .aars/classes.jar (picked up by the pom's aar-classes profile) and keep their
# resources and package names for build/aapt.sh; and android-all without its nullability marks for
# compiling (build/StripNullability.java). Built aside and swapped in at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
out=.aars.new
rm -rf "$out" && mkdir -p "$out/aar" "$out/unpacked" "$out/merged"
android_all=org.robolectric:android-all:15-robolectric-14663667-2 asm=org.ow2.asm:asm:9.7.1
mvn -q -B dependency:get -Dartifact=$android_all -Dtransitive=false
mvn -q -B dependency:get -Dartifact=$asm -Dtransitive=false
repo=${MAVEN_REPO:-$HOME/.m2/repository}
java -cp "$repo/org/ow2/asm/asm/9.7.1/asm-9.7.1.jar" build/StripNullability.java \
  "$repo/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" "$out/android-all-compile.jar"
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory="$out/aar" -P '!aar-classes' \
  -Dandroid.compile.jar="$PWD/$out/android-all-compile.jar"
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
