#!/bin/bash
# Unpacks the .aar libraries (classes into target/classes, resources for aapt) and runs aapt once
# for the app and all libraries: R classes into $2, the resource package into $3/resources.ap_.
set -e
aars=$1; gen=$2; target=$3
mkdir -p "$gen" "$target/classes" "$target/aar-x"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  d="$target/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$aar" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$target/classes" -x 'META-INF/*' 2> /dev/null
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
