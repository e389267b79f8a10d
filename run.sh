#!/bin/sh
# The start: the stand-in game (stubs/) with the mod, a singleplayer game read from stdin. Build first: mvn -q package -DskipTests
cd "$(dirname "$0")" || exit 1
exec java $JAVA_OPTS -javaagent:stubs/target/stubs-1.0.0.jar -cp "mod/target/creativesandbox-1.0.0.jar:$(cat mod/target/classpath.txt)" \
    net.minecraft.client.main.Main "$@"
