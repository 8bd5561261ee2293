#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes.jar into target/classes, res/ to aapt),
# then runs Debian's aapt: R.java for com.velnevel and every library package, and the resources
# .ap_ that Robolectric reads (binary resources), named in com/android/tools/test_config.properties.
set -euo pipefail
framework=$1
top=$(pwd)
out=$2
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar"
res=(); pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
    rm -rf "$out/classes/META-INF"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$out/generated-sources/r" -F "$out/app.ap_" \
  --extra-packages "$extra"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.velnevel
PROPS
