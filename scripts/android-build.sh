#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to TARGET/aars, puts their classes in
# TARGET/classes, merges the app's assets with Capacitor's, writes the debug build's manifest and
# packages all resources with Debian's aapt into TARGET/android/resources.ap_ (read by
# Robolectric), generating R for the library packages only: the app keeps its own R.java, whose
# ids res/values/public.xml pins.
# Usage: android-build.sh TARGET CAPACITOR_MAIN
set -euo pipefail
target=$1
capacitor=$2
out=$target/android
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out/aar" "$out/assets" "$target/classes" "$target/generated-sources/r"

res=(-S src/main/res -S "$capacitor/res")
packages=(com.getcapacitor.android)
for aar in "$target"/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -n 1)" ]; then
        # aapt v1 on the API 29 framework knows neither android:lStar (API 31) nor <id name=""/>.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e '/android:lStar/d' -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

cp -r src/main/assets/. "$capacitor/assets/." "$out/assets/"
# The debug build's merged manifest, as Android's debug builds have it: debuggable.
sed 's|<application|<application android:debuggable="true"|' src/main/AndroidManifest.xml > "$out/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay \
    -M "$out/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -A "$out/assets" \
    -J "$target/generated-sources/r" \
    --custom-package "${packages[0]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]:1}")" \
    -F "$out/resources.ap_"
