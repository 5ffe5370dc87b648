#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AndroidX AARs (classes into target/classes), links the
# app's and their resources with Debian's aapt (one R.java per package, and the resource apk that
# Robolectric loads), and makes the station stand-in's self-signed TLS key and the app's trust store.
set -euo pipefail
t=$PWD/target
res=(-S src/main/res)
packages=()
mkdir -p "$t/classes" "$t/generated-sources/r"
for aar in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"

if [ ! -f "$t/station.p12" ]; then
    keytool -genkeypair -keystore "$t/station.p12" -storepass station -alias station -keyalg RSA \
        -dname CN=meta.fmgid.com -ext san=dns:meta.fmgid.com -validity 3650
    keytool -exportcert -keystore "$t/station.p12" -storepass station -alias station -file "$t/station.cer"
    keytool -importcert -noprompt -keystore "$t/station-trust.p12" -storepass station -alias station -file "$t/station.cer"
fi
