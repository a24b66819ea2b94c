#!/bin/bash
# Build step run by Maven: unpacks the AARs in target/aar, puts their classes on the class path
# (target/classes), makes R with Debian's aapt and tells Robolectric where the resource apk is.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "android_resource_apk=$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
