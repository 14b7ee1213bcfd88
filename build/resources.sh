#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): puts the AARs' classes on the class path,
# makes R for the app and every library from one aapt run, Robolectric's test_config, and the
# backend stand-in's TLS key and host name.
set -euo pipefail
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ellara.statussaver
P
[ -f $T/backend.p12 ] || keytool -genkeypair -keyalg RSA -alias backend -dname CN=backend.example \
  -ext SAN=dns:backend.example -validity 3650 -storetype PKCS12 -keystore $T/backend.p12 \
  -storepass changeit -keypass changeit
printf '127.0.0.1 backend.example\n127.0.0.1 localhost\n' > $T/hosts
