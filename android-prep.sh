#!/usr/bin/env bash
# Android glue for a plain Maven build.
#   bash android-prep.sh deps   # run before mvn (and again whenever an Android dependency changes)
#   bash android-prep.sh res    # run by Maven itself in generate-sources (see pom.xml)
#
# deps: Google's AARs hold their classes in classes.jar inside the .aar, and Google's POMs
#       name AAR dependencies without <type>aar</type>, so Maven would look for a .jar that
#       does not exist. This writes, into the in-project repository .android-deps/repo:
#         - local.android:aar-as-jar:1, a build extension (one components.xml) that maps the
#           dependency type "aar" to the file extension "jar" and puts it on class paths, so
#           that typed and untyped AAR edges are one artifact for mediation;
#         - for every AAR in the project's dependency graph, its classes.jar (+ libs/*.jar)
#           as <artifactId>-<version>.jar, which Maven then resolves like any jar;
#       and it unpacks each AAR's res/, assets/ and AndroidManifest.xml under
#       .android-deps/aar/ for the res step.
# res:  aapt2 compile + link of src/main/res over all AAR res folders -> the app's R.java, an
#       R.java per AAR package (android-r.awk), target/android/resources.ap_ and
#       target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
BASE=$PWD
D=$BASE/.android-deps
REPO=$D/repo
M2=${M2_REPO:-$HOME/.m2/repository}
MVN=${MVN:-mvn}
DEP_PLUGIN=org.apache.maven.plugins:maven-dependency-plugin:3.9.0
# aapt2 is Debian's (apt-get install aapt); it cannot read android-all 15's resources.arsc.
AAPT2=${AAPT2:-aapt2}
MANIFEST=${ANDROID_MANIFEST:-$BASE/src/main/AndroidManifest.xml}
RES=${ANDROID_RES:-$BASE/src/main/res}
ASSETS=${ANDROID_ASSETS:-$BASE/src/main/assets}
# -I: Debian's framework-res.apk (API 29) lacks android:attr/lStar and the API 31 colours that
# androidx.core and Material link against; Debian's aapt2 2.19 crashes on android-all 14's
# resources.arsc and can't open android-all 13's zip64 jar; android-all 12.1 (API 32) links.
# AAR resource folders for API 33 and up (Material's values-v34) are dropped: that framework
# lacks what they name, and the resources below them serve those API levels as well.
FW_GAV=org.robolectric:android-all:12.1-robolectric-8229987
FW=${ANDROID_FRAMEWORK:-$M2/org/robolectric/android-all/12.1-robolectric-8229987/android-all-12.1-robolectric-8229987.jar}
# the pins BOM is local.android:<artifactId of pom.xml>-pins:1 (per project: the local repository
# keeps one copy of each artifact, whichever project's file repository it came from)
ARTIFACT=${ARTIFACT:-$(sed -n 's|^  <artifactId>\(.*\)</artifactId>.*|\1|p' "$BASE/pom.xml" | head -1)}
PINS=$REPO/local/android/$ARTIFACT-pins/1/$ARTIFACT-pins-1.pom

# quiet Maven run; its output only on failure
mvnq() { $MVN -B -q "$@" > "$D/mvn.log" 2>&1 || { cat "$D/mvn.log" >&2; return 1; }; }

# stdin: "g:a<TAB>version" lines; stdout: "g:a:version" with the highest version of each g:a
# (sort -V, with "-" read as "~" so that 1.5.0-rc01 < 1.5.0 as in Maven)
highest() {
  awk -F'\t' '{ k = $2; gsub(/-/, "~", k); print $1 "\t" k "\t" $2 }' | sort -t$'\t' -k1,1 -k2,2V \
    | awk -F'\t' '{ last[$1] = $3 } END { for (g in last) print g ":" last[g] }' | sort
}

# the pins BOM from $D/pins.txt; Maven copies an artifact of a file repository into the local
# repository once, so the copy there is dropped whenever the BOM changes
write_pins() {
  mkdir -p "$(dirname "$PINS")"
  {
    echo "<project><modelVersion>4.0.0</modelVersion><groupId>local.android</groupId><artifactId>$ARTIFACT-pins</artifactId><version>1</version><packaging>pom</packaging><dependencyManagement><dependencies>"
    while IFS=: read -r g a v; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version></dependency>"
    done < "$D/pins.txt"
    echo '</dependencies></dependencyManagement></project>'
  } > "$PINS"
  rm -rf "$M2/local/android/$ARTIFACT-pins"
}

deps() {
  mkdir -p "$REPO" "$D/aar" "$D/tmp"
  # 1. the build extension (needed before Maven can even read pom.xml)
  local ext=$REPO/local/android/aar-as-jar/1
  if [ ! -f "$ext/aar-as-jar-1.jar" ]; then
    rm -rf "$D/tmp/ext" && mkdir -p "$D/tmp/ext/META-INF/plexus" "$ext"
    cat > "$D/tmp/ext/META-INF/plexus/components.xml" <<'EOF'
<component-set>
  <components>
    <component>
      <role>org.apache.maven.artifact.handler.ArtifactHandler</role>
      <role-hint>aar</role-hint>
      <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
      <configuration>
        <type>aar</type>
        <extension>jar</extension>
        <language>java</language>
        <addedToClasspath>true</addedToClasspath>
      </configuration>
    </component>
  </components>
</component-set>
EOF
    (cd "$D/tmp/ext" && jar cf "$ext/aar-as-jar-1.jar" META-INF)
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>local.android</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>' > "$ext/aar-as-jar-1.pom"
  fi

  # 2. Gradle-like versions: Maven takes the nearest version and fails on disjoint hard ranges
  #    ([1.8.2] vs [1.9.3], which Google's POMs use to align a group). Pin every artifact of the
  #    graph to the highest version asked for, in a BOM ($PINS) that pom.xml
  #    imports last (its own <dependencyManagement> entries and earlier BOMs still win), and
  #    repeat until nothing changes. Pinning all (not only the contested ones) also keeps
  #    Maven from resolving ranges like [1.7.0]: a version found through a range is fetched
  #    only from the repository whose metadata listed it (Central), never from .android-deps.
  #    dependency:tree only collects POMs, so it works before the jars exist.
  #    Pins start from nothing on each run, so they follow pom.xml down as well as up.
  local round=0
  : > "$D/pins.txt"; write_pins
  while :; do
    round=$((round + 1))
    [ $round -le 10 ] || { echo "android-prep: pins did not settle" >&2; exit 1; }
    if ! $MVN -B -q -f "$BASE/pom.xml" $DEP_PLUGIN:tree -Dverbose -DoutputFile="$D/tree.txt" > "$D/tree.log" 2>&1; then
      local c; c=$(grep -o 'Could not resolve version conflict among \[.*' "$D/tree.log" | head -1 || true)
      [ -n "$c" ] || { cat "$D/tree.log" >&2; exit 1; }
      # "among [p1, p2] -> [Help 1]"; each path "x -> y -> g:a:type:[1.8.2,1.8.2]" ends in the
      # contested artifact
      echo "$c" | sed -e 's/ -> \[Help 1\].*//' -e 's/.*among \[//' -e 's/\]$//' -e 's/, /\n/g' \
        | sed 's/.* -> //' | grep -E '^[^: ]+:[^: ]+:[^: ]+:' \
        | awk -F: '{ v = $4; gsub(/[][()]/, "", v); split(v, b, ","); print $1 ":" $2 "\t" b[1] }' \
        | cat - <(tr ':' '\t' < "$D/pins.txt" | awk -F'\t' '{ print $1 ":" $2 "\t" $3 }') | highest > "$D/pins.new"
    else
      # requested versions: a node's own, or the one it was "managed from"
      tail -n +2 "$D/tree.txt" | sed -e 's/^[-|+\\ ]*(\{0,1\}//' | awk '{
          split($1, c, ":"); if (length(c) != 5) next
          v = c[4]
          if (match($0, /version managed from [^;)]+/)) { v = substr($0, RSTART + 21, RLENGTH - 21); gsub(/[][()]/, "", v); split(v, b, ","); v = b[1] }
          print c[1] ":" c[2] "\t" v }' \
        | cat - <(tr ':' '\t' < "$D/pins.txt" | awk -F'\t' '{ print $1 ":" $2 "\t" $3 }') | highest > "$D/pins.new"
    fi
    if cmp -s "$D/pins.new" "$D/pins.txt"; then break; fi
    mv "$D/pins.new" "$D/pins.txt"; write_pins
  done
  # winners (lines not in parentheses): g:a:version, in tree order; drop the project itself
  tail -n +2 "$D/tree.txt" | sed -e 's/^[-|+\\ ]*//' | grep -v '^(' | sed 's/ .*//' \
    | awk -F: '{ v = (NF==6) ? $5 : $4; print $1":"$2":"v }' | awk '!seen[$0]++' > "$D/graph.txt"

  # 3. which of them are AARs (POM packaging aar, and not a Kotlin-multiplatform root whose
  #    POM points at an <artifactId>-android AAR; such roots have a metadata .jar on Central)
  : > "$D/aar-gav.txt"
  while IFS=: read -r g a v; do
    local pom="$M2/${g//.//}/$a/$v/$a-$v.pom"
    [ -f "$pom" ] || { echo "missing POM $pom" >&2; exit 1; }
    grep -q '<packaging>aar</packaging>' "$pom" || continue
    grep -q "<artifactId>$a-android</artifactId>" "$pom" && continue
    echo "$g:$a:$v" >> "$D/aar-gav.txt"
  done < "$D/graph.txt"

  # 4. fetch the .aar files that are not converted yet, in one Maven run (a throw-away POM
  #    without the extension, every AAR typed aar and with its own dependencies excluded)
  local todo=() g a v
  while IFS=: read -r g a v; do
    [ -f "$REPO/${g//.//}/$a/$v/$a-$v.jar" ] || todo+=("$g:$a:$v")
  done < "$D/aar-gav.txt"
  if [ ${#todo[@]} -gt 0 ]; then
    mkdir -p "$D/tmp/fetch"
    {
      echo '<project><modelVersion>4.0.0</modelVersion><groupId>local.android</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
      for c in "${todo[@]}"; do
        IFS=: read -r g a v <<< "$c"
        echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
      done
      echo '</dependencies></project>'
    } > "$D/tmp/fetch/pom.xml"
    mvnq -f "$D/tmp/fetch/pom.xml" $DEP_PLUGIN:resolve
    for c in "${todo[@]}"; do
      IFS=: read -r g a v <<< "$c"
      local aar="$M2/${g//.//}/$a/$v/$a-$v.aar" out="$REPO/${g//.//}/$a/$v" x="$D/tmp/x"
      rm -rf "$x" && mkdir -p "$x/classes" "$out"
      unzip -q -o "$aar" -d "$x/aar"
      [ -f "$x/aar/classes.jar" ] && unzip -q -o "$x/aar/classes.jar" -d "$x/classes"
      for lib in "$x"/aar/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$x/classes"; done
      rm -f "$x/classes/META-INF/MANIFEST.MF"
      jar cf "$out/$a-$v.jar.tmp" -C "$x/classes" .
      # resources, assets and manifest for the res step
      local ex="$D/aar/$g:$a:$v"
      rm -rf "$ex" && mkdir -p "$ex"
      for f in res assets AndroidManifest.xml R.txt; do [ -e "$x/aar/$f" ] && mv "$x/aar/$f" "$ex/"; done
      mv "$out/$a-$v.jar.tmp" "$out/$a-$v.jar"
    done
  fi
  [ -f "$FW" ] || mvnq $DEP_PLUGIN:get -Dartifact=$FW_GAV -Dtransitive=false
  # 5. the AARs of this graph, for the res step (tree order: the app's direct deps first)
  sed "s|^|$D/aar/|" "$D/aar-gav.txt" > "$D/aars.txt"
  echo "android-prep deps: $(wc -l < "$D/graph.txt") artifacts, $(wc -l < "$D/aar-gav.txt") AARs (${#todo[@]} converted now), $(wc -l < "$D/pins.txt") pins ($round tree runs)"
}

# <macro> (Material >= 1.6) is unknown to Debian's aapt2: inline it. Every macro seen so far is
# a one-line "?attr/..." value.
expand_macros() {
  local res=$1 f
  grep -rqs '<macro ' "$res" || return 0
  find "$res" -path '*/values*' -name '*.xml' -exec cat {} + \
    | sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|\1\t\2|p' > "$res/../macros.tsv"
  grep -rl -e '<macro ' -e '@macro/' "$res" | while read -r f; do
    awk -v macros="$res/../macros.tsv" -f "$BASE/android-macros.awk" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
}

res() {
  local TD=${1:-$BASE/target}
  local T=$TD/android GEN=$TD/generated-sources/aapt
  local PKG; PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
  [ -f "$D/aars.txt" ] || { echo "run first: bash android-prep.sh deps" >&2; exit 1; }
  rm -rf "$T" "$GEN" && mkdir -p "$T" "$GEN"
  # other packages of the project whose code imports R from them (r-packages.txt, one a line)
  local EXTRA=""; [ -f "$BASE/r-packages.txt" ] && EXTRA=$(grep -v '^#' "$BASE/r-packages.txt" | grep . | paste -sd: || true)
  local overlays=() dir p
  # AAR res compiled once per AAR (cached beside it). Overlays: a later -R overrides an earlier
  # one; reversed tree order puts dependencies before their dependents, and the app comes last.
  while read -r dir; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      if [ ! -f "$dir/res.flata" ]; then
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[3-9].*' -exec rm -rf {} +
        expand_macros "$dir/res"
        $AAPT2 compile --dir "$dir/res" -o "$dir/res.flata"
      fi
      overlays=(-R "$dir/res.flata" "${overlays[@]}")
    fi
  done < "$D/aars.txt"
  if [ -d "$RES" ]; then $AAPT2 compile --dir "$RES" -o "$T/app.flata"; overlays+=(-R "$T/app.flata"); fi
  # merged assets, packed into resources.ap_ (Robolectric's binary mode reads assets from there):
  # the AARs' (dependencies first), then the app's on top
  mkdir -p "$T/assets"
  tac "$D/aars.txt" | while read -r dir; do if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$T/assets/"; fi; done
  if [ -d "$ASSETS" ]; then cp -r "$ASSETS/." "$T/assets/"; fi
  $AAPT2 link -I "$FW" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" \
    -A "$T/assets" --java "$GEN" --output-text-symbols "$T/R.txt" \
    ${EXTRA:+--extra-packages "$EXTRA"} \
    --min-sdk-version 24 --target-sdk-version 35 \
    -o "$T/resources.ap_"
  # AAR code uses its own <package>.R, which no AAR ships (only R.txt with placeholder ids).
  # Write one R per AAR package holding that AAR's R.txt symbols with the app's final ids, as
  # AGP does. (aapt2 --extra-packages works too but copies every symbol into every R: here
  # 1.3 MB of source per package, 89 MB for 70 packages, +15 s of javac.)
  while read -r dir; do
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$dir/R.txt" ]; then echo "@@PKG $p"; cat "$dir/R.txt"; fi
  done < "$D/aars.txt" | awk -v gen="$GEN" -v app="$T/R.txt" -f "$BASE/android-r.awk"
  # the R classes are compiled here (kotlinc reads their sources; javac's list is the project's)
  mkdir -p "$TD/classes"
  find "$GEN" -name R.java > "$T/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 17 -d "$TD/classes" @"$T/r-sources.txt"
  # Robolectric reads com/android/tools/test_config.properties from the test class path
  mkdir -p "$TD/test-classes/com/android/tools"
  {
    echo "android_merged_manifest=$MANIFEST"
    echo "android_resource_apk=$T/resources.ap_"
    echo "android_merged_assets=$T/assets"
    echo "android_custom_package=$PKG"
  } > "$TD/test-classes/com/android/tools/test_config.properties"
  echo "android-prep res: R for $PKG and $(find "$GEN" -name R.java | wc -l) packages in all"
}

cmd=${1:-deps}; shift || true; "$cmd" "$@"
