#!/usr/bin/env bash
# Build step (run by the pom in target/): puts the AARs' classes on the class paths, then makes
# R.java and the resource apk in one aapt call, so that their ids match.
set -e
unpack() { # folder of AARs, class folder
  for a in aars/$1/*.aar; do
    [ -f "$a" ] || continue
    d=aars/$1/$(basename "$a" .aar)
    mkdir -p "$d" "$2"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack main classes
unpack test test-classes
res=() pkgs=
for d in aars/main/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs${pkgs:+:}$p"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -J generated-sources/r --extra-packages "$pkgs" -F resources.ap_
