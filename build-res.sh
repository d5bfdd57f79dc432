#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes where javac and the tests find them, and has Debian's aapt make R and the
# resource apk that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")"
res=()
for aar in target/aar/*/*.aar; do
        dir=target/aar-x/$(basename "$aar" .aar)
        case $aar in */test/*) out=target/test-classes ;; *) out=target/classes ;; esac
        mkdir -p "$dir" "$out"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
mkdir -p target/gen
aapt package -f -m -J target/gen -F target/app.ap_ -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
        --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
