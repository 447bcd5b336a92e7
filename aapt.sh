#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and builds R classes and the resource table with aapt.
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/classes $T/generated-sources/r
RES=(-S src/main/res); PKGS=()
for a in $T/aars/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # aapt reads <item type="id"> only, not the short <id> tag of newer AARs.
  [ -d "$d/res" ] && find "$d/res" -name "*.xml" -path "*values*" -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
  # Old AARs built on the support library are moved onto AndroidX names.
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "android/support/"; then
    java -jar $T/tools/jarjar-1.3.jar process support-to-androidx.rules "$d/classes.jar" "$d/classes-x.jar"
    mv "$d/classes-x.jar" "$d/classes.jar"
  fi
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*')
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
done
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra:com.wangjing.base" -F $T/resources.ap_ 2>&1 | grep -v -i warning || true
test -f $T/resources.ap_
