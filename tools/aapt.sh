#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes go to target/classes,
# where the compilers and the tests find them. Then makes R for the app (and the same R for the extra packages that read their own R) with
# Debian's aapt, packs the resources into target/resources.apk and tells Robolectric where
# they are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=target/generated-sources/r
mkdir -p "$out" target/test-config/com/android/tools

for file in target/aar-files/*.aar; do
  dir=target/aars/$(basename "$file" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
    done
  fi
done

libres=()
packages=(identification.photo.edit com.idphoto.editor.app com.bytedance.sdk.openadsdk)
for aar in target/aars/*/; do
  if [ -d "$aar/res" ]; then
    # aapt v1 reads neither a format on android: attributes inside a styleable, nor the <id>
    # tag, nor a forward @id/ reference in a layout.
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' {} +
    find "$aar/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    libres+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" -A src/main/assets \
  -I "$framework" -J "$out" --extra-packages "$extra" -F target/resources.apk

cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/target/resources.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.renvolia.zehjasgn.ngnazoe
PROPS
