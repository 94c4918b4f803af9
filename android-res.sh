#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars, puts their classes into target/classes, links the app's and the libraries'
# resources with Debian's aapt into R classes and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest and that resource apk.
# Argument: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/libres" "$target/generated-sources/r"
rm -rf "$target/libres"/*

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*/*.aar; do
    dir=$(dirname "$aar")
    rm -rf "$dir/x"
    unzip -q -o "$aar" -d "$dir/x"
    for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    [ -d "$dir/x/res" ] && [ -n "$(ls -A "$dir/x/res")" ] || continue
    # aapt v1 reads neither <id name=".."/>, format on android: attributes, nor "@id/" that
    # nothing declared before; rewrite them while copying.
    name=$(basename "$dir")
    cp -r "$dir/x/res" "$target/libres/$name"
    find "$target/libres/$name" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$target/libres/$name" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$target/libres/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=eldalix.familycollagephotoframe.familytreephotoframes.familytreephotocollagemaker
EOF
