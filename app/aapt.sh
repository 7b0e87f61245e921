#!/bin/sh
# Makes R.java for the app and each library with resources, and the resource APK Robolectric loads.
# $1 = project base dir (repository root), $2 = app build dir, $3 = android-deps build dir
set -e
root=$1; out=$2; aars=$3/aars
args=""; pkgs=""
for d in "$aars"/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args="$args -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs${pkgs:+:}$pkg"
done
# aapt v1 rejects format= on android: attrs in the libraries' values
for f in "$aars"/*/res/values/values.xml; do
  sed -i 's/\(name="android:[A-Za-z]*"\) format="[^"]*"/\1/g' "$f"
done
mkdir -p "$out/generated-sources/r" "$out/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" $args $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets") \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" \
  -F "$out/aapt/resources.ap_"
