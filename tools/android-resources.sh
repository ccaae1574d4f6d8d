#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied into target/aar and target/test-aar, puts
# their classes where javac and the tests find them, and runs aapt once over the app's resources and
# theirs: it writes R for com.lanvanor.PhotoEditorforInstaPic, com.lanvanor.mylibrary and each
# library, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android"
res_args=()
packages="com.lanvanor.mylibrary"
unpack() { # aar, classes folder, "res" where its resources join the app's
    local aar=$1 out=$2 dir=$target/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    if [ "${3:-}" = res ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
}
for aar in "$target"/aar/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/classes" res
done
for aar in "$target"/test-aar/*.aar; do
    [ -f "$aar" ] && [ ! -f "$target/aar/$(basename "$aar")" ] && unpack "$aar" "$target/test-classes"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$target/generated-sources/r" \
    --extra-packages "$packages" \
    -F "$target/android/resources.ap_"
