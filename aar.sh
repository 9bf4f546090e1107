#!/bin/bash
# Unpack the AARs copied to target/aar, put their classes into target/classes,
# and let aapt make R.java (app + every AAR that has resources) and target/resources.ap_.
set -euo pipefail; shopt -s nullglob
cd target
rm -rf aars generated-sources/r; mkdir -p aars classes generated-sources/r
S=(); P=()
for a in aar/*.aar; do
  d=aars/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d classes; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
