#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, makes R and the
# resource apk with aapt, and writes Robolectric's test_config.properties.
# Usage: android-build.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
pkg=com.obvivan.administrator.ugongshe
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/android"

res_args=(-S "$base/src/main/res")
extra=()
for scope in main test; do
  dest="$target/classes"; [ "$scope" = test ] && dest="$target/test-classes"
  for aar in "$target"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$dest"
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
      res_args+=(-S "$dir/res")
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra_pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  ${extra_pkgs:+--extra-packages "$extra_pkgs"} \
  -F "$target/android/resources.ap_"
# the app's own Manifest class (its permission names) is part of src/main/java
rm -f "$target/generated-sources/r/${pkg//.//}/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/android/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
