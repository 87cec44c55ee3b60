#!/bin/sh -e
# Run by Maven in generate-sources, after dependency:copy-dependencies put every AAR in target/aar; $1 = test class path.
# Unpacks the AARs (jetifying pre-androidx ones), puts their jars' classes in target/classes, compiles all resources
# with aapt v1, compiles an R class for the app and for every AAR package, and points Robolectric at the result.
B=$PWD; cd target; S=; J=; P=uni.dcloud.io.uniplugin_module
cat > Jetify.java <<'E'
import com.android.tools.build.jetifier.processor.*; import java.io.File;
class Jetify { public static void main(String[] a) { var m = new java.util.HashSet<FileMapping>();
  for (String f : a) m.add(new FileMapping(new File(f), new File(f + ".jet")));
  Processor.Companion.createProcessor3(com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE
    .loadDefaultConfig(), false, false, true, false, false, null).transform2(m, true, false); } }
E
for f in aar/*.aar; do d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  unzip -p $d/classes.jar | grep -qa android/support/ && ! unzip -p $d/classes.jar | grep -qa androidx/ && J="$J $f"
done
[ -z "$J" ] || java -cp "$1" Jetify.java $J
for f in $J; do rm -rf ${f%.aar}; unzip -qo $f.jet -d ${f%.aar}; done
for d in aar/*/; do
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find aar -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#' {} +
mkdir -p gen classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $B/src/main/AndroidManifest.xml -S $B/src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages $P
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mivevio.live\n' \
  $B/src/main/AndroidManifest.xml $B/target/app.apk > classes/com/android/tools/test_config.properties
