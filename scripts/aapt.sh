#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar, puts its classes in target/classes (so the
# compile and test class paths hold them), then runs Debian's aapt over the app's resources and
# the AARs': R.java for the app and for each library package that has an R.txt, and the resources
# .ap_ that Robolectric loads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
out=target/generated-sources/r
mkdir -p "$out" target/classes
args=()
packages=()
for aar in target/aar/*.aar; do
  lib=${aar%.aar}
  if [ ! -d "$lib" ]; then
    mkdir -p "$lib"
    (cd "$lib" && jar xf "../$(basename "$aar")")
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
      [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar" && rm -rf META-INF)
    done
  fi
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  if [ -s "$lib/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I "$framework" ${extra:+--extra-packages "$extra"} \
  -J "$out" -F target/resources.ap_
