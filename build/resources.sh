#!/usr/bin/env bash
# Unpacks the AARs that pom.xml copies, puts their classes into the classes folder and links their
# resources with src/main/res through aapt2, keeping the numbers of the committed R.java.
# Arguments: the AAR folder, the classes folder, the folder for the libraries' R classes, the apk to write.
set -euo pipefail
aars=$1 classes=$2 rjava=$3 apk=$4
work=$(dirname "$apk")/aapt
rm -rf "$work" "$rjava"
mkdir -p "$work/flat" "$work/lstar/res/values" "$rjava" "$classes"
links=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
    links+=(-R "$work/flat/$name.zip")
  fi
done

# API 29's framework-res.apk lacks android:attr/lStar, which androidx.core uses: a second include adds it.
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$work/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$work/lstar/res/values/lstar.xml"
aapt2 compile --dir "$work/lstar/res" -o "$work/lstar.zip"
aapt2 link -x -o "$work/lstar.apk" --manifest "$work/lstar/AndroidManifest.xml" "$work/lstar.zip"

# The committed R.java keeps its numbers: each of its fields becomes a stable id.
awk '/static final class/ { type = $5 }
  /public static int/ { sub(";", "", $6); print "com.belrelin.managerapp:" type "/" $4 " = " $6 }' \
  src/main/java/com/belrelin/managerapp/R.java > "$work/ids.txt"

aapt2 compile --dir src/main/res -o "$work/flat/app.zip"
# The libraries get their R classes; the app's own R stays the committed one, so the generated
# one goes under a library's package.
aapt2 link -o "$apk" --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I "$work/lstar.apk" \
  "${links[@]}" -R "$work/flat/app.zip" --auto-add-overlay --non-final-ids \
  --stable-ids "$work/ids.txt" --java "$rjava" --custom-package androidx.appcompat \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
