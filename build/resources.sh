#!/bin/bash
# Unpacks the AAR dependencies and runs Debian's aapt over the app's and the libraries' resources.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(-S src/main/res); P=(); A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  [ -d $d/res ] && find $d/res -name '*.xml' -path '*values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S $d/res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); P+=($p)
done
P+=(com.unity3d.player)
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  "${A[@]}" -F $T/resources.ap_ --extra-packages "$extra" --no-version-vectors
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixvadex.weather.animated3d
P
for a in $T/aar-test/*.aar; do
  [ -f $T/aar/$(basename $a) ] && continue
  unzip -p $a classes.jar > $T/x.jar; unzip -q -o $T/x.jar -d $T/test-classes -x 'META-INF/*'
done; rm -f $T/x.jar
