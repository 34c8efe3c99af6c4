# Called by pom.xml with the AARs' paths: unpacks each one, puts its classes in target/classes,
# and makes R for the app and for every AAR package with resources in one aapt call.
set -e
mkdir -p target/r target/classes
res= pkgs=
for aar; do
	d=target/aar/$(basename "$aar" .aar)
	mkdir -p "$d" && unzip -qo "$aar" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
	if [ -d "$d/res/values" ]; then
		# aapt v1 takes no <id> tag.
		sed -i 's/<id /<item type="id" /g' "$d"/res/values/values.xml
		res="$res -S $d/res"
		pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
	fi
done
aapt p -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
	-M src/main/AndroidManifest.xml -S src/main/res $res -J target/r -F target/app.apk --extra-packages "${pkgs#:}"
