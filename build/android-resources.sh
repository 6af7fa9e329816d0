#!/bin/bash
# Android build step (Maven generate-sources): unpacks the resolved AARs, puts their classes on the compile path
# (MaterialEditText's rewritten from the support library to androidx), and links the app's and the AARs' resources
# with Debian's aapt into R classes and the resources apk that Robolectric loads.
set -euo pipefail
B=$1
FW=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
A=$B/aar
mkdir -p "$A" "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools" "$B/res-extra/values"

for aar in "$B"/aars/*.aar; do
  d=$A/$(basename "$aar" .aar)
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -d "$d/res/values" ]; then
    # aapt v1 reads neither format= on android: attributes inside styleables nor <id name=".."/>.
    sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g;
               s/(<attr name="android:[^"]*") format="[^"]*"/\1/g;
               s/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/*.xml
  fi
  jars=()
  [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar")
  [ -d "$d/libs" ] && jars+=("$d"/libs/*.jar)
  for j in "${jars[@]}"; do
    if unzip -l "$j" | grep -c 'materialedittext' >/dev/null; then
      java -cp "$B/tools/*" "$ROOT/build/SupportToAndroidx.java" "$j" "$d/androidx.jar"
      j=$d/androidx.jar
    fi
    unzip -q -o "$j" -d "$B/classes"
  done
  touch "$d/.done"
done

# material 1.4.0 layouts refer to these ids before their @+id.
cat > "$B/res-extra/values/ids.xml" <<'XML'
<resources>
    <item type="id" name="material_clock_period_am_button"/>
    <item type="id" name="material_timepicker_ok_button"/>
</resources>
XML

res=(-S "$ROOT/src/main/res" -S "$B/res-extra")
pkgs=()
for d in "$A"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.cylerex.lvradio$' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.cylerex.lvradio
PROPS
