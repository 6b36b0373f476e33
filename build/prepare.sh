#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs (classes into target/classes, res for aapt),
# links the resources with Debian's aapt into R.java and target/app.ap_ for Robolectric, and
# builds the GLMap native stand-in (stubs/glmap/glmap.c) into target/native/libglmap.so.
set -euo pipefail
framework_res=$1
java_home=$2
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/native" "$target/generated-sources/r"

res_args=()
packages=()
# The Play services classes that stubs/ stands in for are not unpacked over the stand-ins.
standins=()
for java in $(cd stubs && find com/google -name '*.java'); do
  standins+=("${java%.java}.class" "${java%.java}\$*.class")
done
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 reads an id only in its <item type="id"> form.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  # Test-only AARs go on the test class path.
  case $name in monitor-*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' "${standins[@]}" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

manifest=$PWD/src/main/AndroidManifest.xml
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M "$manifest" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework_res" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$manifest
PROPS

src=stubs/glmap/glmap.c
lib=$target/native/libglmap.so
if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "$lib" "$src" -lm -pthread
fi
