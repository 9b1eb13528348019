#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that maven-dependency-plugin copied to
# target/aar, puts its classes into target/classes, rewrites the aapt2-only forms in its resources
# for Debian's aapt (v1), and links them with the app's resources into R.java and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r aar-res
res=(-S ../src/main/res); pkgs=com.talrono.judo3ds2
for aar in aar/*.aar; do
  d=aar-res/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? = 11 ]
    unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true
  fi
  pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\b.*' -exec rm -rf {} +
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name=/<item type="id" name=/g;
    s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    my @f = /<dimen name="([^"]*)">[^<]*%<\/dimen>/g;
    s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item name="$1" type="fraction">$2<\/item>/g;
    for my $n (@f) { s/\@dimen\/$n\b/\@fraction\/$n/g }' {} +
  find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
