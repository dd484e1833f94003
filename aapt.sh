#!/bin/bash
# Unpacks the AARs into target/classes, makes R (for every package below) and the resources apk for Robolectric.
set -e
# other packages whose code imports an R of its own
EXTRA=(com.nath.ads com.tornerel.ads com.fenvitro.unified.sdk)
mkdir -p target/generated-sources/r target/classes/com/android/tools
RES=()
for a in target/aars/*.aar; do
  d=target/aars/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -o -q "$a" -d "$d"
  unzip -o -q "$d/classes.jar" -d target/classes -x 'META-INF/*'
  # libraries whose classes use their own R
  case "$d" in *recyclerview*|*core-1*|*poolingcontainer*) RES+=(-S "$d/res")
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)");; esac
done
for j in $(ls target/aars/*.jar 2>/dev/null); do unzip -o -q "$j" -d target/classes -x 'META-INF/*'; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  ${EXTRA[0]:+--extra-packages "$(IFS=:; echo "${EXTRA[*]}")"} -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/classes/resources.ap_
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/classes/resources.ap_\nandroid_custom_package=com.devccc.grandslam.a01\n' \
  > target/classes/com/android/tools/test_config.properties
