# Run by Maven (pom.xml) with the path of every AAR: unpacks each, puts its classes on the class
# path, and links its resources with the app's using Debian's aapt. Gives R for the app and each
# library (same ids), the resource apk, and the test_config.properties that Robolectric reads.
set -e
t=target
mkdir -p $t/aar $t/gen $t/classes/com/android/tools
res= pk=
for a in "$@"; do
  d=$t/aar/$(basename "$a" .aar)
  rm -rf "$d"
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    # aapt v1 quirks: forward @id references, <id> items, format on android: attrs
    find "$d/res" -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res="$res -S $d/res"
  fi
  [ ! -s "$d/R.txt" ] || pk="$pk:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/res.apk --extra-packages "${pk#:}"
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=go.craft.houses\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/res.apk" > $t/classes/com/android/tools/test_config.properties
