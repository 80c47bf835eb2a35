#!/usr/bin/env bash
# Puts the classes of the androidx AARs on the class paths and makes R with Debian's aapt.
# Run by Maven (exec-maven-plugin, generate-sources) with the build directory as its argument.
set -euo pipefail
TARGET="$1"
BASE="$(cd "$TARGET/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
UNPACKED="$TARGET/aar-unpacked"
rm -rf "$UNPACKED" "$TARGET/generated-sources/r"
mkdir -p "$UNPACKED" "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r"

unpack_classes() { # aar, destination
  local dir="$UNPACKED/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
  return 0
}

RES_ARGS=(); PACKAGES=()
for aar in "$TARGET"/aar/main/*.aar; do
  unpack_classes "$aar" "$TARGET/classes"
  dir="$UNPACKED/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then
    # Two forms that aapt v1 rejects.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    PACKAGES+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$TARGET"/aar/test/*.aar; do
  [ -f "$TARGET/aar/main/$(basename "$aar")" ] || unpack_classes "$aar" "$TARGET/test-classes"
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -J "$TARGET/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.norvabex.sspsdk
PROPS
