#!/bin/bash
# Run by Maven in generate-sources, after dependency:copy-dependencies has copied the AARs to
# target/aar/{main,test}. Unzips each AAR, puts its classes.jar into target/classes (the test
# AARs' into target/test-classes), then links the app's resources over the AARs' with Debian's
# aapt: R.java for the app and for every AAR package into target/generated-sources/r, and the
# resource package target/resources.ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")/../.."
target=$PWD/target
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes"

res_dirs=()
packages=()
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in $(find "$target/aar/$scope" -name '*.aar' 2>/dev/null | sort); do
        dir=$target/aar/unpacked/$scope/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
        [ "$scope" = main ] || continue
        [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -s "$dir/R.txt" ] && packages+=("$package")
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
