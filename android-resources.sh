#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aar
# onto the class path and has Debian's aapt make R and target/resources.ap_ from src/main/res,
# src/main/assets and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar/unpacked"

res_args=()
packages=()
for aar in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/aar/unpacked/$name"
    classes="$out/classes"
    if [ "$aar" = "$out/aar/test/$name.aar" ]; then
        # Test scope repeats the main AARs; only the test-only ones are left to unpack.
        [ -e "$out/aar/main/$name.aar" ] && continue
        classes="$out/test-classes"
    fi
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then
                unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
            fi
        done
        # aapt v1 reads neither <id name="x"/> nor the API 31 attribute android:lStar.
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
                -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' \
                "$dir/res/values/values.xml"
        fi
    fi
    # Resources of the AARs that the app itself uses; test-only AARs bring none.
    if [ "$classes" = "$out/classes" ] && [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$out/resources.ap_"
