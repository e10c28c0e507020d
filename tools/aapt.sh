#!/bin/bash
# Makes R (for the app, its own library packages and each library package) and the resource
# package that Robolectric loads, with Debian's aapt against Debian's framework-res.apk.
# Usage: aapt.sh <project dir> <unpacked AARs dir> <R source dir> <resource package>
set -euo pipefail
base=$1 aars=$2 rdir=$3 apk=$4
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

res=(-S "$base/src/main/res")
packages=com.solvirio.libs:com.solvirio.networktool:com.bellebex.cropimage
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$rdir" && mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$rdir" -F "$apk" --extra-packages "$packages"
