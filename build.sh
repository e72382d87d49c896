set -e
npm i
C=node_modules/@capacitor/android/capacitor/src/main
D=target/dependency
mkdir -p target/gen/com/android/tools
d='<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>'
printf "<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>$d$d$d$d$d$d$d</dependencies></project>" \
 androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar \
 org.apache.cordova framework 10.1.1 aar org.robolectric android-all 14-robolectric-10818077 jar \
 org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar > target/pom.xml
mvn -q -f target/pom.xml dependency:copy-dependencies -DoutputDirectory=dependency
S="-S src/main/res -S $C/res" P=com.getcapacitor.android CP=target/gen
for a in $D/*.aar; do
 unzip -qo $a -d ${a%.aar}
 [ -d ${a%.aar}/res ] && S="$S -S ${a%.aar}/res"
 P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ${a%.aar}/AndroidManifest.xml)
 CP=$CP:${a%.aar}/classes.jar
done
sed -i 's/<id /<item type="id" /' $D/*/res/values/values.xml
CP=$CP:$(echo $D/*.jar | tr " " :)
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets -I $D/android-all-*.jar -J target/gen -F target/gen/app.ap_ --extra-packages $P
javac -d target/gen -cp $CP $(find src $C target/gen -name '*.java' ! -path '*gen/com/evdemex/*')
echo android_resource_apk=target/gen/app.ap_ > target/gen/com/android/tools/test_config.properties
java -cp $CP org.junit.runner.JUnitCore com.evdemex.manosquehablan.MainActivityTest
