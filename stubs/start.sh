#!/usr/bin/env bash
# Starts the client against the stand-ins in stubs/: the cache builder writes a small cache into
# target/stub-cache, the web stand-in (cache, public IP, error reports) serves it on port 8088, and
# the game-server stand-in takes the login on port 43609 and sends the packets of a script
# (GAME_SCRIPT, default stubs/gameserver/first-login.script). Logs: target/web-standin.log and
# target/gameserver-standin.log. The client plays its sounds on the device of
# stubs/sound/asound.conf, which writes them to target/sound-*.raw.
set -euo pipefail
cd "$(dirname "$0")/.."

mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
rm -rf target/stub-cache
java -cp "$(cat target/classpath.txt)" stubs/cachebuilder/CacheBuilder.java stubs/cachebuilder/source target/stub-cache

java stubs/web/WebStandIn.java 8088 target/stub-cache > target/web-standin.log 2>&1 &
web=$!
java stubs/gameserver/GameServerStandIn.java 43609 "${GAME_SCRIPT:-stubs/gameserver/first-login.script}" > target/gameserver-standin.log 2>&1 &
game=$!
trap 'kill $web $game 2>/dev/null' EXIT
sleep 2

ALSA_CONFIG_PATH="$PWD/stubs/sound/asound.conf" java -cp "target/classes:$(cat target/classpath.txt)" \
	-Delrilix.cacheUrl=http://127.0.0.1:8088/cache.zip \
	-Delrilix.ipLookupUrl=http://127.0.0.1:8088/ip \
	-Delrilix.ecmApiBaseUrl=http://127.0.0.1:8088 \
	-Delrilix.liveGameHost=127.0.0.1 \
	"$@" "${CLIENT_MAIN:-com.elrilix.client.Client}" # CLIENT_MAIN: another main class or source file
