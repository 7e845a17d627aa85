#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) with the build directory as $1:
# - puts the classes of the AARs (target/aar, target/aar-test) on the class path;
# - makes R and the binary resources (target/resources.ap_) with Debian's aapt from res/ and the AARs' res/;
# - tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
T="$1"
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# the app's package is the manifest's (com.matrix.clone, the one the code reads as its own); its R is made in the
# code's namespace com.galtenor.kxqp, and the other packages the code imports R from beside it
APP_R=app:app.res3:com.galtenor.kxqp.res:home:res:setting:common:com.bytedance.applog.devtools

unpack() { # aar dir -> class dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    unzip -p "$a" classes.jar > "$T/classes.tmp.jar" 2>/dev/null || continue
    unzip -qo "$T/classes.tmp.jar" -d "$2"
  done
  rm -f "$T/classes.tmp.jar"
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-aar-classes"

# the AARs' resources, in the form that aapt 1 reads
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=(-S res); PKGS=$APP_R
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$T/aar-res/$n" 2>/dev/null || true
  [ -d "$T/aar-res/$n/res" ] || continue
  find "$T/aar-res/$n/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
    -e '/android:lStar/d' -e 's/<attr format="[a-z|]+" name="android:/<attr name="android:/' {} +
  S+=(-S "$T/aar-res/$n/res")
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$n/AndroidManifest.xml" | head -1)"
done
# the clone engine stand-in (stubs/engine) is not part of the app: it is compiled apart and packed into the
# asset zmxnen.jar, which util/VmLoader copies out and loads at run time ($2: android-all's jar)
rm -rf "$T/engine-classes" "$T/assets" && mkdir -p "$T/engine-classes" "$T/assets"
[ -d assets ] && cp -r assets/. "$T/assets/"
javac -nowarn -source 17 -target 17 -cp "$2" -d "$T/engine-classes" $(find stubs/engine -name '*.java')
jar cf "$T/assets/zmxnen.jar" -C "$T/engine-classes" .
A=(-A "$T/assets")
# res/values/public.xml numbers every name of the id tables; aapt refuses a public name with no resource,
# so a first pass lists what is defined and the second keeps the numbers of those names only
rm -rf "$T/res" && cp -r res "$T/res" && rm "$T/res/values/public.xml"
aapt package -f --auto-add-overlay -M AndroidManifest.xml -S "$T/res" "${S[@]:2}" -I "$FRAMEWORK" \
  -F "$T/resources.ap_"
aapt dump resources "$T/resources.ap_" | sed -n 's/.*spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' > "$T/defined.txt"
awk 'NR==FNR { k = $2; gsub(/[.-]/, "_", k); real[$1 "/" k] = $2; next }
  /<public / { match($0, /type="[^"]*"/); t = substr($0, RSTART + 6, RLENGTH - 7)
    match($0, /name="[^"]*"/); n = substr($0, RSTART + 6, RLENGTH - 7)
    if (!((t "/" n) in real)) next
    sub(/name="[^"]*"/, "name=\"" real[t "/" n] "\"")
    if (t == "id") print "    <item type=\"id\" name=\"" n "\"/>" }
  { print }' "$T/defined.txt" res/values/public.xml > "$T/res/values/public.xml"
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S "$T/res" "${S[@]:2}" "${A[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --custom-package com.galtenor.kxqp --extra-packages "$PKGS"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/AndroidManifest.xml
android_custom_package=com.galtenor.kxqp
EOF
