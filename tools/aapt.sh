#!/usr/bin/env bash
# Makes R and the resources apk with Debian's aapt, and puts the unpacked AARs' classes on the
# class paths (Maven puts no AAR there). Run by Maven in generate-sources with the build directory
# as its argument (target by default).
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
aars=$target/aars
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
res_args=(-S src/main/res)
packages=""
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name/
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  # Robolectric's own AARs belong on the test class path only.
  case "$name" in
    androidx.test.monitor|androidx.test.espresso.espresso-idling-resource) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir"res ] && [ "$classes" = $target/classes ]; then
    res_args+=(-S "$dir"res)
  fi
  package=$(grep -o 'package="[^"]*"' "$dir"AndroidManifest.xml | head -1 | cut -d'"' -f2)
  if [ -n "$package" ] && [ "$classes" = $target/classes ]; then
    packages="$packages:$package"
  fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $target/generated-sources/r \
  -F $target/resources.ap_ --extra-packages "${packages#:}"
root=$(pwd)
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$(cd $target && pwd)/resources.ap_
android_custom_package=kinerja.kinerjapay
PROPS
