#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes), merges the
# app's assets with the 2D map's, and has aapt make R and the resource apk for Robolectric.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/assets && mkdir -p target/aar-x target/assets target/classes target/generated-sources/r
res=() pkgs=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
unzip -qo target/jar/map2d-*.jar 'assets/*' -d target/map2d && cp -r target/map2d/assets/. target/assets/
cp -r src/main/assets/. target/assets/
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -A target/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app-resources.ap_
# The app's own Manifest.java already holds its permission names.
rm -f target/generated-sources/r/com/nornevan/gaernews/Manifest.java
