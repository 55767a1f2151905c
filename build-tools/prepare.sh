#!/bin/bash
# Prepares the Android parts of the Maven build (run by exec-maven-plugin at generate-sources):
#  1. copies src/main/java, less the files listed in build-tools/not-built.txt, to target/app-src;
#  2. unpacks every AAR (target/aars) into target/classes and collects its res/;
#  3. runs aapt over the app's res and the AARs' res: com.dallatro.app.R, target/R.txt, target/resources.ap_;
#  4. writes one small R class per library package from that library's R.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p "${1:-target}"
T="$(cd "${1:-target}" && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
grep -v '^\s*\(#\|$\)' build-tools/not-built.txt | sed 's|^|src/main/java/|' | sort > "$T/not-built.list" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|') | sort \
  | comm -23 - "$T/not-built.list" | sed 's|^src/main/java/||' \
  | (cd src/main/java && xargs -r cp --parents -t "$T/app-src")

# 2. AARs
mkdir -p "$T/classes" "$T/aar-res"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  if [ ! -f "$dir/.done" ] || [ ! -f "$T/classes/.aars-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
    if [ -d "$dir/res" ]; then
      # forms that Debian's aapt refuses
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ { /<attr[^>]*name="android:/ s#\s+format="[^"]*"##g }' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done" "$T/classes/.aars-$name"
  fi
done

# 3. aapt
RES_ARGS=(-S src/main/res)
for d in "$T"/aar-unpacked/*/res; do [ -d "$d" ] && RES_ARGS+=(-S "$d"); done
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"

# Robolectric's settings: the manifest and this build's resource apk
mkdir -p "$T/test-config/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" \
  > "$T/test-config/com/android/tools/test_config.properties"

# 4. library R classes
python3 build-tools/library_r.py "$T"
