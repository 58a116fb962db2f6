#!/usr/bin/env bash
# Unpacks the AARs (classes into the class folders, res for aapt) and runs aapt to make R.java.
# Called by Maven in generate-sources with the build folder; see android-build.md.
set -euo pipefail
T=$(cd "$1" && pwd); B=$(cd "$(dirname "$0")/.." && pwd)
X=$T/aarx; mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar, folder, class folder
  local d=$2/$(basename "$1" .aar)
  [[ -f $d/.done ]] && return 0
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $j ]] && (cd "$3" && jar xf "$j"); done
  rm -rf "$3/META-INF"
  if [[ -d $d/res ]]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$d/.done"
}
for a in "$T"/aar/main/*.aar; do unpack "$a" "$X/main" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do
  [[ -f $T/aar/main/$(basename "$a") ]] || unpack "$a" "$X/test" "$T/test-classes"
done
stamp=$T/app.ap_
if [[ -f $stamp ]] && [[ -z $(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1) ]]; then
  exit 0
fi
res=(); pk=()
for d in "$X"/main/*/; do
  [[ -d $d/res ]] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n $p ]] && pk+=("$p")
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res[@]}" -A "$B/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F "$stamp"
