#!/usr/bin/env bash
# Stand-in for the public UCSC genome MySQL server: starts a local MariaDB server on
# 127.0.0.1:3306 (if none answers there yet) and loads stubs/ucsc.sql into it.
# Needs the Debian package mariadb-server. The server keeps running in the background;
# stop it with: kill $(cat ${UCSC_DB_DIR:-/tmp/ucsc-mariadb}/mariadb.pid)
set -e
cd "$(dirname "$0")"
dir=${UCSC_DB_DIR:-/tmp/ucsc-mariadb}
if ! mariadb-admin --host=127.0.0.1 --port=3306 --user=genome ping >/dev/null 2>&1; then
	if [ ! -d "$dir/data/mysql" ]; then
		mkdir -p "$dir/data"
		mariadb-install-db --user="$(id -un)" --datadir="$dir/data" --auth-root-authentication-method=socket >/dev/null
	fi
	mariadbd --no-defaults --user="$(id -un)" --datadir="$dir/data" --socket="$dir/mariadb.sock" \
		--pid-file="$dir/mariadb.pid" --bind-address=127.0.0.1 --port=3306 >"$dir/mariadb.log" 2>&1 &
	for i in $(seq 60); do
		mariadb-admin --socket="$dir/mariadb.sock" ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb --socket="$dir/mariadb.sock" --user=root < ucsc.sql
echo "UCSC stand-in database ready on 127.0.0.1:3306 (hg18, hg19; user genome)"
