#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies src/main/java into target/src/{sdk,app}, leaving out the files listed in build/excluded-sources.txt;
#  2. unpacks the AARs that Maven copied to target/aars: classes into target/classes (test-only ones into
#     target/test-classes), resources into target/aar/<name>/res with the forms Debian's aapt v1 rejects rewritten;
#  3. runs aapt: R for the app, its two other R packages and every AAR package, and the resource apk for Robolectric.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"

rm -rf "$t/src" "$t/generated-sources/kapt" "$t/kapt-classes" && mkdir -p "$t/src/app" "$t/src/sdk"
cp -r "$base/src/main/java/." "$t/src/app/"
while IFS= read -r f; do
  f=${f%%#*}; f=$(echo "$f" | xargs)
  [ -n "$f" ] && rm -f "$t/src/app/$f"
done < "$base/build/excluded-sources.txt"
mkdir -p "$t/src/sdk/com" && mv "$t/src/app/com/solraren" "$t/src/sdk/com/"

mkdir -p "$t/classes" "$t/test-classes" "$t/aar"
res_args=() packages="com.solraren.android:com.pritalia.ruhrpark"
for aar in "$t"/aars/all/*.aar; do
  name=$(basename "$aar" .aar) dir="$t/aar/$name"
  dest="$t/test-classes"; [ -f "$t/aars/main/$name.aar" ] && dest="$t/classes"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  [ "$dest" = "$t/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
done

mkdir -p "$base/src/main/res"
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$t/generated-sources/r" -F "$t/resources.apk"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.pritalia
PROPS
