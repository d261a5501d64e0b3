#!/bin/sh
# Android resources for a plain-Maven build (run by exec-maven-plugin in generate-sources; cwd = project dir).
# Needs: apt-get install -y aapt android-framework-res unzip
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar, and puts its classes.jar into target/classes
#  2. aapt: src/main/res + every AAR's res/ -> target/resources.ap_ (binary resources for Robolectric)
#     and target/generated-sources/r/**/R.java for the manifest package, the packages in $1 (colon-separated)
#     and each AAR package whose code uses an R class (non-empty R.txt)
set -eu
T=target
mkdir -p $T/classes $T/generated-sources/r
S="-S src/main/res"
if [ -d src/main/assets ]; then S="$S -A src/main/assets"; fi
P="$1"
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"; fi
done
# Make the AARs' values (written for aapt2) acceptable to aapt 1 with Debian's API-29 framework-res.apk
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -e '/name="android:lStar"/d' \
  -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $S \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$P"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (dropped above): alias it to ColorStateListItem_lStar
find $T/generated-sources/r -name R.java -exec sed -i \
  's/public static final int ColorStateListItem_lStar = \([0-9]*\);/& public static final int ColorStateListItem_android_lStar = \1;/' {} +
