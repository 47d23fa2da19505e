#!/usr/bin/env bash
# Counts the errors left in the whole tree (all of src/main/java but the doubles), even while
# Kotlin still fails: Kotlin and javac run one after the other. Usage: tools/full-check.sh [buildDir]
# Writes <buildDir>/errors.txt (file:line: message) and prints the count per file.
B=${1:-/tmp/b-full}
mvn -q -Pfull -DbuildDir="$B" generate-sources > "$B.prep.log" 2>&1 || { cat "$B.prep.log"; exit 1; }
mvn -q -Pfull -DbuildDir="$B" build-helper:add-source@add-sources kotlin:compile@compile > "$B/kotlin.log" 2>&1
mvn -q -Pfull -DbuildDir="$B" build-helper:add-source@add-sources compiler:compile@java-compile > "$B/javac.log" 2>&1
{ grep -h "ERROR.*file://.*\.kt:" "$B/kotlin.log" | sed 's/.*file:\/\///' | sort -u
  grep -h "ERROR.*\.java:\[" "$B/javac.log" | sed 's/^.*ERROR[^/]*//' ; } | sed "s|$B/staged/java/||" > "$B/errors.txt"
sed 's/[:[].*//' "$B/errors.txt" | sort | uniq -c | sort -rn
echo "total errors: $(wc -l < "$B/errors.txt")  (kotlin: $(grep -c '\.kt:' "$B/errors.txt"), java: $(grep -c '\.java' "$B/errors.txt"))"
