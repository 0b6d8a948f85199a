#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar, puts their classes in target/classes,
# and runs Debian's aapt over the app's and the libraries' resources: R for the app and
# every library package, the resource package, and Robolectric's test_config.properties.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar" classes="$target/classes" gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    if [[ ! -d $dir || $aar -nt $dir ]]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [[ -f $jar ]]; then unzip -qo "$jar" -d "$classes"; fi
        done
        touch "$dir"
    fi
    [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [[ -n $pkg ]] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    --extra-packages "$extra"
rm -f "$gen"/com/belvodex/fengdream_teacher/Manifest.java
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.belvodex.fengdream_teacher
PROPS
