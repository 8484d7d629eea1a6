#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes), then builds
# the app's resources with Debian's aapt, linked with the AARs' res: target/aapt/resources.ap_ for
# Robolectric and, in target/aapt/gen, the AARs' R classes.
# The app's own R.java stays the one in src/main/java; res/values/public.xml pins its numbers.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aapt
rm -rf "$out" target/aar && mkdir -p "$out/res" "$out/gen" target/aar target/classes
args=() packages=()
for file in target/aars/*.aar; do
    name=$(basename "$file" .aar) aar=target/aar/$(basename "$file" .aar)
    unzip -q -o "$file" classes.jar AndroidManifest.xml 'res/*' -d "$aar" 2>/dev/null || true
    [ -f "$aar/classes.jar" ] && unzip -q -o "$aar/classes.jar" -x 'META-INF/*' -d target/classes 2>/dev/null || true
    [ -d "$aar/res" ] || continue
    cp -r "$aar/res" "$out/res/$name"
    # aapt 10 reads no <id name="x"/> in values and knows no android:lStar (API 31).
    find "$out/res/$name" -path '*values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e '/<attr name="android:lStar"\/>/d' -e '/name="android:lStar"/d' {} +
    args+=(-S "$out/res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F "$out/resources.ap_" -J "$out/gen"
rm -f "$out/gen/com/xiaomi/cameratools/R.java"
