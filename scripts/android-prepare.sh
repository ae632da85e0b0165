#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, exec-maven-plugin): the Android steps that Maven has no plugin for.
# 1. Unpacks the AARs that dependency:copy-dependencies put in target/aars/{main,test} and puts their classes
#    on the class paths (main AARs into target/aar-classes, copied into target/classes each build, test-only AARs into target/test-classes).
# 2. Mends the copies of library res/ that Debian's aapt v1 (API 29 framework) can't read.
# 3. Links src/main/res with every library's res/ by aapt into target/app.ap_, writes R.java for the app and
#    each library package, gives the app's R a `navigation` class (aapt v1 has no such type: graphs live in
#    res/xml) and compiles the R classes.
# 4. Copies the sources that the build compiles into target/staged-src: all of src/main/java except the
#    files listed in not-yet-built.txt, and the stand-ins of stubs/android.
# 5. Tells Robolectric where the linked resources are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.brirodex.app
mkdir -p "$T/classes" "$T/aar-classes" "$T/test-classes" "$T/aar"

# 1. AARs
unpack() { # $1: folder of .aar files, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
      done
      mend_res "$d/res"
      touch "$d/.done"
    fi
  done
}

# 2. What aapt v1 can't read in the libraries' res/
mend_res() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr) format="[^"]*" (name="android:[^"]+")}{$1 $2}g;
    s{(<attr name="android:[^"]+") format="[^"]*"}{$1}g;
    s{\s*<attr name="android:lStar"\s*/>}{}g;
    s{\s+android:lStar="[^"]*"}{}g;
    s{\s*<item name="android:lStar">[^<]*</item>}{}g;'
  # forward references to ids declared further down a layout
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

unpack "$T/aars/main" "$T/aar-classes"
# target/classes starts from the AARs alone: classes of an earlier build would hide what kapt must generate
rm -rf "$T/classes" && mkdir -p "$T/classes" && cp -r "$T/aar-classes/." "$T/classes/"
for aar in "$T/aars/test"/*.aar; do   # test scope holds the main AARs too
  [ -e "$aar" ] && [ ! -e "$T/aars/main/$(basename "$aar")" ] && mkdir -p "$T/aars/test-only" && cp -u "$aar" "$T/aars/test-only/"
done
unpack "$T/aars/test-only" "$T/test-classes"

# 3. Resources and R
RES_ARGS=(-S src/main/res)
PKGS=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ -e "$T/aars/main/$(basename "$d").aar" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
STAMP=$(cat src/main/AndroidManifest.xml <(find src/main/res src/main/assets "$T/aars/main" -type f -printf '%p %s %T@\n' | sort) | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/r.stamp" 2>/dev/null)" != "$STAMP" ]; then
  rm -rf "$T/generated-r" && mkdir -p "$T/generated-r"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" -A src/main/assets \
    "${RES_ARGS[@]}" -J "$T/generated-r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/$PKG.ap_"
  R="$T/generated-r/${PKG//.//}/R.java"
  # R.navigation.<graph> names the graph kept in res/xml
  NAV=$( (ls src/main/res/xml 2>/dev/null || true) | sed -n 's/^\(.*_nav\)\.xml$/\1/p' | while read -r g; do
    echo "        public static final int $g = $PKG.R.xml.$g;"; done)
  if [ -n "$NAV" ]; then
    awk -v nav="$NAV" '{print} /^public final class R \{/{print "    public static final class navigation {"; print nav; print "    }"}' "$R" > "$R.tmp"
    mv "$R.tmp" "$R"
  fi
  rm -rf "$T/r-classes" && mkdir -p "$T/r-classes"
  find "$T/generated-r" -name R.java | xargs -P "$(nproc)" -n 8 javac -nowarn -encoding UTF-8 -d "$T/r-classes"
  echo "$STAMP" > "$T/r.stamp"
fi
cp -r "$T/r-classes/." "$T/classes/"

# 4. Sources compiled now
rm -rf "$T/staged-src" && mkdir -p "$T/staged-src"
cp -r src/main/java/. stubs/android/. "$T/staged-src/"
{ grep -v '^\s*\(#\|$\)' not-yet-built.txt || true; } | sed 's/\s.*//' | (cd "$T/staged-src" && xargs -r rm -f)

# 5. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$(pwd)/$T/$PKG.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
