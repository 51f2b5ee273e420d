#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into target/classes or test-classes), then makes R and
# target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")"
res=(); pkgs=()
for scope in main test; do
    out=target/classes; [ $scope = test ] && out=target/test-classes
    mkdir -p $out
    for aar in target/aar/$scope/*.aar; do
        d=target/aar/x/$(basename $aar .aar); rm -rf $d; mkdir -p $d; unzip -qo $aar -d $d
        for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
        [ $scope = main ] || continue
        [ -d $d/res ] && res+=(-S $d/res)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") \
    -J target/generated-sources/r -F target/resources.ap_
