#!/bin/sh
# Compiles R.java, packages the resources under R's ids with aapt, and checks each id.
set -e
cd "$(dirname "$0")"
rm -rf build
javac -d build/classes src/main/java/es/daldatia/impostor/R.java
cp -r src/main/res build/res
# R's fields as public ids, and as "type name id" lines; a style's '_' stands for '.'
awk 'BEGIN { print "<resources>" } /static final class/ { t = $5 }
    /static int/ { n = $4; if (t == "style") gsub(/_/, ".", n); id = sprintf("0x%08x", $6); print t, n, id > "build/ids.txt"
        printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, id } END { print "</resources>" }' \
    src/main/java/es/daldatia/impostor/R.java > build/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S build/res \
    -I /usr/share/android-framework-res/framework-res.apk -F build/impostor.ap_
aapt dump resources build/impostor.ap_ > build/dump.txt
passed=0 failed=0
while read -r type name id; do
    if grep -q "resource $id es.daldatia.impostor:$type/$name:" build/dump.txt; then passed=$((passed + 1))
    else failed=$((failed + 1)); echo "missing: $type/$name $id"; fi
done < build/ids.txt
echo "$passed passed, $failed failed"
[ "$failed" = 0 ]
