#!/usr/bin/env bash
# Android resource + AAR preparation for a plain-Maven build (no Gradle, no Android SDK).
# Run by maven-antrun-plugin in generate-sources, after maven-dependency-plugin copied the
# AARs to target/aars/main (compile+runtime scope) and target/aars/test (test scope).
# Needs: bash, unzip, sed, awk, java 11+ (source-file mode), aapt v1 and framework-res.apk from
#   apt-get install -y aapt android-framework-res
#
#   android-prepare.sh <project.basedir> <project.build.directory> <app package> <jetifier classpath> [own packages]
#
# [own packages] (colon-separated) are this project's own library packages whose code reads its own R
# (org.privirix.core); each gets a copy of the app's R like the AAR libraries do.
#
# It:
#   0. jetifies (android.support.* -> androidx.*) every main AAR whose classes still use the
#      support library, like Gradle's android.enableJetifier=true (tools/Jetify.java)
#   1. explodes every AAR into target/aar-exploded/<groupId>.<artifactId>/
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes
#      (test AARs into target/test-classes), so javac/kotlinc/surefire see them
#   3. patches the AARs' res/ for aapt v1 (AAPT2-only syntax)
#   4. runs aapt (v1) once: R.java for the app package, R.txt and the resource APK
#      target/resources.ap_; then copies R.java into every library package that has an R.txt
#   5. writes com/android/tools/test_config.properties into target/test-classes so
#      Robolectric uses the binary resources from that APK
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
TARGET=$2
APP_PKG=$3
JETIFIER_CP=${4:-}
OWN_PKGS=${5:-}
mkdir -p "$TARGET"
TARGET=$(cd "$TARGET" && pwd)

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
EXPLODED=$TARGET/aar-exploded
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# Start from empty class dirs every run: they receive the AAR classes below, and kotlinc/javac/resources
# refill them later in the lifecycle. No stale classes survive a dependency change.
rm -rf "$EXPLODED" "$GEN" "$CLASSES" "$TEST_CLASSES" "$TARGET/dropped-v30plus-missing.txt"
mkdir -p "$EXPLODED" "$GEN" "$CLASSES" "$TEST_CLASSES"

# unzip a jar into a class directory; keep META-INF (services, *.kotlin_module) but not signatures
unjar() {
  unzip -qo "$1" -d "$2"
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/META-INF/*.EC
}

explode() { # $1 = .aar file, $2 = class output dir
  local aar=$1 out=$2 d
  d=$EXPLODED/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$out"; fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$out"; done
  fi
  return 0
}

shopt -s nullglob

# 0. jetify support-library AARs (their class files name android/support/... types)
uses_support_lib() { # $1 = .aar
  local tmp=$TARGET/.classes-probe.jar n
  rm -f "$tmp"
  unzip -p "$1" classes.jar > "$tmp" 2>/dev/null || true
  n=$( (unzip -p "$tmp" '*.class' 2>/dev/null || true) | grep -ac 'android/support/' || true)
  rm -f "$tmp"
  [ "${n:-0}" -gt 0 ]
}
MAIN_AARS=()
JETIFY_ARGS=()
rm -rf "$TARGET/aars/jetified"
for aar in "$TARGET"/aars/main/*.aar; do
  # never jetify AndroidX/Material themselves (androidx.core keeps android.support.v4.os.IResultReceiver
  # etc. on purpose; jetifying it breaks them). File names start with the groupId (prependGroupId).
  case $(basename "$aar") in androidx.*|com.google.android.material.*) MAIN_AARS+=("$aar"); continue ;; esac
  if uses_support_lib "$aar"; then
    out=$TARGET/aars/jetified/$(basename "$aar")
    JETIFY_ARGS+=("$aar" "$out")
    MAIN_AARS+=("$out")
  else
    MAIN_AARS+=("$aar")
  fi
done
if [ ${#JETIFY_ARGS[@]} -gt 0 ]; then
  [ -n "$JETIFIER_CP" ] || { echo "android-prepare: support-library AARs found but no jetifier classpath given" >&2; exit 1; }
  mkdir -p "$TARGET/aars/jetified"
  echo "android-prepare: jetifying $(( ${#JETIFY_ARGS[@]} / 2 )) AAR(s)"
  java -cp "$JETIFIER_CP" "$BASEDIR/tools/Jetify.java" "${JETIFY_ARGS[@]}"
fi

RES_ARGS=()
PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  explode "$aar" "$CLASSES"
  d=$EXPLODED/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # every library that has an R.txt gets an R class in its manifest package
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done
for pkg in ${OWN_PKGS//:/ }; do PKGS+=("$pkg"); done
for aar in "$TARGET"/aars/test/*.aar; do
  explode "$aar" "$TEST_CLASSES"
done

# aapt v1 cannot read some AAPT2-era syntax found in newer AARs; patch the exploded copies:
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <attr name="android:foo" format=".."/> inside declare-styleable: drop the format
#    (aapt v1 treats it as a redefinition: 'Attribute "android:alpha" has already been defined')
#  - <dimen name="x">30%</dimen>           -> <item name="x" type="dimen" format="fraction">30%</item>
#    (aapt v1: 'Fraction types not allowed')
#  - "@id/x" forward references in layouts -> "@+id/x" (aapt v1 needs the id declared first)
#  - drop library resource dirs qualified -v30 and higher: they reference framework resources that the
#    API 29 framework-res.apk lacks (e.g. material 1.6's values-v31 uses @android:color/system_neutral1_*)
DROPPED_SYMBOLS=$TARGET/dropped-v30plus-symbols.txt
: > "$DROPPED_SYMBOLS"
if [ -d "$EXPLODED" ]; then
  while IFS= read -r dir; do
    qual=$(basename "$dir")
    case $qual in
      values*) # "type name" of every resource a values file defines
        grep -ohE '<(item|string|color|dimen|style|bool|integer|fraction|attr|declare-styleable|string-array|integer-array|array|plurals)\b[^>]*>' "$dir"/*.xml 2>/dev/null \
          | sed -E -n 's#^<(item)\b.*type="([^"]*)".*name="([^"]*)".*#\2 \3#p; s#^<(item)\b.*name="([^"]*)".*type="([^"]*)".*#\3 \2#p;
                      s#^<(string-array|integer-array|array)\b.*name="([^"]*)".*#array \2#p;
                      s#^<declare-styleable\b.*name="([^"]*)".*#styleable \1#p;
                      s#^<(string|color|dimen|style|bool|integer|fraction|attr|plurals)\b.*name="([^"]*)".*#\1 \2#p' ;;
      *) for f in "$dir"/*; do n=$(basename "$f"); echo "${qual%%-*} ${n%%.*}"; done ;;
    esac
  done < <(find "$EXPLODED" -path '*/res/*' -type d -regextype posix-extended \
             -regex '.*/res/[a-z]+(-[a-zA-Z0-9+]+)*-v(3[0-9]|[4-9][0-9])') | sed 's/\./_/g' | sort -u > "$DROPPED_SYMBOLS"
  find "$EXPLODED" -path '*/res/*' -type d -regextype posix-extended \
       -regex '.*/res/[a-z]+(-[a-zA-Z0-9+]+)*-v(3[0-9]|[4-9][0-9])' -prune -exec rm -rf {} +
  find "$EXPLODED" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$EXPLODED" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
fi

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

# One aapt call: R.java for the app package, R.txt, and the resource APK.
# -S order = priority: app res first, then libraries (first match wins).
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  --output-text-symbols "$TARGET" \
  -F "$APK"

# R for every library package: identical to the app's R except for the package line. This is exactly
# what aapt's --extra-packages pkg1:pkg2:... writes, but sed is ~5 s faster than aapt doing it.
APP_R=$GEN/${APP_PKG//.//}/R.java
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package ${APP_PKG//./\\.};\$/package $pkg;/" "$APP_R" > "$GEN/${pkg//.//}/R.java"
done

# Report resources that existed ONLY in the dropped -v30+ dirs: library code that reads them
# (R.<type>.<name>) would throw NoSuchFieldError.
lost=$(awk 'NR==FNR { have[$2" "$3]=1; next } !(($1" "$2) in have) { print $1"/"$2 }' "$TARGET/R.txt" "$DROPPED_SYMBOLS")
if [ -n "$lost" ]; then
  echo "android-prepare: WARNING $(echo "$lost" | wc -l) resource(s) exist only in dropped -v30+ dirs (listed in $TARGET/dropped-v30plus-missing.txt)"
  echo "$lost" > "$TARGET/dropped-v30plus-missing.txt"
fi

# Robolectric "build system API": binary resources come from the aapt APK.
CFG=$TEST_CLASSES/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF

echo "android-prepare: $(ls "$TARGET"/aars/main/*.aar 2>/dev/null | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R classes, $(basename "$APK") $(stat -c %s "$APK") bytes"
