#!/usr/bin/env bash
# Runs from the pom at generate-sources: stages src/main/java less the not-yet lists,
# unzips the AARs' classes onto the class path, runs aapt for R and the resources apk,
# and points Robolectric at them. Usage: tools/prepare.sh <buildDir> <partial|full>
set -euo pipefail
B=$1; MODE=${2:-partial}
ROOT=$(pwd)

# 1. sources: partial leaves out every list in tools/not-yet, full only the keep-* lists
rm -rf "$B/staged"; mkdir -p "$B/staged"
cp -rp src/main/java "$B/staged/java"
lists=(tools/not-yet/keep-*.txt)
[ "$MODE" = full ] || lists=(tools/not-yet/*.txt)
for list in "${lists[@]}"; do
  [ -f "$list" ] || continue
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs -0 | sed 's/[[:space:]]*$//')
    [ -n "$line" ] || continue
    # shellcheck disable=SC2086
    rm -rf "$B/staged/java/"$line
  done < "$list"
done

# 2. each AAR is unpacked; its classes (and jars it ships) go into a fresh target/classes,
#    so that no class of a file left out stays behind from an earlier build
rm -rf "$B/classes"; mkdir -p "$B/classes"
for f in "$B"/aar-files/*.aar; do
  d="$B/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
for aar in "$B"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$B/classes" -x 'META-INF/*'
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$B/classes" -x 'META-INF/*'; done
done

# 3. aapt: R for the app's packages and each AAR's package, and the resources apk
pkgs="com.alvotia.news.ad:com.xl.alvotia.module.feeds:com.xl.basic.module.web:com.xl.basic.share:com.xl.basic.xlui:com.xl.basic.push:com.xl.basic.appcommon:com.cyvolio.vodplayer"
res=(-S src/main/res)
for aar in "$B"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -f "$aar/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$pkgs"

# 4. Robolectric finds the manifest and the resources through this file on the test class path
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.alvotia.news
PROPS
