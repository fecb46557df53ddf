#!/usr/bin/env bash
# Makes R for the app and every AAR package with Debian's aapt, the resource APK Robolectric
# reads, and the test config that points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
[ -f .aars/res-dirs ] || { echo "run build/aars.sh first" >&2; exit 1; }
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" target/test-config/com/android/tools
args=()
while read -r d; do args+=(-S "$d"); done < .aars/res-dirs
extra=$(sort -u .aars/packages | grep -v '^com.talvevan.fazonplus$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  --extra-packages "$extra:com.torbelia.smartmenudrawer:com.torbelia.scout" \
  -J "$gen" -F target/resources.ap_
cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.talvevan.fazonplus
android_merged_assets=$base/src/main/assets
PROPS
