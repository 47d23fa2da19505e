#!/usr/bin/env bash
# Rewrites tools/not-yet/pending.txt: starting from the whole tree (less the keep-* lists),
# it compiles, leaves out each file with an error, and repeats until the rest compiles.
# Usage: tools/fixpoint.sh [buildDir]
set -u
B=${1:-/tmp/b-fix}
L=tools/not-yet/pending.txt
{ echo "# Files that don't compile yet, or call files that don't (written by tools/fixpoint.sh)"; } > "$L"
for i in $(seq 1 40); do
  mvn -q -DbuildDir="$B" generate-sources > "$B.prep.log" 2>&1 || { cat "$B.prep.log"; exit 1; }
  mvn -q -DbuildDir="$B" build-helper:add-source@add-sources kotlin:compile@compile > "$B/kotlin.log" 2>&1
  bad=$(grep -h "ERROR.*file://.*\.kt:" "$B/kotlin.log" | sed 's/.*file:\/\///; s/:[0-9].*//' | sort -u)
  if [ -z "$bad" ]; then
    mvn -q -DbuildDir="$B" -DjavacMaxErrors=100000 build-helper:add-source@add-sources compiler:compile@java-compile > "$B/javac.log" 2>&1
    bad=$(grep -h "ERROR.*\.java:\[" "$B/javac.log" | sed 's/^.*ERROR[^/]*//; s/:\[.*//' | sort -u)
  fi
  bad=$(echo "$bad" | grep "$B/staged/java/" | sed "s|$B/staged/java/||")
  n=$(echo -n "$bad" | grep -c . || true)
  echo "round $i: $n files left out"
  [ "$n" = 0 ] && break
  echo "$bad" >> "$L"
done
echo "$(grep -vc '^#' "$L") files on $L"
