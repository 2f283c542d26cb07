#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:build-classpath
# has written the ordered lists of AAR files (target/aar-main.txt, target/aar-test.txt). It
#   1. unpacks every AAR (compile/runtime scope -> target/aars/main, test-only -> target/aars/test),
#   2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs:
#      target/test-classes), which Maven already has on the compile / test class paths,
#   3. runs Debian's aapt (v1) on src/main/res + all AAR res/ folders (app first = highest
#      priority, then the AARs in Maven's resolution order) against the API-29 framework-res,
#      making the app's R.java and target/resources.ap_ (resources.arsc, compiled XML, manifest,
#      assets) that Robolectric loads,
#   4. writes, for every AAR with a non-empty R.txt, that library's R.java holding just the
#      fields its R.txt lists, with the final ids (what AGP does; library classes read their
#      own R at run time).
set -euo pipefail

BASE=${1:?usage: android-prep.sh BASEDIR [FRAMEWORK_RES_APK]}
FRAMEWORK_RES=${2:-/usr/share/android-framework-res/framework-res.apk}
MAX_RES_VERSION=${MAX_RES_VERSION:-29}   # API level of that framework-res
T="$BASE/target"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"
ASSETS="$BASE/src/main/assets"
GEN="$T/generated-sources/aapt"

for tool in aapt unzip awk sed; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/aapt-ids" "$T/aapt-symbols" "$GEN"
mkdir -p "$T/aars/main" "$T/aars/test" "$T/classes" "$T/test-classes" "$GEN" "$T/aapt-symbols"

res_args=()
[ -d "$RES" ] && res_args+=(-S "$RES")
libs=()   # "package|R.txt" of every AAR whose classes use their own R

# AAR values.xml files are written for aapt2; rewrite what aapt v1 rejects:
#  - <id name="x"/>                                   -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> in a styleable (re-typing a framework attr) -> no format
#  - <dimen name="x">30%</dimen> (fraction dimen)     -> <item type="dimen" format="fraction" ...>
fix_values() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
}

# $1 = list file written by dependency:build-classpath (':'-separated), $2 = unpack dir,
# $3 = where the classes go, $4 = 1 to feed res/ to aapt
unpack_list() {
  local list="$1" dest="$2" classes="$3" use_res="$4" aar name dir pkg j
  [ -s "$list" ] || return 0
  while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$dest/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]   # 11: jar holds only META-INF
    done
    [ "$use_res" = 1 ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      fix_values "$dir/res"
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && libs+=("$pkg|$dir/R.txt")
    fi
  done < <(tr ':' '\n' < "$list"; echo)   # the list has no final newline
}

unpack_list "$T/aar-main.txt" "$T/aars/main" "$T/classes" 1
unpack_list "$T/aar-test.txt" "$T/aars/test" "$T/test-classes" 0

# aapt v1 resolves @id/x only after it has seen @+id/x; aapt2-era layouts (material's, maybe
# the app's) refer forward. Declare every @+id up front in a generated values file.
IDS="$T/aapt-ids/res"
mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_args[$i]}" --include='*.xml' || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/aapt_forward_ids.xml"
res_args+=(-S "$IDS")

asset_args=()
[ -d "$ASSETS" ] && asset_args+=(-A "$ASSETS")

echo "android-prep: aapt: $(( ${#res_args[@]} / 2 )) res folders, ${#libs[@]} library R classes"
aapt package -f -m --auto-add-overlay \
  --max-res-version "$MAX_RES_VERSION" \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" \
  --output-text-symbols "$T/aapt-symbols" \
  -F "$T/resources.ap_"

# Library R classes: the fields named in the AAR's R.txt, values from the app's final R.txt.
for entry in "${libs[@]}"; do
  pkg=${entry%%|*}; rtxt=${entry#*|}
  out="$GEN/${pkg//.//}/R.java"
  [ -f "$out" ] && continue            # same package twice (or the app's own package)
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; final[k] = $0; next }          # final R.txt of the app
    {
      k = $2 " " $3
      line = (k in final) ? final[k] : $0                     # not linked (e.g. > max-res-version): keep placeholder
      split(line, f, " ")
      type = f[2]; name = f[3]
      if (!(type in seen)) { seen[type] = 1; types[++nt] = type }
      if (f[1] == "int[]") {
        v = line; sub(/^[^{]*\{/, "", v); sub(/\}[^}]*$/, "", v)
        body[type] = body[type] "    public static final int[] " name " = {" v "};\n"
      } else {
        body[type] = body[type] "    public static final int " name " = " f[4] ";\n"
      }
    }
    END {
      printf "/* generated by android-prep.sh from R.txt */\npackage %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", types[i], types[i], body[types[i]]
      print "}"
    }' "$T/aapt-symbols/R.txt" "$rtxt" > "$out"
done
