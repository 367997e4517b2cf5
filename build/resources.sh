#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied to target/aar-files/: unpacks
# each into target/aar/<group>.<artifact>/, puts its classes.jar on the class path (copied into target/classes), makes the R classes
# and the resource APK with Debian's aapt, and writes the config that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar" "$gen"

for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

res_args=(-S "$root/src/main/res")
packages=(com.ixratia.ucar.ptdriver unnamed com.dx.mobile.risk io.microshow.rxffmpeg)
for aar in "$target"/aar/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
  done
  [ -d "$aar"res ] && res_args+=(-S "${aar}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# Test-only AARs (Robolectric's androidx.test monitor): their classes go on the test class path.
mkdir -p "$target/test-classes" "$target/test-aar"
for f in "$target"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  unzip -qo "$f" classes.jar -d "$target/test-aar/$(basename "$f" .aar)"
  unzip -qo "$target/test-aar/$(basename "$f" .aar)/classes.jar" 'androidx/*' -d "$target/test-classes"
done

rm -rf "$target/aar-classes/META-INF"
cp -r "$target/aar-classes/." "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}")
# The app's assets (the H5 bridge script) go into the resource APK that Robolectric reads.
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
# The build's hash (asset robust.apkhash, read by RobustApkHashUtils), as the patch tool stamps the APK it
# builds: the md5 of what the app is built from; the hot-fix setting names this build's patches under it.
mkdir -p "$target/assets"
(cd "$root" && find src/main stubs pom.xml -type f -print0 | LC_ALL=C sort -z | xargs -0 md5sum | md5sum | cut -d' ' -f1) > "$target/assets/robust.apkhash"
asset_args+=(-A "$target/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.ixratia.ucar
PROPS
