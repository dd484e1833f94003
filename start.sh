#!/bin/bash
# Starts the program: builds it, then runs the JS console (JsConsole) that reads one JS call a line from stdin.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false "$@" -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  org.cocos2dx.javascript.JsConsole
