#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and runs aapt: R.java for the app and the
# AARs' packages (static final ids) and target/resources.ap_, which Robolectric reads.
set -euo pipefail
base="$1"; out="$2"
aapt=/usr/bin/aapt; fw=/usr/share/android-framework-res/framework-res.apk
for f in "$aapt" "$fw"; do [ -e "$f" ] || { echo "missing $f: apt-get install aapt android-framework-res" >&2; exit 1; }; done
extract() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
ex="$out/aar/exploded"; rm -rf "$ex"
for scope in main test; do
  [ "$scope" = main ] && dest="$out/classes" || dest="$out/test-classes"
  for aar in "$out/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$ex/$scope/$(basename "$aar" .aar)"; extract "$aar" "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do [ -e "$jar" ] && extract "$jar" "$dest"; done
  done
done
args=(-S "$base/src/main/res"); pkgs=()
for d in "$ex"/main/*; do
  [ -d "$d" ] || continue
  [ -n "$(find "$d/res" -type f -print -quit 2>/dev/null)" ] && args+=(-S "$d/res")
  # AAR code uses <aar package>.R, which the AAR does not ship
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
"$aapt" package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" "${args[@]}"
