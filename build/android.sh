#!/usr/bin/env bash
# Build step run by Maven (pom.xml, phase generate-sources): unpacks the AAR libraries that Maven cannot put
# on a class path, and compiles the app's resources with Debian's aapt into R and the resource package
# that Robolectric loads. Usage: build/android.sh <build folder>
set -euo pipefail
B=$1
mkdir -p "$B/aar" "$B/classes" "$B/test-classes" "$B/generated-sources/r"
for f in "$B"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$B/aar/$n"
  [ -e "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  case "$n" in refresh-layout-kernel-*) out=/dev/null ;; monitor-*|espresso-idling-resource-*) out="$B/test-classes" ;; *) out="$B/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && [ "$out" != /dev/null ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    # Debian's aapt (Android 10) reads these library resources only with three rewrites
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$d/.done"
done
[ -f src/main/AndroidManifest.xml ] || exit 0
args=(); pk=()
for d in "$B"/aar/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$B/generated-sources/r" -F "$B/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
