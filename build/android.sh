#!/usr/bin/env bash
# Does the Android build tools' part for Maven: puts the AARs' classes on the class paths, compiles
# the resources with Debian's aapt (v1) into the APK Robolectric reads, writes the libraries' R
# classes, and checks that the app's own R.java keeps the ids aapt gives.
set -euo pipefail
T=target; X=$T/aar-x; G=$T/gen
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$G"; mkdir -p "$X" "$G" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"
res=(); pkgs=()
for scope in compile test; do
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for aar in "$T/aar/$scope"/*.aar; do
        d=$X/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
        [ -d "$d/res" ] && res+=(-S "$d/res")
        [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    done
done
# aapt v1 knows neither aapt2's <id name=".."/> nor attributes newer than its API 29 framework.
find "$X" -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' -e '/<attr name="android:lStar"\s*\/>/d' {} +
sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > "$X/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$X/AndroidManifest.xml" -I "$FRAMEWORK" -S src/main/res "${res[@]}" \
    -F "$T/resources.ap_" -J "$G" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The first commit's R.java stays the app's R class; aapt's copy only proves its ids.
own=$G/com/obsafen/restuff/R.java
grep -o 'int [A-Za-z_]* = 0x[0-9a-f]*' src/main/java/com/obsafen/restuff/R.java | while read -r _ name _ id; do
    grep -q "int $name=$id;" "$own" || { echo "R.java: $name is not $id in aapt's table" >&2; exit 1; }
done
rm "$own"
javac -nowarn -d "$T/classes" $(find "$G" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.obsafen.restuff
PROPS
