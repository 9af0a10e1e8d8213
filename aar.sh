#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks each AAR that copy-dependencies put in target/aar
# (the app's) and target/test-aar (the tests'), puts its classes on the class path by way of
# target/classes or target/test-classes, then has aapt make R, for the app and each AAR's
# package, and the resource apk that Robolectric reads, from src/main/res and the AARs' res.
set -eu
cd "$(dirname "$0")"
t=$PWD/target res=() pkgs=()
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
  d=${aar%.aar} out=$t/classes
  [[ $aar == "$t"/test-aar/* ]] && out=$t/test-classes
  mkdir -p "$d" "$out"
  (cd "$d" && jar xf "$aar")
  [ ! -f "$d/classes.jar" ] || (cd "$out" && jar xf "$d/classes.jar")
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
