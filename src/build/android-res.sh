#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied the AARs (named groupId.artifactId-version.aar)
# to target/aar (compile/runtime scope) and target/aar-test (test scope). Usage: android-res.sh TARGET_DIR
#  - unpacks every AAR, extracts its classes.jar into target/classes (test AARs: target/test-classes)
#  - compiles src/main/res + the AARs' res/ with Debian's aapt (API 29) into target/resources.ap_
#    and writes R.java for the app and for every AAR package into target/generated-sources/r
# target/classes and target/test-classes are emptied first (nothing is compiled yet at this phase),
# and the AAR copies are removed at the end, so a changed AAR version never leaves stale classes.
set -eu
T="$1"
FW=/usr/share/android-framework-res/framework-res.apk
S=""
PKGS=""
rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
# com.android.support.* AARs go first so that the androidx copies of classes found in both
# (android.support.v4.os.ResultReceiver & co., androidx.versionedparcelable.*) are extracted last and win.
for aar in "$T"/aar/com.android.support.*.aar "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  [ -d "$d" ] && continue   # already done in the first glob
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  case "$aar" in
    "$T"/aar-test/*) (cd "$T/test-classes" && jar xf "$d/classes.jar"); continue ;;
    *) (cd "$T/classes" && jar xf "$d/classes.jar") ;;
  esac
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  # support-compat 28's resources are a subset of androidx.core's; aapt rejects the duplicate
  # enum attrs (fontStyle, fontProviderFetchStrategy), so only androidx.core's copy is compiled.
  case "$d" in */com.android.support.support-compat-*) continue ;; esac
  if [ -d "$d/res" ]; then
    # aapt 1 knows <item type="id" name=".."/> but not the <id name=".."/> short form of newer AARs
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id /<item type="id" /g; s#</id>#</item>#g' {} +
    S="$S -S $d/res"
  fi
done
# The first -S wins; the AARs' res/ are overlays, added by --auto-add-overlay.
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" \
  -F "$T/resources.ap_"
rm -rf "$T/aar" "$T/aar-test"
