#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks every AAR that Maven copied to
# target/aars (classes.jar and libs/*.jar into target/classes, res/ into target/aar/<name>/res),
# jetifies the old support-library ones, then runs Debian's aapt to write R.java for the app and
# each AAR package with resources, and the resource APK that Robolectric reads.
set -euo pipefail
BASE="$1"; T="${2:-$BASE/target}"
FW=/usr/share/android-framework-res/framework-res.apk
JETIFY="alertdialog- android-observablescrollview- library-1.2.0"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES=(); PKGS=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar/$n"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    src="$d/classes.jar"
    for j in $JETIFY; do
      if [[ "$n" == $j* ]] && [ -f "$src" ]; then
        java -cp "$T/jetifier/*" "$BASE/tools/Jetify.java" "$src" "$d/classes-jetified.jar" >/dev/null 2>&1
        src="$d/classes-jetified.jar"
        [ -d "$d/res" ] && { grep -rl "android.support" "$d/res" || true; } | xargs -r sed -i \
          -e 's/android.support.v7.widget.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
          -e 's/android.support.v7.widget.CardView/androidx.cardview.widget.CardView/g'
      fi
    done
    [ -f "$src" ] && (cd "$T/classes" && unzip -qq -o "$src" -x 'META-INF/*')
    for l in "$d"/libs/*.jar; do [ -f "$l" ] && (cd "$T/classes" && unzip -qq -o "$l" -x 'META-INF/*'); done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^com.zalbera.cycling$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" -A "$BASE/src/main/assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA:com.zalbera.libwidget" -F "$T/resources.ap_"
