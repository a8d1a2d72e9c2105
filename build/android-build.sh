#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin has
# copied the AARs to target/aar-files (compile/runtime scope) and target/aar-test-files (all scopes).
#  1. unzips each AAR to target/aar/<name>/ and puts its classes.jar (+ libs/*.jar) contents into
#     target/classes (test-only AARs: target/test-classes), so javac and surefire see them;
#  2. aapt: R.java for the app package and every AAR package, and the binary resource APK
#     target/resources.ap_ that Robolectric loads (via com/android/tools/test_config.properties);
#  3. gcc: stubs/native/*.c -> target/native/lib<name>.so (JNI headers from the running JDK).
set -euo pipefail
BASE=$1; TARGET=$2; APP_PACKAGE=$3; JAVA_HOME_DIR=$4
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
JAR="$JAVA_HOME_DIR/bin/jar"
[ -x "$JAR" ] || JAR=jar

# ---- 1. AARs ------------------------------------------------------------------------------------
# the stamp holds the list of AARs last unpacked; another list (one added or dropped) unpacks afresh
stamp="$TARGET/aar/.done"
if [ "$(cat "$stamp" 2>/dev/null)" != "$(ls "$TARGET/aar-test-files")" ] || [ ! -d "$TARGET/classes/androidx" ]; then
  rm -rf "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes"
  mkdir -p "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes"
  for aar in "$TARGET"/aar-test-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$TARGET/aar/$name"
    mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    if [ -f "$TARGET/aar-files/$name.aar" ]; then out="$TARGET/classes"; else out="$TARGET/test-classes"; fi
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      (cd "$out" && "$JAR" xf "$j")
    done
  done
  # the extracted jar manifests are of no use in the output folders
  rm -rf "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"
  ls "$TARGET/aar-test-files" > "$stamp"
fi

# ---- 2. resources -------------------------------------------------------------------------------
RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
for dir in "$TARGET"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$TARGET/aar-files/$name.aar" ] || continue          # main-scope AARs only
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -s "$dir/R.txt" ]; then EXTRA+=("$pkg"); fi
done
# framework-res.apk of Debian is API 29: attributes added later (android:lStar, API 31) are unknown to
# aapt. Patch them out of the unpacked library values (see build-recipe.md).
# aapt (v1) also rejects two things that newer AAR values files hold and aapt2 accepts:
#  <id name="x"/> (written <item type="id" name="x"/> for aapt) and a format="..." on an
#  android: attribute re-declared in a declare-styleable ("Attribute ... has already been defined").
find "$TARGET"/aar/*/res -path '*/values*/*.xml' -type f -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e '/android:lStar/d' \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA+=(com.dalrevex.sdk.base)   # the SDK code imports com.dalrevex.sdk.base.R
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA_PKGS" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
# give R.styleable.ColorStateListItem its android:lStar entry back (see patch-r-lstar.pl)
find "$GEN" -name R.java -print0 | xargs -0 perl "$BASE/build/patch-r-lstar.pl"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

# ---- 3. JNI -------------------------------------------------------------------------------------
mkdir -p "$TARGET/native"
for c in "$BASE"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  lib=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
    -o "$TARGET/native/lib$lib.so" "$c"
done
