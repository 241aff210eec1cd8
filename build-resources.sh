#!/bin/bash
set -e
mkdir -p target/res/{values,raw,drawable} target/app/assets/fonts
perl -0ne 'print "<resources>";
  while (/class (\w+)|int (\w+) =\s*(\w+)/g) {
    $1 ? ($t = $1) : print "<public type=\"$t\" name=\"", $t eq "style" ? $2 =~ tr/_/./r : $2, "\" id=\"$3\"/>\n";
  }
  print "</resources>"' src/main/java/com/lanlano/SubjectGuidance/R.java > target/res/values/public.xml
cd target/app
cp /usr/share/fonts/truetype/nanum/NanumSquareRound*.ttf assets/fonts
for p in @expo/vector-icons@14.0.4 @react-navigation/stack@5.14.9; do
  mkdir -p node_modules/${p%@*}
  tar xzf "$(npm pack -s $p)" --strip-components=1 -C node_modules/${p%@*}
done
# Bundler names: path lowercased, / made _, other characters and extension dropped.
for f in assets/fonts/* node_modules/*/*/{build/vendor/*/Fonts/*,src/views/assets/back-icon{,-mask}.png}; do
  t=raw; [[ $f = *.png ]] && t=drawable
  cp $f ../res/$t/$(tr A-Z/ a-z_ <<< ${f%.*} | tr -cd a-z0-9_).${f##*.}
done
cd ..
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res -S res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
# Robolectric needs the classes in androidx.test:monitor's aar.
jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
