#!/usr/bin/env bash
# Generates Haxe's standard library as Java sources into target/haxe-runtime/out/src,
# using Debian's haxe and a local hxjava library made from the running JDK's java.base.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/haxe-runtime
[ -d "$T/out/src/haxe" ] && exit 0
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
rm -rf "$T" && mkdir -p "$T/hxjava"
jmod extract --dir "$T/jdk" "$JAVA_HOME/jmods/java.base.jmod"
(cd "$T/jdk/classes" && rm -f module-info.class && jar cf ../../hxjava/hxjava-std.jar .)
echo '{"name":"hxjava","version":"4.2.0"}' > "$T/hxjava/haxelib.json"
cd "$T"
haxelib newrepo >/dev/null
haxelib dev hxjava hxjava >/dev/null
haxe -java out -D no-compilation -dce no --java-lib hxjava/hxjava-std.jar \
	haxe.Serializer haxe.Unserializer haxe.format.JsonParser haxe.format.JsonPrinter \
	haxe.ds.StringMap haxe.ds.IntMap Lambda Type Std haxe.NativeStackTrace haxe.Exception
