#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path (target/classes), and runs Debian's aapt
# over the app's and the AARs' resources. aapt writes R for the app package and for every
# library package, and the resource APK that Robolectric loads (test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=(-S "$base/src/main/res")
pkgs=(com.quatatec.xiaoniualive com.quatatec.unitionad.uikit com.quatatec.unitionadaction.webview
      com.quatatec.unitionadalliance.baiqingteng com.quatatec.unitionadalliance.mobvista
      com.quatatec.unitionadalliance.topmob)
for aar in "$t"/aars/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$t/classes"
  done
  # aapt 1 takes no format on an android: attribute inside a styleable.
  [[ -d $d/res ]] && find "$d/res" -name '*.xml' -path '*/values*' \
    -exec sed -i -E 's/<attr format="[a-z|]+" name="android:/<attr name="android:/g' {} +
  # androidx 1.0.0 AARs carry the same resources as their support 28.0.0 twins: their R
  # classes come from the support copy, under the same names.
  [[ $(basename "$aar") == *-1.0.0.aar ]] || { [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]] && res_args+=(-S "$d/res"); }
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n $p ]] && pkgs+=("$p")
done
rm -rf "$t/classes/META-INF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# The committed pl/droidsonroids/gif/R.java stays as it is.
rm -rf "$t/generated-sources/r/pl/droidsonroids/gif"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.solvovia.ibuxing
PROPS
