#!/usr/bin/env bash
# Makes the R classes (the app's and those of every library whose classes read their own R) and the
# binary resource package that Robolectric loads, with Debian's aapt.
# Usage: aapt.sh PROJECT_ROOT UNPACKED_AARS_DIR BUILD_DIR
set -euo pipefail
root=$1; libs=$2; out=$3
res_args=(); packages=()
for dir in "$libs"/*/; do
  # aapt 10 can't read the aapt2-only <id> tag: such a library's ids are declared in the app's values/ids.xml.
  if [ -d "$dir/res" ] && ! grep -rqs '<id name=' "$dir/res/values"; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.prireto.lieuxdetournageparis
PROPS
