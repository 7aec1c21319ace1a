#!/usr/bin/env bash
# Starts the client against the stand-ins in stubs/: the cache builder writes a small cache into
# target/stub-cache, and the web stand-in (cache, public IP, error reports) serves it on port 8088.
# Its log: target/web-standin.log.
set -euo pipefail
cd "$(dirname "$0")/.."

mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
rm -rf target/stub-cache
java -cp "$(cat target/classpath.txt)" stubs/cachebuilder/CacheBuilder.java stubs/cachebuilder/source target/stub-cache

java stubs/web/WebStandIn.java 8088 target/stub-cache > target/web-standin.log 2>&1 &
web=$!
trap 'kill $web 2>/dev/null' EXIT
sleep 2

java -cp "target/classes:$(cat target/classpath.txt)" \
	-Delrilix.cacheUrl=http://127.0.0.1:8088/cache.zip \
	-Delrilix.ipLookupUrl=http://127.0.0.1:8088/ip \
	-Delrilix.ecmApiBaseUrl=http://127.0.0.1:8088 \
	"$@" com.elrilix.client.Client
